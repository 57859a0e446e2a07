/*
 * Full-screen white payment page with WeChat and Alipay rows. Tapping a row marks it selected, and
 * the confirm button pays with the marked type through doPay, scaled 0.6 by 0.4. Unlike PayDialog,
 * it pays directly from the order given to the constructor without first requesting order
 * creation. refreshOrderView copies the price and order id into the fields that doPay reads. The
 * order's hide flags decide which rows appear, and when exactly one is hidden the other is
 * preselected.
 */
package com.jalnoren.mobile.dialog.pay;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.SDKOrderData;

public class PayHuaweiDialog extends BasePayDialog implements View.OnClickListener{

    private TextView mProductMoney;
    private TextView mPayMoney;
    private ImageView mImageAlipay;
    private ImageView mImageWeicaht;
    private LinearLayout mLayoutAlipay;
    private RelativeLayout mLayoutWeicaht;
    private Button mComfirmBtn;
    private ImageView mBackBtn;

    private String agentId;
    private String serverId;
    private String userName;

    /**
     * Zero equals WECHAT, so WeChat is the pay type even before the user marks a row.
     */
    private int mPayType = 0;

    private int hideAlipay =0;
    private int hideWx =0;

    private String orderid;
    private int payMoney;
    private int mRatio;

    /**
     * params must be non-null, since its fields are read here directly.
     */
    public PayHuaweiDialog(@NonNull Activity activity, SDKOrderData params) {
        super(activity);
        mParams =params;
        mRatio = params.ratio;
        hideAlipay = params.hideAlipay;
        hideWx = params.hideWx;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().payLayout("Huaweisdk"));
    }

    @Override
    protected void setupView(final View contentView) {

        mBackBtn = (ImageView) contentView.findViewById(loadId("gr_huawei_dialog_title_bar_button_back"));
        mProductMoney = (TextView) contentView.findViewById(loadId("gr_huawei_dialog_pay_money"));
        mPayMoney = (TextView) contentView.findViewById(loadId("gr_huawei_dialog_will_pay_money"));
        mImageAlipay = (ImageView) contentView.findViewById(loadId("gr_huawei_select_alipay"));
        mImageWeicaht = (ImageView) contentView.findViewById(loadId("gr_huawei_select_wechat"));
        mLayoutAlipay = (LinearLayout) contentView.findViewById(loadId("gr_huawei_pay_part_layout_alipay"));
        mLayoutWeicaht = (RelativeLayout) contentView.findViewById(loadId("gr_huawei_pay_part_layout_wechat"));
        mComfirmBtn = (Button) contentView.findViewById(loadId("gr_huawei_pay_comfirm"));

        // Every view found above is dereferenced without a null check, so the layout must contain
        // all of them.
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        mLayoutAlipay.setOnClickListener(this);
        mLayoutWeicaht.setOnClickListener(this);
        mComfirmBtn.setOnClickListener(this);
        // Fills the amounts and caches payMoney and orderid before any confirm tap can pay.
        this.refreshOrderView();
        if(hideAlipay == 1){
            mLayoutAlipay.setVisibility(View.GONE);
        }
        if(hideWx == 1){
            mLayoutWeicaht.setVisibility(View.GONE);
        }
        // With exactly one row hidden, the visible one is both chosen and shown as selected; with
        // both visible, no mark is drawn and mPayType stays WECHAT.
        if(hideAlipay == 1 && hideWx == 0){
            mPayType =WECHAT;
            enterSelect(mPayType, false);
        }
        if(hideAlipay == 0 &&  hideWx == 1){
            mPayType =ALIPAY;
            enterSelect(mPayType, false);
        }
    }

    @Override
    protected int getBackgroundDrawableId() {
        return android.R.color.white;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            // dismiss does not return, but the later checks cannot match the back button.
            dismiss();
        }
        if (v == mLayoutWeicaht) {
            mPayType = WECHAT;
            enterSelect(mPayType, false);
        }
        if (v == mLayoutAlipay) {
            mPayType = ALIPAY;
            enterSelect(mPayType, false);
        }
        if (v == mComfirmBtn) {
            // With both rows hidden, only a maintenance toast appears and no payment starts.
            if(hideAlipay == 1 && hideWx == 1){
                ToastUtils.toastShow(getActivity(),"支付系统正在维护");
                return;
            }
            enterSelect(mPayType, true);
        }
    }

    /**
     * When isPay is false, this only swaps the selection images; when true, it pays, and a type
     * other than WECHAT or ALIPAY does nothing.
     */
    private void enterSelect(int mType, boolean isPay) {
        if (isPay == false) {
            if (mType == ALIPAY) {
                mImageAlipay.setImageResource(loadDrawable("yj_pay_select_true_huawei"));
                mImageWeicaht.setImageResource(loadDrawable("yj_pay_select_false_huawei"));
            } else {
                mImageAlipay.setImageResource(loadDrawable("yj_pay_select_false_huawei"));
                mImageWeicaht.setImageResource(loadDrawable("yj_pay_select_true_huawei"));
            }
        } else {
            String TAG = PayHuaweiDialog.class.getName();

            if (mParams == null) {
                Log.i(TAG, "toPay WdToBuyInfo is null");
            } else {
                // An empty server id falls back to "1", which doPay is given.
                if (TextUtils.isEmpty(mParams.getServerId())) {
                    // doPay then reads the server id back from mParams, so it sees the "1".
                    mParams.setServerId("1");
                }
                switch (mType) {
                case WECHAT:
                    // Action 300 triggers the WeChat install check in the base class; the 0.6 and
                    // 0.4 scales both multiply the screen height there.
                    doPay(300, "微信", mParams.getServerId(), payMoney, orderid,0.6F,0.4F);
                    break;
                case ALIPAY:
                    doPay(301, "支付宝", mParams.getServerId(), payMoney, orderid,0.6F,0.4F);
                    break;
            }
            }
        }
    }

    @Override
    protected void refreshOrderView() {
        if (mParams != null) {
            // The product price comes from amountConvertYuan and the paid amount is shown raw,
            // both prefixed with the yuan sign.
            mProductMoney.setText("\u00A5"+mParams.amountConvertYuan());

            mPayMoney.setText("\u00A5"+mParams.paidAmount);

            // These are the cached values that enterSelect passes to doPay.
            payMoney = mParams.getPrice();
            serverId ="" + mParams.getServerId();
            orderid = mParams.orderID;

        }
    }
}
