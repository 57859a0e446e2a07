package com.jalnoren.game.sdk.base;

import com.jalnoren.game.sdk.SDKPayData;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.net.model.LoginResultBean;

/**
 * Abstraction of the third-party analytics services
 * 
 */
public interface IAnalytics extends IPlugin {

	/**
	 * Plugin type id; it must not clash with other plugins such as IAd, which uses 7.
	 */
	int PLUGIN_TYPE = IPlugin.PLUGIN_TYPE_ANALYTICS;
	
	/**
	 * Game data report
	 * */
	void uploadData(SDKPlayerData data);
	
	/** 
	 * Report after login
	 * @param openId Player's OpenID
	 * @param vo Login result
	 */
	void login(String openId, LoginResultBean vo);
	
	/** 
	 * Report after logout
	 */
	void logout();
	
	/**
	 * Report after registration
	 * @param openId Account/channel ID of the registered player
	 * @param type registration type
	 */
	void register(String openId, int type);
	
	/**
	 * Upgrade event reporting
	 * @param level new level
	 */
	void levelup(int level);

	
	/** SDK exits, game closes, and reporting is needed */
	void exit();
	
	/** in-game currency purchases voucher reporting */
	void buy(String item, int itemNumber, double priceInVirtualCurrency);
	
	/** in-game virtual value consumption reporting */
	void use(String item, int number, double priceInVirtualCurrency);

	/** in-game gold coin allocation report */
	void bonus(String item, int number, double priceInVirtualCurrency, int bonusReason);

	/** task start data reporting*/
	void startTask(String taskId, String taskName);

	/** task completion data reporting*/
	void finishTask(String taskId);

	/** task failure data reporting*/
	void failTask(String taskId);
	
	/** level start data reporting*/
	void startLevel(String level);
	
	/** level completion data reporting*/
	void finishLevel(String level);
	
	/** level failure data reporting*/
	void failLevel(String level);

	/** Plug-in report. purchase succeeds*/
	void completePayOrder(SDKPayData payData);

	/** Plug-in report. pay*/
	void pay(double money, String item, int number);

	/** order request reporting */
	void createPayOrder(SDKPayData payData);

}
