/*
 * Default UI that picks a payment dialog by the presenter's channel key and falls back to the
 * generic PayDialog for any other key. Each dialog builder follows the same order: construct the
 * dialog with the activity and order, attach getOwnerActionListener(), optionally set window size,
 * gravity and background alpha, then show it. Exit and web dialogs are also routed here, with the
 * exit dialog handed to BaseUI's default.
 */
package com.jalnoren.game.sdk.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;

import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.base.BaseUI;
import com.jalnoren.game.sdk.base.IDefaultUI;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.mobile.dialog.BaseDialog;
import com.jalnoren.mobile.dialog.WebViewDialog;
import com.jalnoren.mobile.dialog.pay.PayDialog;
import com.jalnoren.mobile.dialog.pay.PayHuaweiDialog;
import com.jalnoren.mobile.dialog.pay.PayOppoDialog;
import com.jalnoren.mobile.dialog.pay.PayVivoDialog;
import com.jalnoren.mobile.dialog.pay.PayXiaomiDialog;
import com.jalnoren.mobile.dialog.pay.PayYsdkDialog;
import com.jalnoren.mobile.fragment.ExitDialogFragment;
import com.jalnoren.mobile.utils.Utils;

/***
 * 游戏默认界面，按渠道显示支付对话框
 */
public class DefaultUI extends BaseUI implements IDefaultUI {

    public DefaultUI(IPresenter iPresenter) {
        super(iPresenter);
    }

    /**
     * Delegates straight to showDefaultExitDialog inherited from BaseUI; there is no
     * channel-specific variant.
     */
    @Override
    public void showExitDialog(Activity activity, Bundle cfg, ExitDialogFragment.OnExitListener onExitListener) {
        showDefaultExitDialog(activity,cfg,onExitListener);
    }

    /**
     * Keys are compared with case-sensitive equals in the order YSDK, Vivosdk, Opposdk, Huaweisdk,
     * Xiaomisdk, and the channel key must not be null. Any other key, an empty one included,
     * reaches showDefPayDialog, the only branch that uses payType, desc and iconUrl.
     */
    @Override
    public void showPayDialog(Activity activity, SDKOrderData params, int payType, String desc, String iconUrl) {
        if (iPresenter.getChannelKey().equals("YSDK")){
            showYsdkDialog(activity,params);
        }else if (iPresenter.getChannelKey().equals("Vivosdk")){
            showVivoDialog(activity,params);
        }else if (iPresenter.getChannelKey().equals("Opposdk")){
            showOppoDialog(activity,params);
        }else if (iPresenter.getChannelKey().equals("Huaweisdk")){
            showHwdDialog(activity,params);
         }else if (iPresenter.getChannelKey().equals("Xiaomisdk")){
            showXiaomiDialog(activity,params);
        } else {
            showDefPayDialog(activity,params,payType,desc,iconUrl);
        }
    }

    /**
     * Returns the already shown dialog so the caller can keep a handle to it; both click listeners
     * are passed through unchanged.
     */
    @Override
    public BaseDialog showWebDialog(Activity activity, String title, String url, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
        WebViewDialog dialog = new WebViewDialog(activity);

        dialog.setCurrentTitle(title);
        dialog.setUrl(url);
        dialog.setPositiveClickListener(positiveClickListener);
        dialog.setNegativeClickListener(negativeClickListener);
        dialog.show();

        return dialog;
    }

    /**
     * The description and icon are set only when payType is above 0, so 0 or a negative value
     * leaves them unset.
     */
    private void showDefPayDialog(Activity activity, SDKOrderData orderData, int payType, String paymentDesc, String paymentIconUrl) {
        PayDialog  dialog = new PayDialog(activity, orderData, payType);

        if (payType > 0) {
            dialog.setPaymentDesc(paymentDesc);
            dialog.setPaymentIcon(paymentIconUrl);
        }
        dialog.setActionListener(getOwnerActionListener());
        // Two of the window sizes go through Utils.dip2px here, whereas the channel dialogs pass
        // plain numbers.
        dialog.getWindow(1f, -2, 0, Utils.dip2px(activity, 10), -2, -2, 0, Utils.dip2px(activity, 15)).setGravity(Gravity.CENTER);
        dialog.setBackGroundAlpha(0.5f);
        dialog.show();
    }

    private void showYsdkDialog(Activity activity, SDKOrderData data) {
        PayYsdkDialog payDialog = new PayYsdkDialog(activity,data);
        payDialog.setActionListener(getOwnerActionListener());
        payDialog.getWindow(1.5f, -2, 0, 10, -1, -2, 0, 10).setGravity(Gravity.CENTER);
        // Dims the background the least of all the builders, 0.1 against 0.5 elsewhere.
        payDialog.setBackGroundAlpha(0.1f);
        payDialog.show();
    }


    private void showVivoDialog(Activity activity, SDKOrderData data) {
        PayVivoDialog payDialog = new PayVivoDialog(activity,data);
        payDialog.setActionListener(getOwnerActionListener());
        payDialog.getWindow(0.8f, -2, 0, 10, -2, -2, 0, 10).setGravity(Gravity.CENTER);
        payDialog.setBackGroundAlpha(0.5f);
        payDialog.show();
    }

    /**
     * Unlike the Ysdk, Vivo and Xiaomi builders, it makes no getWindow or setBackGroundAlpha call,
     * so the dialog keeps its own window settings.
     */
    private void showOppoDialog(Activity activity, SDKOrderData data) {
        PayOppoDialog payDialog = new PayOppoDialog(activity,data);
        payDialog.setActionListener(getOwnerActionListener());
        payDialog.show();
    }

    /**
     * Like the Oppo builder, it skips window sizing and background alpha.
     */
    private void showHwdDialog(Activity activity, SDKOrderData data) {
        PayHuaweiDialog payDialog = new PayHuaweiDialog(activity,data);
        payDialog.setActionListener(getOwnerActionListener());
        payDialog.show();
    }

    private void showXiaomiDialog(Activity activity, SDKOrderData data) {
        PayXiaomiDialog payDialog = new PayXiaomiDialog(activity,data);
        payDialog.setActionListener(getOwnerActionListener());
        // The only dialog anchored to the bottom edge and centred horizontally rather than centred
        // on screen.
        payDialog.getWindow(0.73f, -2, 0, 10, -2, -2, 0, 5).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        payDialog.setBackGroundAlpha(0.5f);
        payDialog.show();
    }
}
