/*
 * Provides a generic SQLiteOpenHelper base that maps the rows of one table to entities of type T.
 * Subclasses supply the table name, the column list and a row-to-entity builder. The query, delete
 * and drop helpers each call checkTableName first and do nothing when the name is empty. Queries
 * open a readable database, turn rows into entities through createDataByCursor, then close both
 * the cursor and the database.
 */
package com.jalnoren.game.sdk.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jalnoren.common.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: BaseDBHelper.java</p>
 * <p>Description: 数据库的基础操作类</p>
 *
 */

public abstract class BaseDBHelper<T> extends SQLiteOpenHelper {
    public static final String COLUMN_UPDATE_TIME = "update_time";
    protected static final String TAG = "HZ_DB";
    public static final String COLUMN_UID = "uid";

    protected BaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    /**
     * Convenience form with no bound arguments, so any values must be written into where itself.
     */
    protected int deleteData(String where) {
        return deleteData(where, null);
    }

    /**
     * Returns the number of rows SQLiteDatabase.delete removed, or 0 when the table name or the
     * where clause is empty. Refusing an empty clause matters because SQLite treats a null where
     * as matching every row, so a missing condition would wipe the table.
     */
    protected int deleteData(String where, String[] whereArgs) {
        int rowNum = 0;

        if (checkTableName()) {
            if (TextUtils.isEmpty(where)) {
                Log.w(TAG, "condition is empty");
            } else {
                SQLiteDatabase db = this.getWritableDatabase();
                rowNum = db.delete(getTableName(), where, whereArgs);
            }
        }

        return rowNum;
    }

    /**
     * Runs on the database instance it is given rather than opening one, so it can be used inside
     * onCreate or onUpgrade; IF EXISTS keeps it from failing when the table was never created.
     */
    protected void dropTable(SQLiteDatabase db) {
        if (checkTableName()) {
            StringBuilder sb = new StringBuilder();
            sb.append("DROP TABLE IF EXISTS ");
            sb.append(getTableName());
            sb.append(";");
            db.execSQL(sb.toString());
        }
    }

    /**
     * Returns false and logs a warning when getTableName gives null or an empty string; every
     * helper here checks it before touching the database.
     */
    protected final boolean checkTableName() {
        boolean valid = false;
        if (TextUtils.isEmpty(getTableName())) {
            Log.w(TAG, "table name is empty");
        } else {
            valid = true;
        }
        return valid;
    }

    protected abstract String getTableName();

    protected abstract String[] getAllColumns();

    /**
     * Builds one entity from the cursor's current row; a null result makes queryDataList skip that
     * row.
     */
    protected abstract T createDataByCursor(Cursor cursor);

    protected T queryData(String selection, String[] selectionArgs, String orderBy) {
        return queryData(selection, selectionArgs, null, null, orderBy);
    }

    /**
     * Returns only the first matching row as an entity, or null when nothing matches, the table
     * name is empty or the query throws; orderBy therefore decides which row wins when several
     * match.
     */
    protected T queryData(String selection, String[] selectionArgs, String groupBy, String having,
                          String orderBy) {
        T dataEntity = null;

        if (checkTableName()) {
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor cursor = db.query(getTableName(), getAllColumns(), selection, selectionArgs, groupBy,
                        having, orderBy);
                if (cursor.moveToFirst()) {
                    dataEntity = createDataByCursor(cursor);
                }
                cursor.close();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dataEntity;
    }

    protected List<T> queryDataList(String selection, String[] selectionArgs, String orderBy) {
        return queryDataList(selection, selectionArgs, null, null, orderBy);
    }

    /**
     * Returns null only when the table name is empty; otherwise it returns a list, empty when no
     * rows match, and an exception partway through still returns the entities gathered before it.
     */
    protected List<T> queryDataList(String selection, String[] selectionArgs, String groupBy,
                                    String having, String orderBy) {
        List<T> dataList = null;

        if (checkTableName()) {
            try {
                dataList = new ArrayList<T>();
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor cursor = db.query(getTableName(), getAllColumns(), selection, selectionArgs, groupBy,
                        having, orderBy);
                // A fresh cursor sits before the first row, so the first moveToNext lands on row
                // one and the loop visits each row once.
                while (cursor.moveToNext()) {
                    T dataEntity = createDataByCursor(cursor);
                    if (dataEntity != null) {
                        dataList.add(dataEntity);
                    }
                }
                cursor.close();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dataList;
    }
}
