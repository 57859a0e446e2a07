/*
 * Default IExtensionComponent with empty or pass-through behaviour, meant to be extended so a
 * component overrides only the hooks it needs. init stores the presenter, opens the connector,
 * stores the SDK and then calls afterInit. Subclasses send actions through sendAction, which
 * forwards to the listener given by setActionListener. onLoginFinished and beforePay run their
 * callback at once so the calling flow is not held up. onPayResult answers false and the payment
 * getters return 0 or null. The activity lifecycle hooks do nothing.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.game.sdk.net.model.BaseResultBean;

public class BaseExtensionComponent implements IExtensionComponent {

    protected IConnector iConnector;
    protected Context context;
    protected IActionListener actionListener;
    protected IUI ui;
    protected IPresenter iPresenter;
    protected ISDK iSDK;
    @Override
    public int getOrder() {
        // Every component reports 0 unless it overrides this.
        return 0;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void init(IPresenter presenter, ISDK iSDK) {
        this.iPresenter = presenter;
        // A new connection is opened on each init call, and afterInit runs only after all three
        // fields are set, so overrides can use iConnector and iSDK.
        this.iConnector = presenter.openConnection();
        this.iSDK = iSDK;
        afterInit();
    }
    /**
     * When iSDK is a BaseSDK its answer is used even if null; otherwise the container's own
     * activity is used, and failing that the main activity held by SDKStorage.
     */
    protected Activity getActivity(IActionContainer actionContainer) {
        Activity activity = null;
        if (iSDK instanceof BaseSDK) {
            activity =  ((BaseSDK) iSDK).getContainerActivity(actionContainer);
        }else if (actionContainer != null && actionContainer.getActivity() != null) {
            activity = actionContainer.getActivity();
        }else {
            activity = SDKStorage.get().getMainActivity();
        }
        return activity;
    }

    @Override
    public void setSDKUI(IUI ui) {
        this.ui = ui;
    }

    protected void afterInit() {

    }
    @Override
    final public void setActionListener(IActionListener listener) {
        actionListener = listener;
    }

    protected void sendAction(int action, IActionContainer actionContainer, Bundle bundle) {
        // An action sent before setActionListener is dropped.
        if (actionListener != null) {
            actionListener.handleAction(action,actionContainer, bundle);
        }
    }

    @Override
    public void handleExtensionAction(int action, IActionContainer actionContainer,  Bundle bundle) {
        // do nothing
    }

    @Override
    public IExtensionMenuView getFloatWinMenuView() {
        return null;
    }

    @Override
    public void onLoginFinished(boolean success, OnExecuteCallback callback) {
        // Running the callback right away lets the login flow continue when a component has
        // nothing to add.
        if (callback != null) {
            callback.onCallback();
        }
    }

    @Override
    public void submitUserData(final Activity activity,  final SDKPlayerData sdkPlayerData) {
        // do nothing
    }

    @Override
    public void beforePay(final Activity activity, final SDKOrderData params, OnExecuteCallback callback) {
        // Same pass-through as onLoginFinished, so payment goes on unless a subclass delays or
        // withholds the callback.
        if (callback != null) {
            callback.onCallback();
        }
    }

    @Override
    public boolean onPayResult(IActionContainer actionContainer, int type, boolean success, BaseResultBean bean) {
        // false for every pay result unless a subclass overrides it.
        return false;
    }

    @Override
    public int getPaymentType() {
        // 0 unless a subclass supplies its own payment type.
        return 0 ;
    }

    @Override
    public String getPaymentDesc() {
        return null;
    }

    @Override
    public String getPaymentIcon() {
        return null;
    }

    @Override
    public void clear() {

    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
