/*
 * Keeps a SQLite queue of payment orders, one row per order id, tagged with the user uid and
 * update time. Both insert paths first look the order up with findByOrderId and skip the write
 * when it already exists. The two update methods also look the row up first, then return that
 * object, patched with the new values only when the SQL update reported a changed row. Reads and
 * deletes build a selection string and hand it to the BaseDBHelper query and delete helpers, which
 * rely on getTableName, getAllColumns and createDataByCursor.
 */
package com.jalnoren.game.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.data.BaseDBHelper;
import com.jalnoren.game.sdk.data.IOrderDB;
import com.jalnoren.game.sdk.data.entity.OrderInfo;

import java.util.List;

class OrderQueueDBHelper extends BaseDBHelper<OrderInfo> implements IOrderDB {
	private final static String DB_NAME = "db_order";
	/**
	 * Raising this number makes the framework call onUpgrade, which only knows the step from
	 * version 1 to 2.
	 */
	private final static int DB_VERSION = 2;

	private final static String TABLE_NAME = "order_queue";
	public final static String COLUMN_ORDER_ID = "order_id";
	public final static String COLUMN_AMOUNT = "amount";
	public final static String COLUMN_PRODUCT_NAME = "product_name";
	public final static String COLUMN_PRODUCT_ID = "product_id";
	public final static String COLUMN_ROLE_ID = "role_id";
	public final static String COLUMN_STATE = "state";
	public final static String COLUMN_PAID = "paid";
	public final static String COLUMN_PAY_TYPE = "pay_type";

	OrderQueueDBHelper(@NonNull Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// Any leftover table is dropped first, so a newly created database always starts with an
		// empty queue.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
		sqLiteDatabase.execSQL(sql);

		sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"uid INT NOT NULL," +
				"order_id VARCHAR NOT NULL," +
				"amount LONG NOT NULL," +
				"product_name VARCHAR," +
				"product_id VARCHAR," +
				"update_time LONG NOT NULL," +
				"role_id VARCHAR," +
				"pay_type INT," +
				"paid TINYINT," +
				"state TINYINT " +
				");";
		sqLiteDatabase.execSQL(sql);
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the 1 to 2 step adds pay_type; any other pair of versions leaves the schema as it
		// is.
		if (oldVersion == 1 && newVersion == 2) {
			//add column
			String sql = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN "+ COLUMN_PAY_TYPE + " INT;";
			db.execSQL(sql);
		}
	}

	@Override
	public long insert(int uid, SDKOrderData orderData) {
		// Stays 0 when orderData is null or the order id is already stored; otherwise it is the
		// row id from SQLiteDatabase.insert, which is -1 on failure.
		long result = 0;
		if (orderData != null) {
			//先检查是否已经存在
			OrderInfo data = findByOrderId(orderData.orderID);
			if (data != null) {
				Log.w("HZ_DB", "order is exist");
			} else {
				SQLiteDatabase db = getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("uid", uid);
				cv.put(COLUMN_ORDER_ID, orderData.orderID);
				cv.put(COLUMN_PRODUCT_ID, orderData.getProductId());
				cv.put(COLUMN_PRODUCT_NAME, orderData.getProductName());
				cv.put(COLUMN_AMOUNT, orderData.amountConvertCent());
				cv.put(COLUMN_ROLE_ID, orderData.getRoleId());
				// State, paid and pay_type are not written here, so a new row starts with NULL in
				// those columns; update_time is what findByUid sorts on.
				cv.put("update_time", System.currentTimeMillis());

				result = db.insert(TABLE_NAME, null, cv);
				db.close();
			}
		}
		return result;
	}

	@Override
	public OrderInfo updateOrderPayType(String orderId, int type) {
		// An unknown order id gives null and no write; a known one is returned with payType
		// changed only when at least one row was updated.
		OrderInfo data = findByOrderId(orderId);
		if (data != null) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(COLUMN_PAY_TYPE, type);
			long count = db.update(TABLE_NAME, values, COLUMN_ORDER_ID + "=?", new String[]{orderId});
			db.close();
			if (count != 0) {
				Log.d("HZ_DB", "update payType ==> " + type);
				data.payType = type;
			}
		}

		return data;
	}

	@Override
	public long insert(OrderInfo orderInfo) {
		long result = 0;
		if (orderInfo != null) {
			// Only the fields carried by SDKOrderData plus the uid reach the table, so the state,
			// paid and payType of orderInfo are not stored by this path.
			SDKOrderData orderData = orderInfo.info2OrderData();
			result = insert(orderInfo.uid, orderData);
		}
		return result;
	}

	@Override
	public OrderInfo updateOrder(final String orderId, final int state, final int paid) {
		// Same lookup, update and patch pattern as updateOrderPayType; the caller gets null when
		// the order id is unknown.
		OrderInfo data = findByOrderId(orderId);
		if (data != null) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(COLUMN_STATE, state);
			values.put(COLUMN_PAID, paid);
			long count = db.update(TABLE_NAME, values, COLUMN_ORDER_ID + "=?", new String[]{orderId});
			db.close();
			if (count != 0) {
				data.state = state;
				data.paid = paid;
			}
		}
		return data;
	}

	@Override
	public OrderInfo findByOrderId(String orderId) {
		// The callers in this class treat a null result as "order not stored".
		return queryData(COLUMN_ORDER_ID + "=?", new String[]{orderId}, null);
	}

	@Override
	public void deleteByOrderId(final String orderId) {
		deleteData(COLUMN_ORDER_ID + "=?", new String[]{orderId});
	}

	@Override
	public void deleteByOrderId(List<String> orders) {
		// A null or empty list deletes nothing; for three ids the loop builds "order_id IN(?,?,?)"
		// with the three ids as arguments.
		if (orders != null && orders.size() != 0) {
			// one placeholder per order id
			StringBuffer ids = new StringBuffer();
			String[] args = new String[orders.size()];
			for (int i = 0; i < orders.size(); i++) {
				ids.append("?");
				args[i] = String.valueOf(orders.get(i));
				if (i < orders.size() - 1) {
					ids.append(",");
				}
			}
			String condition = COLUMN_ORDER_ID + " IN(" + ids + ")";

			deleteData(condition, args);
		}
	}

	@Override
	public void deleteByUid(int uid) {
		deleteData("uid=?", new String[]{String.valueOf(uid)});
	}

	@Override
	public void deleteCompletedOrder(int uid) {
		// Rows whose state is 1 are deleted; with uid 42 the condition becomes "state=? AND
		// uid=42", while a uid of 0 or below deletes completed orders of every user.
		String condition = COLUMN_STATE + "=?";
		if (uid > 0) {
			condition += " AND uid=" + uid;
		}
		deleteData(condition, new String[]{String.valueOf(1)});
	}
	@Override
	public List<OrderInfo> findByUid(int uid) {
		String selection = "uid=?";
		String[] selectionArgs = new String[]{String.valueOf(uid)};
		// Newest orders come first, based on the time they were inserted.
		String orderBy = "update_time DESC";
		return queryDataList(selection, selectionArgs, orderBy);
	}

	@Override
	public List<OrderInfo> findAll() {

		return queryDataList(null, null, null);
	}

	@Override
	protected String[] getAllColumns() {
		// Lists every column that createDataByCursor reads back; update_time is included even
		// though it is not copied into OrderInfo.
		return new String[]{
				"uid",
				COLUMN_ORDER_ID,
				COLUMN_PRODUCT_NAME,
				COLUMN_PRODUCT_ID,
				COLUMN_AMOUNT,
				"update_time",
				COLUMN_ROLE_ID,
				COLUMN_STATE,
				COLUMN_PAID,
				COLUMN_PAY_TYPE,
		};
	}

	@Override
	protected String getTableName() {
		return OrderQueueDBHelper.TABLE_NAME;
	}

	@Override
	protected OrderInfo createDataByCursor(Cursor cursor) {
		OrderInfo info = new OrderInfo();
		info.uid = cursor.getInt(cursor.getColumnIndex("uid"));
		info.orderId = cursor.getString(cursor.getColumnIndex(COLUMN_ORDER_ID));
		info.productName = cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT_NAME));
		info.productId = cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT_ID));
		info.amount = cursor.getInt(cursor.getColumnIndex(COLUMN_AMOUNT));
		info.roleId = cursor.getString(cursor.getColumnIndex(COLUMN_ROLE_ID));
		info.state = cursor.getInt(cursor.getColumnIndex(COLUMN_STATE));
		info.paid = cursor.getInt(cursor.getColumnIndex(COLUMN_PAID));
		info.payType = cursor.getInt(cursor.getColumnIndex(COLUMN_PAY_TYPE));
		return info;
	}
}
