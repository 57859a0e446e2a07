/*
 * Stores the SDK's small settings in Android SharedPreferences, by default in the private file
 * "yjsdk.xml". The generic save and get pair is the core: every typed getter and setter builds a
 * key and goes through them, and save with a null value removes the key. Many keys append "_" plus
 * an account, a name or a game id, so each account keeps its own copy of a flag, a timestamp or a
 * counter. Some reads also write: isOverTime records the current time, and the binding-phone
 * getters clear their flag, so call order matters.
 */
package com.jalnoren.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All members are static, and each call reopens the preferences by name.
 */
public class SDKSharePreferences {
    private static final String LAST_APP_VERSION = "df_current_app_version";
    private static final String REQUEST_PERMISSION_RESULT = "result_permission_result";
    private static final String PRIVACY_POLICY_RESULT = "privacy_policy_result";
    private static final String IS_SHOW_PRIVACY_POLICY = "is_show_privacy_policy";
    private static final String IS_SHOW_FLOWATVIEW_GUIDE = "is_show_flowatview_guide";
    private static final String IS_FIRST_LOGIN = "df_isLogin1.9.5";
    private static final String SEPARATE = "_";
    private static final String SP_FILE_NAME = "yjsdk.xml";
    private static final String NOT_BIND_LAST_TIME = "yj_not_bind_last_time";
    private static final String IS_NEVER_REMINDER_BIND = "yj_is_never_reminder_bind";
    private static final String LAST_SHOW_MENU_DIALOG_TIME_V2 = "mh_last_show_menu_dialog_time_v2";
    private static final String LAST_GIFT_ID = "last_gift_id";
    private static final String BINDING_PHONE_FLAG = "binding_phone_flag";
    private static final String BINDING_PHONE_FLAG_INDEX = "binding_phone_flag_index";
    private static final String USERINFO_SHOW_REDPOINT_COUNT = "hx_userinfo_show_redpoint_count";

    /**
     * The public keys below are for callers to pass to save or get; nothing in this class reads
     * them.
     */
    public static final String DEVICE_ID = "yj_imei";

    public static final String IS_UPLOAD_SERVER = "yj_is_upload";

    public static final String GAORE_JUMP_FCM = "yj_jump_fcm";
    public static final String HOTFIX_OPEN = "yj_hotfix_open";
    public static final String IS_AUTO_LOGIN = "yj_is_auto_login";

    private static SharedPreferences getSharedPreferences(Context context) {
        return getSharedPreferences(context, SP_FILE_NAME);
    }

    private static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Only Integer, Long, Boolean, Float and String values are written; for any other type the key
     * is left unchanged, though commit still runs. commit writes synchronously before it returns,
     * so a get right after sees the new value.
     */
    public static <T> void save(Context context, String name, String key, T value) {
        if(value == null) {
            SharedPreferences.Editor editor = getSharedPreferences(context, name).edit();
            editor.remove(key);
            editor.commit();
        } else {
            SharedPreferences sp = getSharedPreferences(context, name);
            SharedPreferences.Editor editor = sp.edit();
            if(value instanceof Integer) {
                editor.putInt(key, (Integer)value);
            } else if(value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if(value instanceof Boolean) {
                editor.putBoolean(key, (Boolean)value);
            } else if(value instanceof Float) {
                editor.putFloat(key, (Float)value);
            } else if(value instanceof String) {
                editor.putString(key, (String)value);
            }
            //编辑完成，提交修改
            editor.commit();
        }
    }

    public static <T> void save(Context context, String key, T value) {
        save(context, SP_FILE_NAME, key, value);
    }

    /**
     * Missing keys read as "" here, 0 in getInt and false in getBoolean, all from the default
     * file.
     */
    public static String getString(Context context, String key){
        return getSharedPreferences(context).getString(key, "");
    }

    public static int getInt(Context context, String key){
        return getSharedPreferences(context).getInt(key, 0);
    }

    public static Boolean getBoolean(Context context, String key){
        return getSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * With no stored value this reports true, so a fresh install counts as a first login until
     * setFirstLogin(false) is saved.
     */
    public static boolean isFirstLogin(Context context){
        return get(context, IS_FIRST_LOGIN, true);
    }

    public static void setFirstLogin(Context context, boolean use){
        save(context, IS_FIRST_LOGIN, use);
    }

    /**
     * Defaults to true when nothing has been saved yet.
     */
    public static boolean isShowedPrivacyPolicy(Context context){
        return get(context, IS_SHOW_PRIVACY_POLICY, true);
    }

    public static void setShowPrivacyPolicy(Context context, boolean show){
        save(context, IS_SHOW_PRIVACY_POLICY, show);
    }

    public static boolean getPrivacyPolicyResult(Context context){
        return get(context, PRIVACY_POLICY_RESULT, false);
    }

    public static void setPrivacyPolicyResult(Context context, boolean ret){
        save(context, PRIVACY_POLICY_RESULT, ret);
    }

    /**
     * The key is "result_permission_result_" plus permissionKey, so each permission keeps its own
     * flag, which reads as false until set.
     */
    public static void setRequestedPermission(Context context, String permissionKey, boolean res){
        save(context, REQUEST_PERMISSION_RESULT + "_" + permissionKey, res);
    }

    public static boolean getRequestedPermission(Context context, String permissionKey){
        return get(context, REQUEST_PERMISSION_RESULT + "_" + permissionKey, false);
    }

    public static void setLastAppVersion(Context context, String version){
        save(context, LAST_APP_VERSION, version);
    }

    public static String getLastAppVersion(Context context){
        return getString(context, LAST_APP_VERSION);
    }

    public static boolean isAutoLogin(Context context) {
        return get(context, IS_AUTO_LOGIN, true);
    }

    public static void setAutoLogin(Context context, boolean auto_login) {
        save(context, IS_AUTO_LOGIN, auto_login);
    }

    /**
     * 未绑定手机，超过多少小时继续弹出绑定手机对话框
     * @param context
     * @param account
     * @param hour    小时
     * @return
     */
    public static boolean isOverTime(Context context, String account, int hour) {
        long last_time = getLastShowBindPhoneTime(context, account);
        long curr_time = System.currentTimeMillis();

        boolean over = false;
        if (last_time == 0 || ((curr_time - last_time) > 1000 * 60 * 60 * hour)) {
            over = true;
            updateLastShowBindPhoneTime(context, account, curr_time);
        }
        return over;
    }

    //上次弹出绑定手机对话框的时间
    public static long getLastShowBindPhoneTime(Context context, String account) {
        // Builds a key such as "yj_not_bind_last_time_abc" for account "abc"; the matching update
        // must build the same string.
        String key = String.format("%s%s%s", NOT_BIND_LAST_TIME, SEPARATE, account);
        return get(context, key, 0L);
    }

    public static void updateLastShowBindPhoneTime(Context context, String account, long time) {
        String key = String.format("%s%s%s", NOT_BIND_LAST_TIME, SEPARATE, account);
        save(context, key, time);
    }

    public static boolean isNeverReminder(Context context, String account) {
        String key = String.format("%s%s%s", IS_NEVER_REMINDER_BIND, SEPARATE, account);
        // Reads false when the account has never been set.
        return getBoolean(context, key);
    }

    public static void setNeverReminder(Context context, String account, boolean reminder){
        String key = String.format("%s%s%s", IS_NEVER_REMINDER_BIND, SEPARATE, account);
        save(context, key, reminder);
    }

    public static int getLastGiftId(Context context, String account) {
        String key = String.format("%s%s%s", LAST_GIFT_ID, SEPARATE, account);
        return getInt(context, key);
    }

    public static void setLastGiftId(Context context, String account, int gid){
        String key = String.format("%s%s%s", LAST_GIFT_ID, SEPARATE, account);
        save(context, key, gid);
    }

    //弹框是否已显示的保存规则
    public static boolean getLastShowMenuTime(Context context, int gameId, String name){
        Boolean hadShowGzh = get(context, String.format("%s_%s_%s", LAST_SHOW_MENU_DIALOG_TIME_V2, gameId, name), false);
        return !hadShowGzh;
    }

    public static void updateLastShowMenuTime(Context context, int gameId, String name){
        save(context, String.format("%s_%s_%s", LAST_SHOW_MENU_DIALOG_TIME_V2, gameId, name), true);
    }

    public static void updateLastShowMenuTime(Context context, int gameId){
        // Writes the key prefix_gameId, with no name part, which is a different key from the
        // three-part one read above.
        save(context, String.format("%s_%s", LAST_SHOW_MENU_DIALOG_TIME_V2, gameId), true);
    }

    /**
     * A one-shot read: the first call for an account returns true (or any stored value), then
     * saves false, so later calls return false.
     */
    public static boolean getShowBindingPhoneFlagIndex(Context context, String account){
        Boolean aBoolean =  get(context, String.format("%s_%s", BINDING_PHONE_FLAG_INDEX, account), true);
        save(context, String.format("%s_%s", BINDING_PHONE_FLAG_INDEX, account), false);
        return aBoolean;
    }

    /**
     * Works like the index variant; setShowBindingPhoneFlagT saves true again, so the next call
     * returns true once more.
     */
    public static boolean getShowBindingPhoneFlag(Context context, String account){
        Boolean aBoolean =  get(context, String.format("%s_%s", BINDING_PHONE_FLAG, account), true);
        save(context, String.format("%s_%s", BINDING_PHONE_FLAG, account), false);
        return aBoolean;
    }

    public static void setShowBindingPhoneFlagT(Context context, String name){
        save(context, String.format("%s_%s", BINDING_PHONE_FLAG, name), true);
    }

    /**
     * 判断是否显示个人中心小红点，计数超过3次后不再显示
     * @param context
     * @param name
     * @return
     */
    public static boolean isShowMyAccountRedP(Context context, String name) {
        int showRedPointCount = get(context, String.format("%s_%s", USERINFO_SHOW_REDPOINT_COUNT, name), 1);
        return showRedPointCount <= 3;
    }

    public static void updateShowMyAccountRedPCount(Context context, String name){
        int showRedPointCount = get(context, String.format("%s_%s", USERINFO_SHOW_REDPOINT_COUNT, name), 1);
        // Pre-increment stores the value plus one; the default of 1 matches the read above.
        save(context, String.format("%s_%s", USERINFO_SHOW_REDPOINT_COUNT, name), ++showRedPointCount);
    }

    public static void updateShowGuideTip(Context context, String account, boolean isShow){
        save(context, String.format("%s_%s",IS_SHOW_FLOWATVIEW_GUIDE, account), isShow);
    }

    public static boolean getIsShowGuideTip(Context context, String account){
        // Reads false until updateShowGuideTip saves a value for that account.
        return get(context, String.format("%s_%s",IS_SHOW_FLOWATVIEW_GUIDE, account), false);
    }

    public static <T> T get(Context context, String key, T def) {
        return get(context, SP_FILE_NAME, key, def);
    }

    /**
     * The runtime type of the default picks the getter, and the stored value must have that type,
     * since SharedPreferences throws ClassCastException on a mismatch. A null default, or one of
     * another type, matches no branch and is returned unchanged without reading.
     */
    public static <T> T get(Context context, String name, String key, T value) {
        SharedPreferences sp = getSharedPreferences(context, name);

        if(value instanceof Integer) {
            value = (T)(Integer)sp.getInt(key, (Integer) value);
        } else if(value instanceof Long) {
            value = (T)(Long)sp.getLong(key, (Long) value);
        } else if(value instanceof Boolean) {
            value = (T)(Boolean) sp.getBoolean(key, (Boolean) value);
        } else if(value instanceof Float) {
            value = (T)(Float) sp.getFloat(key, (Float) value);
        } else if(value instanceof String) {
            value = (T)sp.getString(key, (String) value);
        }
        return value;
    }

    /**
     * Only removes from the default file; to remove from a named file, use save with a null value.
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }
}
