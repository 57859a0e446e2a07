/*
 * A payment-method picker dialog for an order. setupView binds the close button and six method
 * rows to this click listener, fills the coin and price labels through refreshOrderView, and uses
 * hideAlipay to choose between the Alipay row and the phone-card row. A click on the WeChat or
 * Alipay row goes from onClick to enterSelect, which fills in missing order fields and calls doPay
 * with a method code, the cached price and the order id. The remaining four rows only show an
 * intercept notice. Each payment or notice is sized by getPopSize from the current screen.
 */
package com.jalnoren.mobile.dialog.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.mobile.utils.ScreenUtils;

public class PayYsdkDialog extends BasePayDialog implements View.OnClickListener {

    private static final String TAG = "PayYsdkDialog";

    private TextView mTitleText;
    private ImageView mCloseBtn;
    private RelativeLayout mLayoutWeicaht;
    private RelativeLayout mLayoutAlipay;
    private RelativeLayout mLayoutQQWallet;
    private RelativeLayout mLayoutQQCoin;
    private RelativeLayout mLayoutQQCard;
    private RelativeLayout mLayoutPhoneCard;
    private TextView mGameCoin;
    private TextView mRmbCoin;

    /**
     * payMoney, serverId and orderid are written only by refreshOrderView; payMoney and orderid
     * are the values doPay receives.
     */
    private int payMoney;
    private String serverId;
    private String orderid;
    private boolean isPaying = false;
    /**
     * 0 selects WeChat and 1 selects Alipay in enterSelect; any other value makes enterSelect do
     * nothing.
     */
    private int mPayType = 0;
    private boolean isChangeScreenOrientation = false;
    /**
     * A value of 1 hides the Alipay row and shows the phone-card row; any other value does the
     * reverse.
     */
    private int hideAlipay;
    /**
     * Multiplies the rounded yuan amount to give the coin count shown in mGameCoin.
     */
    private int mRatio;

    public PayYsdkDialog(Activity context, SDKOrderData params) {
        super(context, ResLoader.get(context).style("yj_PayDialog_ysdk"));
        mParams = params;
        hideAlipay = params.hideAlipay;
        mRatio = params.ratio;//兑换比例
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getWindowAnimationsId() {
        return loadStyle("yj_dialogWindowAnim");
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().payLayout("YSDK"));
    }

    @Override
    protected void setupView(View contentView) {

        mCloseBtn = contentView.findViewById(loadId("gr_ysdk_dialog_title_bar_button_close"));
        mCloseBtn.setOnClickListener(this);

        mTitleText = contentView.findViewById(loadId("gr_ysdk_dialog_title_bar_titletext"));

        /**
         * 查找支付方式控件列表
         */
        mLayoutWeicaht = contentView.findViewById(loadId("gr_ysdk_pay_part_layout_weichat"));
        mLayoutWeicaht.setOnClickListener(this);
        mLayoutAlipay = contentView.findViewById(loadId("gr_ysdk_pay_part_layout_alipay"));
        mLayoutAlipay.setOnClickListener(this);
        mLayoutQQWallet = contentView.findViewById(loadId("gr_ysdk_pay_part_layout_qqwallet"));
        mLayoutQQWallet.setOnClickListener(this);
        mLayoutQQCoin = contentView.findViewById(loadId("gr_ysdk_pay_part_layout_qqcoin"));
        mLayoutQQCoin.setOnClickListener(this);
        mLayoutQQCard = contentView.findViewById(loadId("gr_ysdk_pay_part_layout_qqcard"));
        mLayoutQQCard.setOnClickListener(this);
        mLayoutPhoneCard = contentView.findViewById(loadId("gr_ysdk_pay_part_layout_phonecard"));
        mLayoutPhoneCard.setOnClickListener(this);

        mGameCoin = contentView.findViewById(loadId("gr_ysdk_pay_game_coin"));
        mRmbCoin = contentView.findViewById(loadId("gr_ysdk_pay_rmb_coin"));

        /**
         * 刷新订单信息
         */
        refreshOrderView();
        mTitleText.setText("确认支付方式");
        /**
         * 隐藏掉不必要的支付方式
         */

        if (hideAlipay != 1) {
            mLayoutAlipay.setVisibility(View.VISIBLE);
            mLayoutPhoneCard.setVisibility(View.GONE);
        } else {
            mLayoutAlipay.setVisibility(View.GONE);
            mLayoutPhoneCard.setVisibility(View.VISIBLE);
        }
        Log.i(TAG, "onCreate");
        applyDialogCompat();


    }

    /**
     * 确认支付
     */
    private void enterSelect(int mType, int width, int height) {

        // With no order data, only a log line is written and nothing is paid.
        if (mParams == null) {
            Log.i(TAG, "toPay WdToBuyInfo is null");
        } else {
            // An empty server id falls back to "1" and a null description to "商品" before paying.
            if (TextUtils.isEmpty(mParams.getServerId())) {
                mParams.setServerId("1");
            }
            if (mParams.getProductDesc() == null) {
                mParams.setProductDesc("商品");
            }

            // Code 300 goes with WeChat and 301 with Alipay; the width and height come from
            // getPopSize and are forwarded unchanged.
            switch (mType) {
                case 0:
                    // 微信
                    doPay(300, "微信", mParams.getServerId(), payMoney, orderid, width, height);
                    break;
                case 1:
                    // 支付宝
                    doPay(301, "支付宝", mParams.getServerId(), payMoney, orderid, width, height);
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onClick(View v) {

        if (v == mCloseBtn) {
            dismiss();
        } else {
            // The popup size is computed before the clicked row is known, so it is shared by both
            // payment calls and the intercept notice.
            int[] size = getPopSize(getActivity());
            if (v == mLayoutWeicaht) {
                mPayType = 0;
                enterSelect(mPayType, size[0], size[1]);
            }
            if (v == mLayoutAlipay) {
                mPayType = 1;
                enterSelect(mPayType, size[0], size[1]);
            }

            // These four rows never reach doPay; they only show a notice that points the user to
            // WeChat.
            if (v == mLayoutQQWallet || v == mLayoutQQCoin || v == mLayoutQQCard || v == mLayoutPhoneCard) {

                showPayInterceptDialog(getActivity(), "该支付方式暂未开通，请选择微信支付！",size[0],size[1]);

            }
        }
    }

    /**
     * 得到弹窗的宽高
     */
    private int[] getPopSize(Context ctx) {
        // Width is half the longer screen side and height 40% of the shorter side, whatever the
        // orientation. For example, 1920×1080 and 1080×1920 both give 960×432.
        int w = ScreenUtils.getScreenWidth(ctx);
        int h = ScreenUtils.getScreenHeight(ctx);
        int pw = 0;
        int ph = 0;
        if (w > h) {
            pw = (int) (w * 0.5f);
        } else {
            pw = (int) (h * 0.5f);
        }
        if (w > h) {
            ph = (int) (h * 0.4f);
        } else {
            ph = (int) (w * 0.4f);
        }
        return new int[]{pw, ph};
    }

    @Override
    public void close() {
        // Portrait is restored only if the stored orientation is portrait; the flag is cleared
        // only in that case.
        if (isChangeScreenOrientation) {
            if (SDKStorage.get().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isChangeScreenOrientation = false;
            }
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void refreshOrderView() {
        // With null mParams nothing is set, so payMoney stays 0 and orderid stays null.
        if (mParams != null) {
            if (mParams.getProductName() != null) {
                // Multiplication binds before string concatenation, so a rounded amount of 6 with
                // ratio 10 shows "元宝 × 60". Both labels are gated on the product name, not on the
                // amounts.
                mGameCoin.setText("元宝 × " + mParams.amountConvertRoundYuan() * mRatio);
            }
            if (mParams.getProductName() != null) {
                mRmbCoin.setText("￥" + mParams.paidAmount);
            }
            // The price and order id are what enterSelect passes to doPay, so this method must run
            // before any payment click. Note that "" + null turns a null server id into the text "null".
            payMoney = mParams.getPrice();
            serverId = mParams.getServerId() + "";
            orderid = mParams.orderID;
        }
    }

}
