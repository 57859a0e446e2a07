/*
 * Pay plugin that sends pay to the resolved SDK: a BaseSDK gets doPay and any other ISDK its own
 * pay. The owner SDK is the BaseSDK instance, every method counts as supported, and the open key
 * is null.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;

import com.jalnoren.game.sdk.SDKOrderData;

public abstract class BasePay extends BasePlugin implements IPay {

    @Override
    public void pay(Activity activity, SDKOrderData params) {
        ISDK sdk = getSDK();
        if (sdk instanceof BaseSDK) {
            ((BaseSDK) sdk).doPay(activity, params);
        } else {
            sdk.pay(activity, params);
        }
    }

    @Override
    public String getOpenKey() {
        return null;
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    protected ISDK getOwnerSDK() {
        return BaseSDK.getInstance();
    }
}
