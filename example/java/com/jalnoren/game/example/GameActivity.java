/*
 * Plays the game's side of the SDK. On create it shows a plain text view, hands itself to the
 * HZAPI singleton and starts SDK init with itself as the SDKCallBack, so every SDK result comes
 * back to the callback methods here. Login is asked for only after init reports SUCCESS, giving
 * the order create, init, login. Each lifecycle, intent, activity-result, configuration,
 * saved-state and permission callback runs the superclass first and then passes the same arguments
 * to HZAPI.
 */
package com.jalnoren.game.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.SDKCallBack;
import com.jalnoren.game.sdk.SDKToken;

/**
 * The example game's activity: it does a game's part, forwarding its lifecycle and permission
 * results to HZAPI, calling initSDK and, once init succeeds, login. Each result is printed.
 */
public class GameActivity extends Activity implements SDKCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView screen = new TextView(this);
        screen.setText("Example game");
        setContentView(screen);
        // onCreate is forwarded before initSDK, so the SDK has seen this activity before init
        // starts; passing this twice makes the activity both the host and the receiver of results.
        HZAPI.getInstance().onCreate(this);
        HZAPI.getInstance().initSDK(this, this);
    }

    @Override
    public void onInitResult(int code) {
        System.out.println("[game] onInitResult " + code);
        // Any other code ends the flow here: login is never tried and only the printed code shows
        // what happened.
        if (code == SUCCESS) {
            HZAPI.getInstance().login(this);
        }
    }

    @Override
    public void onLoginResult(SDKToken token) {
        // A null token is printed as "null" and is not dereferenced.
        System.out.println("[game] onLoginResult " + (token == null ? "null" : "user id " + token.getUserID()));
    }

    @Override
    public void onLogoutResult(int code) {
        System.out.println("[game] onLogoutResult " + code);
    }

    @Override
    public void onPayResult(int code) {
        System.out.println("[game] onPayResult " + code);
    }

    @Override
    public void onExit() {
        System.out.println("[game] onExit");
        // finish closes only this activity, and this is the one result handler that changes app
        // state.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        HZAPI.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HZAPI.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HZAPI.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        HZAPI.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HZAPI.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HZAPI.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HZAPI.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HZAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HZAPI.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        HZAPI.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results reach the SDK only through this forwarding, after the framework's own
        // handling.
        HZAPI.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
