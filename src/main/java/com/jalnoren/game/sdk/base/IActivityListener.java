/*
 * Callbacks for the host Activity's lifecycle and related events, each given the host. They cover
 * activity results, back presses, state saving, restarts and configuration changes.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Listen to the lifecycle of the host Activity
 */
public interface IActivityListener {
	void onCreate(Activity host);
	void onStart(Activity host);
	void onNewIntent(Activity host, Intent intent);
	void onResume(Activity host);
	void onPause(Activity host);
	void onStop(Activity host);
	void onDestroy(Activity host);
	void onActivityResult(Activity host, int requestCode, int resultCode, Intent data);
	void onBackPressed(Activity host);
	void handleIntent(Activity host);
	void onSaveInstanceState(Activity host, Bundle outState);
	void onRestart(Activity host);
	void onConfigurationChanged(Activity host, Configuration newConfig);
}
