/*
 * Result codes that the SDK passes to the game's callbacks, and the callback methods themselves.
 * Every code is negative except SUCCESS and SWITCH_ACCOUNT_SUCCESS, and PAY_SUCCESS is also
 * negative, so the sign of a code alone does not tell success from failure.
 */
package com.jalnoren.game.sdk;

/**
 * 功能描述：前端接口回调常量
 */
public interface SDKCallBack {

	/**
	 * 基础回调信息
	 */
	public static final int SUCCESS = 0;
    public static final int CANCEL = -1;
    public static final int UNKNOWN = -2;
    public static final int NETWORK_FAIL = -3;
    public static final int SERVER_ERROR_MSG = -4;
    public static final int PARAM_ILLEGAL = -5;
    public static final int INIT_FAILED = -6;

    /**
     * 登录
     */
    public static final int SWITCH_ACCOUNT_SUCCESS = 10;
    public static final int LOGIN_FAILED = -100;
    public static final int LOGOUT_FAILED = -250;

    /**
     * 注册
     */
    public static final int REGISTER_FAILED = -260;

    /**
     * 创建订单
     */
    public static final int PAY_FAILED = -150;
    public static final int PAY_ORDER_SUBMITTED = -151;
    public static final int PAY_CANCEL = -152;
    public static final int PAY_SUCCESS = -153;

    /**
     * 未登录
     */
    public static final int NOT_LOGIN = -181;


	 /**
     * 退出游戏
     */
	void onExit();

	/**
	 * 初始化
	 *
	 * @param code 错误码
	 */
	void onInitResult(int code);

	/**
	 * 支付回调
	 *
	 * @param code 错误码
	 */
	void onPayResult(int code);

	/**
	 * Login reports an SDKToken instead of an int code.
	 */
	void onLoginResult(final SDKToken token);


	void onLogoutResult(int code);


	/**
	 * 开发者隐私协议
	 */
	interface PrivacyPolicyCallBack {
		/**
		 * The two flags are passed separately, so a caller can tell agreement apart from
		 * confirmation.
		 */
		void onClick(boolean isAgree, boolean isConfirm);
	}
}
