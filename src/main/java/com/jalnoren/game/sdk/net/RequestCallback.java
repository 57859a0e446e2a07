/*
 * Lets a request report its outcome through one generic callback, tagged with a flag string that
 * names which request finished. A single listener of type T can receive replies for many requests
 * and branch on the flag. Every flag below is a distinct string, so whole-string equals or a
 * string switch tells them apart. The result type is fixed for each listener, so requests with
 * different result types need different listeners or a shared supertype for T.
 */
package com.jalnoren.game.sdk.net;

/**
 * Request Callback Interface
 */
public interface RequestCallback<T> {

    // Request flag
    public static final String REQUEST_FLAG_GET_BOUND_PHONE_ACCOUNT = "getBoundPhoneAccountList";
    /**
     * Registration flags: one for requesting a verification code and two register variants, by
     * phone or by account.
     */
    public static final String REQUEST_FLAG_REGISTER_VERIFICATION_CODE = "getRegisterVerificationCode";
    public static final String REQUEST_FLAG_REGISTER_BY_PHONE = "registerByPhone";
    public static final String REQUEST_FLAG_REGISTER_BY_ACCOUNT = "registerByAccount";
    /**
     * The value loginAndRegWithPhone is a prefix of loginAndRegWithPhoneCode. Matching flags with
     * startsWith or contains would confuse the two, so compare whole strings.
     */
    public static final String REQUEST_FLAG_LOGINREG_PHONE_CODE = "loginAndRegWithPhoneCode";
    public static final String REQUEST_FLAG_LOGINREG_PHONE = "loginAndRegWithPhone";
    public static final String REQUEST_FLAG_GET_BIND_VERIFICATION_CODE = "getBindPhoneVerificationCode";
    public static final String REQUEST_FLAG_BIND_PHONE = "bindPhone";
    public static final String REQUEST_FLAG_LOGIN = "login";
    public static final String REQUEST_FLAG_THIRD_PARTY_AUTO_LOGIN = "thirdPartyAutoLogin";
    public static final String REQUEST_FLAG_GET_TOKEN = "token";
    /**
     * The values order, pay and logout are bare words. platformPay, checkPayState and
     * submitPayData further down are separate flags and never equal these.
     */
    public static final String REQUEST_FLAG_ORDER = "order";
    public static final String REQUEST_FLAG_PAY = "pay";
    public static final String REQUEST_FLAG_LOGOUT = "logout";
    /**
     * Password recovery has three flags: getting a code, verifying that code, and findPassword.
     * modifyPassword is a different flag with its own value.
     */
    public static final String REQUEST_FLAG_GET_FIND_PWD_VERIFICATION_CODE = "getFindPasswordVerificationCode";
    public static final String REQUEST_FLAG_VERIFY_FIND_PWD_VERIFICATION_CODE = "verifyFindPasswordVerificationCode";
    public static final String REQUEST_FLAG_FIND_PASSWORD = "findPassword";
    public static final String REQUEST_FLAG_MODIFY_PASSWORD = "modifyPassword";
    public static final String REQUEST_FLAG_REALNAME_STATE = "getRealNameVerifiedState";
    public static final String REQUEST_FLAG_SEND_CODE_TO_PHONE = "sendCode2Phone";
    public static final String REQUEST_FLAG_REAL_NAME = "realName";
    public static final String REQUEST_FLAG_LOGIN_TYPE = "getLoginType";
    /**
     * Three upload flags, one for each payment channel named in its value. checkPayState is a
     * separate flag for querying payment state.
     */
    public static final String REQUEST_FLAG_UPLOAD_WXPAY = "uploadsWechatInfo";
    public static final String REQUEST_FLAG_UPLOAD_ALIPAY = "uploadsAlipayInfo";
    public static final String REQUEST_FLAG_UPLOAD_UPMPPAY = "uploadsUpmpOrderInfo";
    public static final String REQUEST_FLAG_CHECK_PAY_STATE = "checkPayState";
    public static final String REQUEST_FLAG_SUBMIT_DATA = "submitData2Server";
    public static final String REQUEST_FLAG_PLATFORM_PAY = "platformPay";
    public static final String REQUEST_FLAG_REPORT_LEVEL = "reportLevel";
    public static final String REQUEST_FLAG_REPORT_PAY_LEVEL = "reportPayLevel";
    public static final String REQUEST_FLAG_PAY_SUPPORT_METHOD = "supportPaymentMethod";
    public static final String REQUEST_FLAG_GET_RANDOM_ACCOUNT = "getRandomAccount";
    public static final String REQUEST_FLAG_GET_ANNOUNCEMENT = "getAnnouncement";
    public static final String REQUEST_FLAG_GET_GAME_INFO = "getGameInfo";
    public static final String REQUEST_FLAG_CHECK_VERSION_UPDATE = "checkVersionUpdate";
    public static final String REQUEST_FLAG_PAY_SUBMIT_DATA = "submitPayData";
    public static final String REQUEST_FLAG_GET_USER_STATUS = "getUserStatus";
    public static final String REQUEST_FLAG_HIDE_FLOAT_WIN = "hideFloatWin";
    public static final String REQUEST_FLAG_GET_GIFT_CODE = "getGiftCode";
    public static final String REQUEST_FLAG_GET_GIFT_INFO = "getGiftInfo";
    public static final String REQUEST_FLAG_UPDATE_MESSAGE_STATE = "updateMsgReadState";
    public static final String REQUEST_FLAG_GET_MESSAGE_INFO = "getMessageInfo";
    /**
     * The three nppa flags share the nppa prefix in their values and differ only in the action
     * that follows it: verify, query or submit.
     */
    public static final String REQUEST_FLAG_NPPA_VERIFY = "nppaRealNameVerify";
    public static final String REQUEST_FLAG_NPPA_QUERY = "nppaRealNameQuery";
    public static final String REQUEST_FLAG_NPPA_SUBMIT = "nppaSubmitAction";

    /**
     * Callback when there is result
     *
     * @param type   the request flag , it contains {@link #REQUEST_FLAG_LOGIN},
     *               {@link #REQUEST_FLAG_GET_TOKEN}, {@link #REQUEST_FLAG_ORDER}, etc.
     * @param result the result of the request
     */
    public void onRequestFinished(String type, T result);
}
