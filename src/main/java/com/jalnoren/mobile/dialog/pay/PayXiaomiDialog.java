/*
 * Shows an order summary (app and product name, price) with a WeChat/Alipay chooser whose confirm
 * row starts payment through doPay. setupView adds a bottom margin, finds the views, fills them
 * through refreshOrderView, hides the methods flagged by the order, preselects the one left, then
 * calls applyDialogCompat. A tap on a method row stores the choice in mPayType, and enterSelect
 * restyles the rows and rewrites the confirm label. The confirm row calls enterSelect in pay mode,
 * sending the price and order id captured earlier.
 */
package com.jalnoren.mobile.dialog.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.mobile.utils.Utils;

public class PayXiaomiDialog extends BasePayDialog implements View.OnClickListener {
	private static final String TAG = "PayXiaomiDialog";
	private int mRatio;
	
	private int mPayType = 0;
	/**
	 * Indexed by mPayType to name the method in the confirm label. Indices 0 and 1 match the
	 * WeChat and Alipay pay types used in enterSelect.
	 */
	private String[] mPayTypeText = new String[]{"微信", "支付宝"};
	private LinearLayout mLayoutWeicaht;
	private LinearLayout mLayoutAlipay;
	private ImageView mImageAlipay;
	private ImageView mImageWeicaht;
	
	private TextView mGameCoin;
	private TextView mGameCoinPrice;

	/**
	 * The confirm control is a clickable LinearLayout row, and its text lives in mConfirmBtnPrice.
	 */
	private LinearLayout mConfirmBtn;
	private TextView mConfirmBtnPrice;
	
	private int payMoney;
	private String serverId;
	private String orderid;
	private int hideAlipay = 0;
	private int hideWx = 0;
	
	
	/**
	 * params is read at once for ratio and both hide flags, so a null order throws here.
	 */
	public PayXiaomiDialog(Activity activity, SDKOrderData params) {
		super(activity);
		mParams = params;
		mRatio = params.ratio;
		hideAlipay = params.hideAlipay;
		hideWx = params.hideWx;
	}
	
	@Override
	protected ViewGroup.LayoutParams getDefaultLayoutParams() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	protected int getContentLayoutId() {
		return loadLayout(getSDKTheme().payLayout("Xiaomisdk"));
	}
	
	@Override
	protected void setupView(View contentView) {
		// The content view's layout params must be MarginLayoutParams, or this cast throws. The
		// 8dp margin is converted to pixels for the device density.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
		layoutParams.bottomMargin = Utils.dip2px(mContext, 8.0f);
		
		// Setting the params back makes the view pick up the changed margin.
		contentView.setLayoutParams(layoutParams);

		mImageAlipay = (ImageView) contentView.findViewById(loadId("gr_xiaomi_pay_select_iv_alipay"));
		mImageWeicaht = (ImageView) contentView.findViewById(loadId("gr_xiaomi_pay_select_iv_weichat"));
		mConfirmBtn = (LinearLayout) contentView.findViewById(loadId("gr_xiaomi_pay_comfirm"));
		mConfirmBtn.setOnClickListener(this);
		
		mLayoutWeicaht = (LinearLayout) contentView.findViewById(loadId("gr_xiaomi_pay_part_layout_weichat"));
		mLayoutWeicaht.setOnClickListener(this);

		mLayoutAlipay = (LinearLayout) contentView.findViewById(loadId("gr_xiaomi_pay_part_layout_alipay"));
		mLayoutAlipay.setOnClickListener(this);

		mGameCoin = (TextView) contentView.findViewById(loadId("gr_xiaomi_pay_game_coin"));
		mGameCoinPrice = (TextView) contentView.findViewById(loadId("gr_xiaomi_pay_game_price"));
		mConfirmBtnPrice = (TextView) contentView.findViewById(loadId("gr_xiaomi_pay_comfirm_text"));
		// This runs while mPayType is still 0, so the confirm label first names WeChat; the Alipay
		// preselect below rewrites it.
		refreshOrderView();
		if (hideAlipay == 1){
			mLayoutAlipay.setVisibility(View.GONE);
		}
		if (hideWx == 1){
			mLayoutWeicaht.setVisibility(View.GONE);
		}

		// With exactly one method hidden, the other is selected, and its row is styled and named
		// in the label. With both shown, the layout's initial styling stays until a tap.
		if (hideAlipay ==1 && hideWx == 0){
			mPayType = 0;
			enterSelect(mPayType, false);
		}
		if (hideAlipay == 0 && hideWx == 1){
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		applyDialogCompat();
	}
    
	@Override
	public void onClick(View v) {
		// Only the two method rows and the confirm row have this listener; no close control is
		// wired here.
		if (v == mLayoutWeicaht) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}
		if (v == mLayoutAlipay) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		
		if(v == mConfirmBtn){
			// With both methods hidden there is no way to pay, so a maintenance toast replaces the
			// doPay call.
			if (hideAlipay == 1 && hideWx == 1){
				ToastUtils.toastShow(mContext,"支付系统正在维护");
			}else{
				enterSelect(mPayType, true);
			}

		}
	}
	
	/**
	 * In selection mode, the check image shows on the chosen row and hides on the other, the two
	 * row backgrounds swap, and the confirm label is rebuilt. Type 1 styles Alipay and any other
	 * value styles WeChat. Because the label indexes mPayTypeText, only 0 or 1 may be passed.
	 */
	private void enterSelect(int mType, boolean isPay) {
		if (!isPay) {
			if (mType == 1) {
				mImageAlipay.setVisibility(View.VISIBLE);
				mImageWeicaht.setVisibility(View.GONE);
				
				mLayoutAlipay.setBackground(mContext.getResources().getDrawable(loadDrawable("yj_xiaomi_pay_select_background")));
				mLayoutWeicaht.setBackground(mContext.getResources().getDrawable(loadDrawable("yj_xiaomi_pay_unselected_background")));
			} else {
				mImageAlipay.setVisibility(View.GONE);
				mImageWeicaht.setVisibility(View.VISIBLE);
				
				mLayoutAlipay.setBackground(mContext.getResources().getDrawable(loadDrawable("yj_xiaomi_pay_unselected_background")));
				mLayoutWeicaht.setBackground(mContext.getResources().getDrawable(loadDrawable("yj_xiaomi_pay_select_background")));
			}
			mConfirmBtnPrice.setText("使用" + mPayTypeText[mType] + "支付"+mParams.paidAmountValue()+"元");
		} else {
			if (mParams == null) {
				Log.i(TAG, "toPay WdToBuyInfo is null");
			} else {
				// The defaults are written into the order itself: an empty server id becomes "1",
				// and only a null product description is replaced.
				if (TextUtils.isEmpty(mParams.getServerId())) {
					mParams.setServerId("1");
				}
				if (mParams.getProductDesc() == null) {
					mParams.setProductDesc("商品");
				}
				switch (mType) {
					case 0:
						// payMoney and orderid are the snapshots from the last refreshOrderView.
						doPay(300, "微信", mParams.getServerId(), payMoney, orderid, 0.55f, 0.35f);
						break;
					case 1:
						doPay(301, "支付宝", mParams.getServerId(), payMoney, orderid, 0.55f, 0.35f);
						break;
				}
			}
		}
	}
	
	@Override
	public void close() {
		super.dismiss();
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	@Override
	protected void refreshOrderView() {
		if (mParams != null) {
			// mContext is cast to Activity to read the app name, which is joined to the product
			// name with a hyphen.
			mGameCoin.setText(Utils.getApplicationName((Activity) mContext)+"-"+mParams.getProductName());
			// ".00" is appended as text, so the label is amountConvertYuan's result followed by
			// ".00元"; for example, 6 shows as "6.00元".
			mGameCoinPrice.setText(mParams.amountConvertYuan() + ".00元");
			// This uses the current mPayType, so a call made after the user picks Alipay keeps
			// Alipay in the label.
			mConfirmBtnPrice.setText("使用" + mPayTypeText[mPayType] + "支付"+mParams.paidAmountValue()+"元");
			payMoney = mParams.getPrice();
			serverId = mParams.getServerId() + "";
			orderid = mParams.orderID;
		}
		// This logs on every call, including when mParams is null and no view was filled.
		Log.i(TAG, "refreshOrderView");
	}
}
