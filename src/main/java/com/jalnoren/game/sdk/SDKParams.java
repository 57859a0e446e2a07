/*
 * Typed accessors over a string map of SDK settings. Each one reads a single fixed key through the
 * inherited lookups and supplies a default when the key is missing.
 */
package com.jalnoren.game.sdk;

import java.util.Map;

public class SDKParams extends SDKConfigInfo {

    //SDK版本号
    protected static final String KEY_SDK_VERSION_CODE = "HZSDK_VERSION_CODE";

    //SDK请求地址
    protected static final String KEY_AUTH_URL = "HZSDK_AUTH_URL";
    //SDK日志开关
    protected static final String KEY_SDK_LOG_DEBUG = "HZSDK_LOG_DEBUG";
    //是否开放注册功能
    protected static final String KEY_SDK_ALLOW_REGISTER = "HZSDK_ALLOW_REGISTER";
    //SDK数据清空的最低版本
    protected static final String KEY_CLEAR_DATA_MIN_VERSION = "CLEAR_DATA_MIN_VERSION";
    //SDK 是否弹出用户协议
    protected static final String KEY_IS_CHECKED_USER_AGREEMENT = "IS_CHECKED_USER_AGREEMENT";

    protected static final String KEY_REPEAT_REQUEST_PERMISSION = "IS_REPEAT_REQUEST_PERMISSION"; // 重复请求权限弹窗

    protected static final String KEY_SCREEN_ORIENTATION = "SCREEN_ORIENTATION";
    protected static final String KEY_SHOW_FIRST_PRIVACY_POLICY = "SHOW_FIRST_PRIVACY_POLICY"; // 弹出隐私政策弹窗

    protected static final String KEY_SDK_USE_CNADID = "HZSDK_USE_CNADID";//是否使用oaid, 默认false不使用


    public SDKParams() {
    }

    public SDKParams(Map<String, String> values) {
        super(values);
    }

    /**
     * 获取SDK版本号
     */
    public String getSdkVersionCode() {
        String code = "";
        // Returns an empty string when the key is absent, and the same holds for the auth URL
        // below.
        if (contains(KEY_SDK_VERSION_CODE)) {
            code = get(KEY_SDK_VERSION_CODE,"");
        }
        return code;
    }

    /**
     * 获取认证URL地址
     */
    public String getAuthUrl() {
        String url = "";
        if (contains(KEY_AUTH_URL)) {
            url = get(KEY_AUTH_URL,"");
        }
        return url;
    }

    /**
     * 是否开启SDK的调试模式
     */
    public boolean isLogDebug() {
        // Debug logging defaults to on when the key is absent.
        boolean result = true;
        if (contains(KEY_SDK_LOG_DEBUG)) {
            result = getBoolean(KEY_SDK_LOG_DEBUG);
        }
        return result;
    }

    /**
     * get allow register.
     * 默认是true
     */
    public boolean isAllowRegister() {
        // Registration is allowed when the key is absent.
        return get(KEY_SDK_ALLOW_REGISTER, true);
    }

    public String getClearDataMinVersion() {
        // SDKManager.clearData skips the data wipe when this value is empty.
        return getString(KEY_CLEAR_DATA_MIN_VERSION);
    }

    public boolean isCheckedUserAgreement() {
        return get(KEY_IS_CHECKED_USER_AGREEMENT, false);
    }

    /**
     * Reports whether the key is present at all. This lets callers tell an unset value from an
     * explicit false, which isCheckedUserAgreement cannot do.
     */
    public boolean hasCheckedUserAgreement() {
        return contains(KEY_IS_CHECKED_USER_AGREEMENT);
    }

    public boolean isFirstShowPrivacyPolicy() {
        // The privacy policy is shown when the key is absent, and the permission re-request below
        // also defaults to on.
        return get(KEY_SHOW_FIRST_PRIVACY_POLICY, true);
    }

    public boolean isRepeatRequestPermission() {
        return get(KEY_REPEAT_REQUEST_PERMISSION, true);
    }

    /**
     * 是否启动oaid
     * 默认不启动oaid
     */
    public boolean isUseCNAdid() {
        // Defaults to off when the key is absent.
        return get(KEY_SDK_USE_CNADID, false);
    }

    public int getScreenOrientation() {
        // Defaults to 0 when the key is missing.
        return get(KEY_SCREEN_ORIENTATION, 0);
    }

}
