/*
 * Plugin contract for showing ads and passing user, device, player-status and Activity lifecycle
 * events to an ad plugin. The AD_* constants number ad formats 0 to 5, and showAd takes an int
 * format along with options and a listener.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.plugin.ad.AdListener;
import com.jalnoren.game.sdk.plugin.ad.AdOptions;

public interface IAd extends IPlugin{
		int PLUGIN_TYPE = IPlugin.PLUGIN_TYPE_AD;
		int AD_REWARD_VIDEO = 0;		// 激励视频广告
		int AD_INTERSTITIAL = 1;		// 插屏广告
		int AD_BANNER = 2;				// 横幅广告
		int AD_SPLASH = 3;				// 开屏广告
		int AD_NATIVE = 4;     			// 原生广告
		int AD_FULL_VIDEO = 5;			// 全屏视频


		/**
		 * Zero stands for all networks. Specific networks are numbered from 101 upward, away from
		 * the 0 to 5 format codes.
		 */
		int PLATFORM_ALL = 0;           // 全平台
		int PLATFORM_ADMOB = 101;		// ADMOB
		int PLATFORM_GDT = 102;			// 广点通
		int PLATFORM_MINTEGRAL = 103;	// mintegral
		int PLATFORM_TOUTIAO = 104;		// 头条
		int PLATFORM_SIGMOBI = 105;		// sigmobi
		int PLATFORM_BAIDU = 106;		// 百度广告
		int PLATFORM_KUAISHOU = 107;	//快手广告


		void init(IPresenter presenter);

		void showAd(Activity activity, int adType, AdOptions adOptions, AdListener adListener);

		boolean isInited();

		void login(String userId);

		void register(String userId);

		void setDevice(String device);

		void onPlayerStatusChange(SDKPlayerData playerData);

		void onActivityStart(Activity activity);

		void onActivityResume(Activity activity);

		void onActivityPause(Activity activity);

		void onActivityStop(Activity activity);

		void onActivityDestroy(Activity activity);

		void onActivityNewIntent(Activity activity, Intent data);

		void onActivityCreate(Activity activity);
}
