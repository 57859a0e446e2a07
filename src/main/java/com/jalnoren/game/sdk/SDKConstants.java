/*
 * Shared constants for the SDK: yes, no and null strings, account and password length limits,
 * resource names, manifest meta-data keys, channel ids, order and login types, and payment method
 * codes. Being interface fields, they are all public, static and final compile-time constants, and
 * nothing here enforces how they are combined.
 */
package com.jalnoren.game.sdk;

/**
 * 功能描述：SDK 所有常量配置信息
 */
public interface SDKConstants {
	public static final String YES = "yes";
	public static final String NO = "no";
	/**
	 * This is the four-letter string "NULL", not a null reference.
	 */
	public static final String NULL = "NULL";

	/**
	 * 开发者隐私协议 key
	 */
	String GAME_FLAG = "yj_flag";

	/**
	 * 用户登录账号最短长度
	 */
	int MIN_ACCOUNT_LENGTH = 6;
	/**
	 * Account names run from 6 to 20 characters and passwords from 6 to 18; whether the bounds are
	 * inclusive depends on the code that checks them.
	 */
	int MAX_ACCOUNT_LENGTH = 20;

	/**
	 * 用户登录密码最短长度
	 */
	int MIN_PASSWORD_LENGTH = 6;
	int MAX_PASSWORD_LENGTH = 18;

	/**
	 * 上传激活xml文件 key(用于缓存)
	 */
	String ACTIVATE_XML = "activate_xml";

	/**
	 * 统计请求Header使用参数
	 */
	String USER_AGENT_NAME_PREFIX = "HaixingGame";

	/**
	 * 图片Id名称和布局资源
	 */
	String RES_VIEW_ID_NAME_SPLASH = "yj_splash_layout";
	String RES_IMAGE_ID_NAME_SPLASH = "yj_splash_img";
	String RES_LAYOUT_NAME_SPLASH= "yj_splash";

	/**
	 * 游戏视图类型
	 */
	int GAME_VIEW_TYPE_ACTIVITY = 0;
	int GAME_VIEW_TYPE_DIALOG = 1;

	/**
	 * 游戏平台 id
	 */
	int CHANNEL_ID_DEFAULT = 67;
	/**
	 * The default channel id differs from the release channel id.
	 */
	int CHANNEL_ID_RELEASE = 1;

	/**
	 * AndroidManifest_META_DATA 的 name 配置项
	 */
	String METADATA_NAME_APP_KEY = "HZSDK_APP_KEY";
	String METADATA_NAME_CHANNEL_KEY = "HZSDK_CHANNEL_KEY";
	String METADATA_NAME_CHANNELID = "HZSDK_CHANNELID";
	String METADATA_NAME_GAME_TYPE = "HZSDK_GAME_TYPE";
	String METADATA_NAME_LOGO_SHOW = "HZSDK_LOGO_SHOW";
	String METADATA_NAME_AUTO_INIT = "HZSDK_AUTO_INIT";
	String METADATA_NAME_AUTO_RELOGIN = "HZSDK_AUTO_RELOGIN";
	String METADATA_NAME_HIDE_LOGIN_CLOSE = "HZSDK_LOGIN_CLOSE_HIDE";
	String METADATA_NAME_GAME_VERSION = "HZSDK_GAME_VERSION";
	String METADATA_NAME_GAME_ID = "HZSDK_GAME_ID";
	String METADATA_NAME_APP_PROXY_NAME = "HZSDK_APPLICATION_PROXY_NAME";
	String METADATA_NAME_SDK_KEY = "HZSDK_SDK_KEY";
	String METADATA_NAME_SDK_VERSION_CODE = "HZSDK_VERSION_CODE";

	/**
	 * Order type codes 102 and 101 sit apart from the login type and payment method codes below.
	 */
	int GAME_CENTER_COIN = 102;	//游戏币订单类型
	int REDPACKET_BALANCE = 101;	//红包余额

	/**
	 * 替换占位符用的Activity全类名
	 */
	String SPLASH_REPLACE_ACTIVITY_TAG = "{HZSDK_Game_Activity}";

	/**
	 * 用户登录类型
	 */
	int LOGIN_TYPE_THIRD = 0;
	int LOGIN_TYPE_DEFAULT = 1;
	int LOGIN_TYPE_H5 = 2;

	/***
	 * 配置文件使用相关内容*/
	String INI_FILE_NAME_SDK_CONFIG = "grConfig.ini";

	/**
	 * 支付方式分类
	 */
	int WECHAT_PAY = 10;
	/**
	 * The two payment method codes are consecutive values, 10 and 11.
	 */
	int ALIPAY = 11;
}
