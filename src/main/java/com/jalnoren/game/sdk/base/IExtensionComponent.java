/*
 * Declares an extension that plugs into the SDK. init hands it the presenter and the ISDK. It
 * contributes a payment option (icon, description, type) and a float-window menu view. It receives
 * activity lifecycle, login, payment and player-data events. beforePay and onLoginFinished take an
 * OnExecuteCallback handler, and handleExtensionAction receives an action id with its container
 * and Bundle.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.net.model.BaseResultBean;

public interface IExtensionComponent {
    public void init(IPresenter presenter, ISDK sdk);
    public String getPaymentIcon();
    public String getPaymentDesc();
    public void beforePay(Activity activity, SDKOrderData orderData, OnExecuteCallback payHandler);
    /**
     * Returns a boolean next to the pay type, success flag and result bean it is given.
     */
    public boolean onPayResult(IActionContainer actionContainer,int payType, boolean success, BaseResultBean result);
    public int getPaymentType();
    public IExtensionMenuView getFloatWinMenuView();
    public void setContext(Context context);
    public void setSDKUI(IUI ui);
    public void handleExtensionAction(int actionId, IActionContainer actionContainer, Bundle data);
    public void setActionListener(IActionListener actionListener);
    public void onLoginFinished(boolean success, OnExecuteCallback handler);
    public void submitUserData(Activity activity, SDKPlayerData sdkPlayerData);
    public void onActivityCreated(Activity activity);
    public void onActivityStarted(Activity activity);
    public void onActivityResumed(Activity activity);
    public void onActivityPaused(Activity activity);
    public void onActivityStopped(Activity activity);
    public void onActivityDestroyed(Activity activity);
    public void onActivityNewIntent(Activity activity, Intent intent);
    public void clear();
    public int getOrder();
    /**
     * Generic callback yielding a T; beforePay and onLoginFinished declare it raw, without a type
     * argument.
     */
    public interface OnExecuteCallback<T>{
        public T onCallback();
    }
}
