/*
 * Payment component built on BasePay that reports it does not override platform payment.
 */
package com.jalnoren.sdk;

import com.jalnoren.game.sdk.base.BasePay;

/**
 * isOverride returning false keeps this class on the BasePay payment path.
 */
public class HZSDKPay extends BasePay{

    /**
     * 是否完全独立，不走平台支付
     */
    @Override
    public boolean isOverride() {
        return false;
    }

}
