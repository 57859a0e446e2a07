/*
 * Collects fixed view identifiers as int constants and fixed key names as String constants, all
 * public static final in a final class. Every int value listed here is distinct, so each one picks
 * a single view without clashing with another.
 */
package com.jalnoren.mobile.widget.view;

/**
 * 标识符汇总
 */
public final class InnerViewID {

	// 首页菜单id
	public static final int HOME_APP_BBS_SHOW_VIEW_ID = 200;

	//APP推广
	public static final int APP_PROMOTION_VIEW_ID = 300;

	//游戏攻略
	public static final int GAME_GUIDE_VIEW_ID = 400;

	// 游戏客服
	public static final int GAME_CALL_CENTER_VIEW_ID = 500;

	// 个人中心id
	public static final int PERSONAL_CENTER_VIEW_ID = 600;

	// 修改密码id
	public static final int CHANGE_PASSWORD_VIEW_ID = 602;

	// 注册
	public static final int REGISTER_VIEW_ID = 100;

	/**
	 * Shares the 100 range with REGISTER_VIEW_ID but keeps a different value, so a check on one
	 * never matches the other.
	 */
	public static final int REGISTER_PHONE_VIEW_ID = 101;

	// 重置密码
	public static final int RESET_PASSWORD_VIEW_ID = 605;

	//重置邮箱
	public static final int RESET_EMAIL_VIEW_ID = 606;

	// 重置个人资料
	public static final int RESET_PERSONDATA_VIEW_ID = 607;

	//防沉迷
	public static final int FCM_VIEW_ID = 608;

	// 登录
	public static final int LOGIN_HOME_VIEW_ID = 1004;

	// 充值
	public static final int PAY_FOR_COIN_VIEW_ID = 9001;
	
	//支付宝充值
	public static final int PAY_CHOICE_ALIPAY_VIEW_ID = 9002;

	//银联充值
	public static final int PAY_CHOICE_UPMP_VIEW_ID = 9003;

	//充值卡充值
	public static final int PAY_CHOICE_CARD_VIEW_ID = 9050;

	//支付方式选择
	public static final int PAY_PASS_VIEW_ID = 9070;

	/**
	 * Its value 601 lies between PERSONAL_CENTER_VIEW_ID and CHANGE_PASSWORD_VIEW_ID, so any new
	 * id in that range must avoid it.
	 */
	public static final int WEBVIEW_VIEW_ID = 601;

	// 绑定手机
	public static final int BINDING_PHONE_VIEW_ID = 603;

	// 忘记密码
	public static final int FORGET_PASSWORD_VIEW_ID = 604;

	/**
	 * The string keys below are plain names matched by text, so any code reading a value stored
	 * under one must use the same constant or literal.
	 */
	public static final String KEY_PASSWORD_LOGIN = "loginPassword";

	public static final String KEY_ACCCOUNT_LOGIN = "loginAccount";

	//充值
	public static final String KEY_COIN_COUNT = "productCount";

	public static final String KEY_CARD_ID = "payCardId";

	public static final String KEY_CARD_PASSWORD = "payCardPassword";

	public static final String KEY_ORDER_SERIAL = "cooOrderSerial";

	public static final String KEY_SERVER_ID = "payServerId";
	
	public static final String KEY_SHOW_HELP_PAYTYPE = "showHelpByPayType";

	public static final String KEY_DESCRIPTION = "payDescription";

	public static final String KEY_HOME_MENU_SHOW_URL = "home_bbs_url";

	public static final String PAY_PASS_TYPE = "pay_pass_type";
}
