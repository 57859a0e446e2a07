/*
 * Underlying SDK contract: init receives the IPresenter and an IConnector. The other calls carry
 * login, logout, account switching, payment, player data and exit for an activity, and reset takes
 * no arguments.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;

import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.SDKPlayerData;

public interface ISDK {
    public void init(IPresenter presenter, IConnector connector);
    public void login(Activity activity);
    public void logout(Activity activity);
    public void pay(Activity activity, SDKOrderData orderData);
    public void exit(Activity activity);
    public void submitPlayerData(Activity activity, SDKPlayerData sdkPlayerData);
    public void reset();
    public void switchAccount(Activity activity);

}
