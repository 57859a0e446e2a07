/*
 * Holds shared constants: handler and fragment message codes, menu names, cache and preference
 * keys, distribution channel keys, and small type flags for online-duration reporting and payment.
 */
package com.jalnoren.mobile.utils;

public interface Constants {
    /**
     * The handler and fragment codes below are all distinct, including the six-digit ones, so a
     * single switch on a message code can tell them apart.
     */
    int HANDLER_ERROR = -10000;
    int HANDLER_ATTACHTOVIEW = 10001;
    int HANDLER_RUNONBACKGROUND = 10002;
    int HANDLER_POPSHOW_RIGHT = 10003;
    int HANDLER_PERSONCENTER = 10004;
    int HANDLER_MSG = 10005;
    int HANDLER_MSGUPDATA = 10006;
    int HANDLER_GIFT = 10007;
    int HANDLER_GIFT_CLOSE = 100071;
    int HANDLER_DOWNLOAD = 10008;
    int FRAGMENT_HOMEPAGE = 10009;
    int FRAGMENT_MSG = 10010;
    int FRAGMENT_GIFT = 10011;
    int FRAGMENT_KEFU = 10012;
    int HANDLER_GIFTPOP = 10029;
    int HANDLER_AFTERGITGIFT = 10014;
    int HANDLER_MSGUPDATAREFRESH = 10015;
    int HANDLER_AFTERGETGIFTREFRESH = 10016;
    int HANDLER_RUNONFOREGROUND = 10017;
    int HANDLER_ATTACHLEAVEVIEW = 10018;
    int HANDLER_BIND_PHONE = 10019;
    int HANDLER_POP_SHOW = 10020;
    int HANDLER_PROVE_FCM = 10028;
    int HANDLER_FLOATPOSITION = 10000;
    int HANDLER_POSITION_LEFT = 10013;
    int HANDLER_POSITION_RIGHT = 10022;
    int HANDLER_FLOAT_MOVE = 10023;
    int HANDLER_POPDISMISS = 10024;
    int HANDLER_FLOAT_SMALL = 10021;
    int HANDLER_POPSHOW_LEFT = 100023;
    int HANDLER_POP_HINT = 10025;
    int HANDLER_POP_AUTO_HINT = 10026;
    int HANDLER_FLOAT_AUTO_ZOOM = 10027;

    /**
     * These menu names and keys are plain strings matched against data from elsewhere, so changing
     * one breaks that match.
     */
    String MENU_NAME_WALLET = "red_packet";
    String MENU_NAME_GIFT = "gift";
    String MENU_NAME_MAIL = "mail";
    String FLOAT_WIN_INFO = "floatWinInfo";
    String CACHE_NAME_LAST_GIFT = "lastGift";
    String WXGZH_NAME = "wx_gzh_name";
    String WXGZH_QUIT_IMG = "wxgzh_quit_img";
    String IS_SHOW_UID = "is_show_userid";
    String YSDKK_CHANNEL_KEY = "YSDK";//应用宝渠道号
    String HUAWEISDK_CHANNEL_KEY = "Huaweisdk";//华为渠道号
    String XIAOMISDK_CHANNEL_KEY = "Xiaomisdk";//小米渠道号
    String VIVOSDK_CHANNEL_KEY = "Vivosdk";//VIVO渠道号
    String OPPOSDK_CHANNEL_KEY = "Opposdk";//OPPO渠道号
    String YOULIANGHUISDK_CHANNEL_KEY = "YLHSDK";
    String DEFAULT_SDK_CHANNEL_KEY = "MHSDK";//默认渠道号


    /**
     * Each pair is a two-value flag where 0 and 1 select the case.
     */
    int NPPA_TYPE_LOGOUT = 0;
    int NPPA_TYPE_LOGIN = 1;

    int PAY_TYPE_THIRD = 0;
    int PAY_TYPE_DEFAULT = 1;
}
