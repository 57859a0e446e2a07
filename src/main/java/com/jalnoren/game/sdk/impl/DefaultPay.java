/*
 * Default payment entry that initialises BasePay with the presenter, accepts every method name and
 * returns an empty open key.
 */
package com.jalnoren.game.sdk.impl;

import com.jalnoren.game.sdk.base.BasePay;
import com.jalnoren.game.sdk.base.IPresenter;

/***
 * 游戏支付默认入口
 */
public class DefaultPay extends BasePay {

    public DefaultPay(IPresenter iPresenter) {
        init(iPresenter);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public String getOpenKey() {
        return "";
    }

}
