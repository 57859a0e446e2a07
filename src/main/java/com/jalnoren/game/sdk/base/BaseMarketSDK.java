/*
 * Pays by first asking the server to create an order and then handing the returned order to a
 * subclass. pay stores the caller's order in currentOrderData, sends the create-order request, and
 * on success replaces that field with the order built by updateData. A failed request goes to the
 * error hook, and so does a success with no data. pay is final, so subclasses act only through the
 * hooks: onCreatedOrderResponseSuccess is required, while the raw-response, error and error-tip
 * hooks have defaults.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;

import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.net.DefaultCallback;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.OrderIdResultBean;

public abstract class BaseMarketSDK extends BaseSDK {
    protected SDKOrderData currentOrderData;

    @Override
    public final void pay(final Activity activity, final SDKOrderData params) {
        // Stored before the request, so until a successful response with data arrives,
        // currentOrderData holds the caller's unchanged order.
        currentOrderData = params;
        requestCreateOrder(params, activity, new DefaultCallback<BaseResultBean<OrderIdResultBean>>() {
            @Override
            public void onResult(String flag, BaseResultBean<OrderIdResultBean> result) {
                onCreatedOrderResponse(activity, flag, result);
            }

            @Override
            protected void onSuccess(BaseResultBean<OrderIdResultBean> result) {
                super.onSuccess(result);
                // With data, the server result is merged into params through updateData, and the
                // merged order replaces currentOrderData before the success hook runs.
                if (result.data != null) {
                    SDKOrderData orderData = result.data.updateData(params);
                    currentOrderData = orderData;
                    onCreatedOrderResponseSuccess(activity, orderData);
                } else {
                    onCreatedOrderResponseError(activity, result);
                }
            }

            @Override
            protected void onFailed(BaseResultBean<OrderIdResultBean> result) {
                super.onFailed(result);
                onCreatedOrderResponseError(activity, result);
            }

            @Override
            public boolean isShowErrorTip() {
                return isShowCreateOrderErrorTip();
            }
        });
    }

    protected void onCreatedOrderResponse(Activity activity, String flag, BaseResultBean<OrderIdResultBean> result) {

    }

    protected abstract void onCreatedOrderResponseSuccess(Activity activity, SDKOrderData orderData);

    protected void onCreatedOrderResponseError(Activity activity, BaseResultBean<OrderIdResultBean> result) {

    }

    protected boolean isShowCreateOrderErrorTip() {
        return true;
    }
}
