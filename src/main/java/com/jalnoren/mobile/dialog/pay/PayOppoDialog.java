/*
 * Shows a full-screen chooser where the player picks WeChat or Alipay for an order and then starts
 * payment through the base dialog's doPay. setupView finds the views, fills the money and button
 * labels through refreshOrderView, and applies the order's hide flags. A tap on a method row
 * stores the choice in mPayType and updates the check images through enterSelect. The confirm
 * button calls enterSelect again in pay mode, and that call sends the price and order id that
 * refreshOrderView captured.
 */
package com.jalnoren.mobile.dialog.pay;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.SDKOrderData;

public class PayOppoDialog extends BasePayDialog implements View.OnClickListener {
	
	private int mRatio;
	
	/**
	 * 0 pays by WeChat (code 300) and 1 by Alipay (code 301). It starts at 0, so confirming with
	 * both rows shown and none tapped pays by WeChat.
	 */
	private int mPayType = 0;
	private int payMoney;
	private String serverId;
	private String orderid;
	
	private ImageView mBackBtn;
	private TextView mPayMoney;
	private ImageView mImageAlipay;
	private ImageView mImageWeicaht;
	private RelativeLayout mLayoutAlipay;
	private LinearLayout mLayoutWeicaht;
	/**
	 * Copied from the order. Only the value 1 hides a method; any other value leaves it shown.
	 */
	private int hideAlipay = 0;
	private int hideWx = 0;
	private Button mComfirmBtn;
	
	/**
	 * params is read right away for ratio and both hide flags, so a null order throws here.
	 */
	public PayOppoDialog(@NonNull Activity activity, SDKOrderData params) {
		super(activity);
		mParams = params;
		mRatio = params.ratio;
		hideAlipay = params.hideAlipay;
		hideWx = params.hideWx;
	}
	
	@Override
	public boolean isFullScreen() {
		return true;
	}
	
	@Override
	protected int getWindowAnimationsId() {
		return loadStyle("yj_dialogWindowAnim");
	}
	
	@Override
	protected int getBackgroundDrawableId() {
		return android.R.color.white;
	}
	
	@Override
	protected int getContentLayoutId() {
		return loadLayout(getSDKTheme().payLayout("Opposdk"));
	}
	
	@Override
	protected ViewGroup.LayoutParams getDefaultLayoutParams() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	protected void setupView(View contentView) {
		mBackBtn = (ImageView) contentView.findViewById(loadId("gr_oppo_dialog_title_bar_button_back"));
		mPayMoney = (TextView) contentView.findViewById(loadId("gr_oppo_dialog_pay_money"));
		mImageAlipay = (ImageView) contentView.findViewById(loadId("gr_oppo_select_alipay"));
		mImageWeicaht = (ImageView) contentView.findViewById(loadId("gr_oppo_select_weichat"));
		mLayoutAlipay = (RelativeLayout) contentView.findViewById(loadId("gr_oppo_pay_part_layout_alipay"));
		mLayoutWeicaht = (LinearLayout) contentView.findViewById(loadId("gr_oppo_pay_part_layout_weichat"));
		mComfirmBtn = (Button) contentView.findViewById(loadId("gr_oppo_pay_comfirm"));
		
		mBackBtn.setOnClickListener(this);
		mLayoutAlipay.setOnClickListener(this);
		mLayoutWeicaht.setOnClickListener(this);
		mComfirmBtn.setOnClickListener(this);
		// This call must come after the view lookups because it writes to mPayMoney and
		// mComfirmBtn.
		refreshOrderView();

		if (hideAlipay == 1){
			mLayoutAlipay.setVisibility(View.GONE);
		}
		if (hideWx == 1){
			mLayoutWeicaht.setVisibility(View.GONE);
		}

		// With exactly one method hidden, the other is marked selected. With both shown nothing is
		// preselected, and with both hidden the confirm button only shows a toast.
		if (hideAlipay ==1 && hideWx == 0){
			mPayType = 0;
			enterSelect(mPayType, false);
		}
		if (hideAlipay == 0 && hideWx == 1){
			mPayType = 1;
			enterSelect(mPayType, false);
		}
	}
	
	@Override
	public void onClick(View v) {
		// These are separate ifs, but each compares against a different view, so one click matches
		// at most one branch.
		if (v == mBackBtn) {
			dismiss();
		}
		if (v == mLayoutWeicaht) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}
		if (v == mLayoutAlipay) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		
		
		if (v == mComfirmBtn) {
			// With both methods hidden there is no way to pay, so a maintenance toast replaces the
			// doPay call.
			if (hideAlipay == 1 && hideWx == 1){
				ToastUtils.toastShow(getActivity(),"支付系统正在维护");
			}else{

				enterSelect(mPayType, true);
			}

			
		}
	}
	
	/**
	 * With isPay false, only the two check images change: type 1 marks Alipay and any other value
	 * marks WeChat. With isPay true, payment starts for type 0 or 1, and any other value does
	 * nothing.
	 */
	private void enterSelect(int mType, boolean isPay) {
		if (!isPay) {
			if (mType == 1) {
				mImageAlipay.setImageResource(loadDrawable("yj_pay_select_true_oppo"));
				mImageWeicaht.setImageResource(loadDrawable("yj_pay_select_false_oppo"));
			} else {
				mImageAlipay.setImageResource(loadDrawable("yj_pay_select_false_oppo"));
				mImageWeicaht.setImageResource(loadDrawable("yj_pay_select_true_oppo"));
			}
		} else {
			if (mParams == null) {
				Log.i(PayOppoDialog.class.getName(), "toPay WdToBuyInfo is null");
			} else {
				// An empty server id is replaced with "1" on the order object itself, so later
				// reads of mParams see the default too.
				if (TextUtils.isEmpty(mParams.getServerId())) {
					mParams.setServerId("1");
				}
				switch (mType) {
					case 0:
						// payMoney and orderid are the values captured by the last
						// refreshOrderView, not values read fresh from mParams.
						doPay(300, "微信", mParams.getServerId(), payMoney, orderid, 0.6f, 0.4f);
						break;
					case 1:
						doPay(301, "支付宝", mParams.getServerId(), payMoney, orderid, 0.6f, 0.4f);
						break;
				}
			}
		}
		
	}
	
	@Override
	protected void refreshOrderView() {
		if (mParams != null) {
			// The order's rounded yuan amount times mRatio gives the coin count shown; for
			// example, 6 with a ratio of 10 puts 60 before the unit.
			mPayMoney.setText((mParams.amountConvertRoundYuan() * mRatio) + "元宝");
			mComfirmBtn.setText("支付" + mParams.paidAmountValue() + "元");
			payMoney = mParams.getPrice();
			
			serverId = mParams.getServerId() + "";
			
			orderid = mParams.orderID;
		}
	}
}
