/*
 * String key names used by this channel. Each value matches its constant name, except the init and
 * register level keys, which drop the LEVEL suffix.
 */
package com.jalnoren.sdk;

public interface TTSDKConstant {
    String TOUTIAO_APPNAME = "TOUTIAO_APPNAME";
    String TOUTIAO_DELAYED = "TOUTIAO_DELAYED";
    String TOUTIAO_AID = "TOUTIAO_AID";
    /** Game data pass mode 数据传递模式*/
    String DATAPLAYER_MODE = "DATAPLAYER_MODE";

    /**
     * The value is "TOUTIAO_INIT", not the constant's own name.
     */
    String TOUTIAO_INIT_LEVEL = "TOUTIAO_INIT";
    String TOUTIAO_REGISTER_LEVEL = "TOUTIAO_REGISTER";
    String TOUTIAO_LEVEL_LIMIT_URL = "TOUTIAO_LEVEL_LIMIT_URL";
}
