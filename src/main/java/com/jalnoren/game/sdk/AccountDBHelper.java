/*
 * Keeps a small SQLite table of saved login accounts keyed by user name, and maps rows to
 * AccountCache objects through the BaseDBHelper hooks getTableName, getAllColumns and
 * createDataByCursor. insert either updates the row with the same name or adds a new one. Before
 * adding, it deletes the oldest row of the same account type once maxCount rows of that type
 * exist. Every write through insert, update or modify stamps update_time with the current time,
 * and the newest-first queries use that column to pick the last login. Passwords are stored as
 * URL-safe Base64 without line wraps and are only decoded when a caller asks for it.
 */
package com.jalnoren.game.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.data.BaseDBHelper;
import com.jalnoren.game.sdk.data.IAccountDB;
import com.jalnoren.game.sdk.data.entity.AccountCache;

import java.util.List;

class AccountDBHelper extends BaseDBHelper<AccountCache> implements IAccountDB {
    private static final String DB_NAME = "db_user";
    private static final String TABLE_NAME = "user_info";

    static final String COLUMN_NAME = "name";
    static final String COLUMN_PASSWORD = "password";
    static final String COLUMN_AUTO_LOGIN = "auto_login";
    static final String COLUMN_REMINDER_BIND = "reminder_bind";
    static final String COLUMN_LOGIN_COUNT = "login_count";
    static final String COLUMN_ACCOUNT_TYPE = "account_type";

    private static final int DB_VERSION = 1;

    /**
     * Upper bound on stored accounts per account type, or across all types when the type is 0.
     * insert uses it to decide when to evict, and setMaxCount ignores values of zero or below.
     */
    private int maxCount = 3;

    AccountDBHelper(@NonNull Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Only name, uid and update_time are NOT NULL. Name is what every lookup, update and
        // delete matches on, though the schema puts no UNIQUE constraint on it.
        String createSql = "CREATE TABLE IF NOT EXISTS user_info (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "uid INT NOT NULL," +
                "name VARCHAR NOT NULL," +
                "password VARCHAR," +
                "update_time LONG NOT NULL," +
                "reminder_bind TINYINT," +
                "account_type TINYINT," +
                "login_count INT," +
                "auto_login TINYINT " +
                ");";
        sqLiteDatabase.execSQL(createSql);
    }

    /**
     * DB_VERSION is 1, so no schema steps run here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    @Override
    protected String[] getAllColumns() {
        // Every column read in createDataByCursor appears here, which the getColumnIndex lookups
        // there rely on; _id is left out.
        return new String[]{"uid", "name", "password", "auto_login",
                "update_time", "reminder_bind", "account_type", "login_count"};
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected AccountCache createDataByCursor(Cursor cursor) {
        AccountCache account = new AccountCache();
        account.uid = cursor.getInt(cursor.getColumnIndex("uid"));
        account.uname = cursor.getString(cursor.getColumnIndex("name"));
        account.password = cursor.getString(cursor.getColumnIndex("password"));
        account.autoLogin = cursor.getInt(cursor.getColumnIndex(COLUMN_AUTO_LOGIN));
        account.reminderBind = cursor.getInt(cursor.getColumnIndex(COLUMN_REMINDER_BIND));
        account.accountType = cursor.getInt(cursor.getColumnIndex(COLUMN_ACCOUNT_TYPE));
        account.loginCount = cursor.getInt(cursor.getColumnIndex(COLUMN_LOGIN_COUNT));
        account.updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
        return account;
    }

    @Override
    public void setMaxCount(int count) {
        if (count > 0) {
            maxCount = count;
        }
    }

    @Override
    public long insert(AccountCache account) {
        // Null input returns 0 without touching the database.
        if (account == null) return 0;

        // An existing name is updated in place, so it neither counts toward maxCount nor evicts
        // anything.
        AccountCache cache = findByName(account.uname);
        if (cache != null) {
            return modify(cache, account);
        }

        // Example: with maxCount 3 and three rows of type 2, adding a fourth type-2 name first
        // deletes the type-2 row with the smallest update_time, leaving three afterwards. A type
        // of 0 counts and evicts across all types.
        int accountCount = getAccountCount(account.accountType);
        if (accountCount >= maxCount) {
            deleteOldest(account.accountType);
        }
        return addAccount(account);
    }

    @Override
    public long update(AccountCache account) {
        // Unlike insert, an unknown name adds nothing and returns 0.
        AccountCache cache = findByName(account.uname);
        if(cache != null){
            return modify(cache, account);
        }
        return 0;
    }

    /**
     * 修改账号
     * @param data 查询的账号信息
     * @param newData 保存的账号信息
     */
    private long modify(AccountCache data, AccountCache newData) {
        // Only fields that carry a value or have changed are written. uid, accountType and
        // loginCount are written when above 0, and the password when non-empty. autoLogin and
        // reminderBind are written only when they differ from the stored row, so data must be the
        // row as read from the database.
        if (newData == null || data == null) return 0;

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();

        if (newData.uid != 0) {
            values.put("uid", newData.uid);
        }
        if(!TextUtils.isEmpty(newData.password)){
            values.put(COLUMN_PASSWORD, getCodePwd(newData.password, false));
        }

        if (data.autoLogin != newData.autoLogin) {
            values.put(COLUMN_AUTO_LOGIN, newData.autoLogin);
        }
        if (data.reminderBind != newData.reminderBind) {
            values.put(COLUMN_REMINDER_BIND, newData.reminderBind);
        }

        if(newData.accountType > 0) {
            values.put(COLUMN_ACCOUNT_TYPE, newData.accountType);
        }
        if(newData.loginCount > 0) values.put(COLUMN_LOGIN_COUNT, newData.loginCount);

        // Written on every modify, which makes this account the newest for getLastLoginAccount and
        // the last one deleteOldest would pick.
        values.put("update_time", System.currentTimeMillis());

        // Matches on the name from newData; the returned long is the number of rows changed.
        long resultCode = database.update(TABLE_NAME,values,"name=?",new String[]{newData.uname});
        database.close();
        return resultCode;
    }

    @Override
    public boolean loginCountIncrement(String username) {

        AccountCache account = findByName(username);
        if(account != null){
            // A clone is changed so that modify can compare the stored row against the new values.
            // The incremented count is then above 0 for any non-negative starting count, so it
            // gets written.
            AccountCache newElem = account.clone();
            newElem.loginCount++;
            long rows = modify(account, newElem);
            Log.d("HZ_DB","loginCountIncrement");
            return rows > 0;
        }
        return false;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
     */
    long addAccount(AccountCache account) {
        if(account == null) return  0;

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("uid", account.uid);
        values.put("name", account.uname);
        // getCodePwd with false encodes the password unless it already round-trips as Base64.
        values.put(COLUMN_PASSWORD, getCodePwd(account.password, false));
        values.put(COLUMN_AUTO_LOGIN, account.autoLogin);
        values.put(COLUMN_REMINDER_BIND, account.reminderBind);
        values.put(COLUMN_ACCOUNT_TYPE, account.accountType);
        values.put("update_time", System.currentTimeMillis());
        long resultCode = database.insert(TABLE_NAME, null, values);
        database.close();
        return resultCode;
    }

    @Override
    public void deleteByName(String name) {
        deleteData("name=?", new String[]{name});
    }

    @Override
    public AccountCache findByName(String name) {
        return queryData("name=?", new String[]{name}, null);
    }

    @Override
    public List<AccountCache> findAll() {
        return findAll(0);
    }

    @Override
    public List<AccountCache> findAll(int accountType) {
        // A type of 0 or below means no filter; results come newest first.
        String selection = null;
        String[] selectionArgs = null;
        if(accountType > 0){
            selection = COLUMN_ACCOUNT_TYPE+"=?";
            selectionArgs = new String[]{String.valueOf(accountType)};
        }
        return queryDataList(selection, selectionArgs, "update_time DESC");
    }

    @Override
    public int getAccountCount(int accountType) {
        SQLiteDatabase database = getReadableDatabase();
        int result = 0;
        String conditionStr = "";
        // With accountType 0 or below the count covers every row. If the query yields no row, the
        // result stays 0.
        if(accountType > 0){
            conditionStr = " where "+COLUMN_ACCOUNT_TYPE+"="+accountType;
        }
        Cursor cursor = database.rawQuery("select count(*) from " + TABLE_NAME + conditionStr, null);
        if (cursor.moveToFirst() && (cursor.getCount() > 0) && (cursor.getColumnCount() > 0)) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    void deleteOldest(int accountType) {
        SQLiteDatabase database = getWritableDatabase();
        String selection = null;
        String[] selectionArgs = null;
        if(accountType > 0){
            selection = COLUMN_ACCOUNT_TYPE+"=?";
            selectionArgs = new String[]{String.valueOf(accountType)};
        }
        // Asks for a single row ordered by update_time ascending, which is the least recently
        // written account of that type. It then deletes every row carrying that row's name.
        Cursor cursor = database.query(TABLE_NAME,
                new String[]{"name", "update_time"},
                selection, selectionArgs,
                null, null, "update_time ASC", "1");
        if (cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            deleteByName(name);
        }
        cursor.close();
        database.close();
    }

    @Override
    public AccountCache getLastLoginAccount() {
        return getLastLoginAccount(0);
    }

    @Override
    public AccountCache getLastLoginAccount(int accountType) {
        return getLastLoginAccount(accountType, false);
    }

    @Override
    public AccountCache getLastLoginAccount(int accountType, boolean decrypt) {
        String selection = null;
        String[] selectionArgs = null;
        if(accountType > 0){
            selection = COLUMN_ACCOUNT_TYPE+"=?";
            selectionArgs = new String[]{String.valueOf(accountType)};
        }
        // Rows are requested ordered by update_time descending, so the most recently inserted or
        // modified account comes first.
        AccountCache account = queryData(selection, selectionArgs, null,null,"update_time DESC");

        // decodePassword is applied without the isEncodePwd check. If decoding throws, the stored
        // text is returned unchanged.
        if(decrypt && account != null){
            account.password = decodePassword(account.password);
        }
        return account;
    }

    @Override
    public long modifyAccountPassword(String name, String newPassword) {
        // An empty or null name returns 0 without opening the database. update_time is not touched
        // here, so the last-login order stays the same.
        if(TextUtils.isEmpty(name)) return 0;

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_PASSWORD, getCodePwd(newPassword, false));

        long resultCode = database.update(TABLE_NAME,values,"name=?",new String[]{name});
        database.close();
        return resultCode;
    }

    @Override
    public String getPasswordByName(String name, boolean decrypt) {
        AccountCache account = findByName(name);
        // An unknown name gives an empty string rather than null.
        return account != null? getCodePwd(account.password, decrypt): "";
    }

    private String getCodePwd(String password, boolean decrypt){
        return decrypt? getDecodePassword(password): getEncodePassword(password);
    }

    public String getDecodePassword(String password){
        return !TextUtils.isEmpty(password) && isEncodePwd(password) ? decodePassword(password) : password;
    }

    public String getEncodePassword(String password){
        return !TextUtils.isEmpty(password) && !isEncodePwd(password)? encodePassword(password): password;
    }

    /**
     * A string counts as encoded when its length is a multiple of 4 and decoding then re-encoding
     * gives it back exactly. Example: "hello" has 5 characters, fails the length check and gets
     * encoded. Its 8-character encoding decodes to "hello" and re-encodes to itself, so it is not
     * encoded a second time.
     */
    private boolean isEncodePwd(String password){
        if(password.length() % 4 != 0) return false;
        return encodePassword(decodePassword(password)).equals(password);
    }

    /**
     * getBytes uses the platform default charset. Any exception leaves the input unchanged.
     */
    private String encodePassword(String password){
        String pwd;
        try {
            pwd = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        }catch (Exception e){
            pwd = password;
        }
        return pwd;
    }

    /**
     * Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is caught so the
     * input comes back as is.
     */
    private String decodePassword(String password) {
        String pwd;
        try {
            pwd = new String(Base64.decode(password.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
        }catch (Exception e){
            pwd = password;
        }
        return pwd;
    }

}
