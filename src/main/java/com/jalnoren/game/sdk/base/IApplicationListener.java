package com.jalnoren.game.sdk.base;

import android.content.Context;
import android.content.res.Configuration;

import com.jalnoren.game.sdk.SDKParams;

/**
 * The calls are forwarded from the host Application, in the order attach, then create.
 */
public interface IApplicationListener {
	/*
	 * Called when the Application's base context is attached
	 */
	void onProxyAttachBaseContext(Context newBase);
	/*
	* Called when the Application is created
	*/
	void onProxyCreate(SDKParams params);
	/*
	 * Called when the configuration is changed
	 */
	void onProxyConfigurationChanged(Configuration newConfig);
}
