/*
 * Payment plugin contract: initialised with the presenter, pays an order within an activity, and
 * exposes an open key.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;

import com.jalnoren.game.sdk.SDKOrderData;

public interface IPay extends IPlugin {
    public static final int PLUGIN_TYPE = IPlugin.PLUGIN_TYPE_PAY;
    public void init(IPresenter presenter);
    public void pay(Activity activity, SDKOrderData data);
    public String getOpenKey();
}
