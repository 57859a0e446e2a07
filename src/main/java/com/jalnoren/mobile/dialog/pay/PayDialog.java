/*
 * Payment chooser dialog that offers WeChat, Alipay and an optional balance or platform-coin
 * entry. Tapping a payment row or the pay button only asks the host to create an order; the choice
 * is remembered in payType. When the created order returns through onCreatedOrder, payType decides
 * the next step. It either pays through the app with action 300 or 301, or opens a confirmation
 * that sends action 401 for the balance or coin entry. refreshOrderView copies the price, server
 * id and order id from mParams into the fields those payment calls read. setPaymentDesc and
 * setPaymentIcon take effect only when called before setupView.
 */
package com.jalnoren.mobile.dialog.pay;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.mobile.dialog.MessageTipsDialog;

public class PayDialog extends BasePayDialog implements
		View.OnClickListener {
	private RelativeLayout layoutWeicaht;
	private RelativeLayout layoutAlipay;
	private RadioGroup payGroup;
	private ImageView ivClose;
	private RadioButton wechatRb, alipayRb, balanceRb;
	private Button payBtn;      // 支付按钮
	
	private String serverId;
	private int payMoney;
	private String orderid;
	/**
	 * Written by radio selection or row taps and read only later, when the created order arrives.
	 */
	private int payType = WECHAT;   // 默认微信支付.
	/**
	 * Zero leaves the balance option as the layout defines it; 101 or 102 shows it, and any other
	 * positive value hides it. The same code is sent as the payType argument of action 401.
	 */
	private int expandPay;

	private TextView tvGameMoney, tvPaidAmount, tvPhone,tvTitle;
	private TextView tvWechatDiscount, tvAlipayDiscount;      // 折扣

	private String paymentDesc;     // 支付方式
	private String paymentIconName;

	private static final String TAG = "PayDialog";


	public PayDialog(Activity activity,SDKOrderData params, int expand) {
        super(activity);
		// May be null; updateView and refreshOrderView then leave the order views untouched.
		mParams = params;
		expandPay = expand;
	}

	public  PayDialog(Activity activity,SDKOrderData params) {
		this(activity,params, 0);
	}

	public void setPaymentDesc(String desc) {
		paymentDesc = desc;
	}

	public void setPaymentIcon(String icon) {
		paymentIconName = icon;
	}

	@Override
	protected ViewGroup.LayoutParams getDefaultLayoutParams() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected int getContentLayoutId() {
		return loadLayout(getSDKTheme().payLayout(null));
	}

	@Override
	protected void setupView(final View contentView) {
		ivClose = (ImageView) getCloseButton(contentView,-2);
		if (ivClose != null) {
			ivClose.setOnClickListener(this);
		}

		layoutWeicaht = (RelativeLayout) contentView.findViewById(loadId("gr_pay_gaore_layout_wechat"));
		if (layoutWeicaht != null) {
			layoutWeicaht.setOnClickListener(this);
		}
		layoutAlipay = (RelativeLayout) contentView.findViewById(loadId("gr_pay_gaore_layout_alipay"));
		if (layoutAlipay != null) {
			layoutAlipay.setOnClickListener(this);
		}

		tvGameMoney = (TextView) contentView.findViewById(loadId("gr_pay_paymoney_gaore"));
		tvPaidAmount = (TextView) contentView.findViewById(loadId("df_tv_paid_amount"));

		tvPhone = (TextView) contentView.findViewById(loadId("gr_pay_gaore_kf_phone"));
		if (tvPhone != null) {
			tvPhone.setVisibility(View.GONE);
		}

		tvWechatDiscount = (TextView) contentView.findViewById(loadId("gr_pay_gaore_layout_wechat_discount"));
		tvAlipayDiscount = (TextView) contentView.findViewById(loadId("gr_pay_gaore_layout_alipay_discount"));

		payGroup = (RadioGroup) contentView.findViewById(loadId("yj_pay_radio_group"));
		wechatRb = (RadioButton) contentView.findViewById(loadId("yj_pay_wechat_rb"));
		alipayRb = (RadioButton) contentView.findViewById(loadId("yj_pay_alipay_rb"));
		balanceRb = (RadioButton) contentView.findViewById(loadId("yj_pay_balance_rb"));

		payBtn = (Button) contentView.findViewById(loadId("gr_pay_gaore_pay_btn"));
		if (payBtn != null) {
			payBtn.setOnClickListener(this);
		}
		if (payGroup != null) {
			payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int id) {
					// The checked button is looked up in contentView and compared by identity; an
					// unrecognized button leaves payType unchanged.
					int radioButtonId = group.getCheckedRadioButtonId();
					RadioButton rb = (RadioButton) contentView.findViewById(radioButtonId);
					if (rb == wechatRb) {
						payType = WECHAT;
					} else if (rb == alipayRb) {
						payType = ALIPAY;
					} else if (rb == balanceRb) {
						// The extra option maps to BALANCE only for 101; 102 or any other value
						// gives PLATFORM_COIN.
						payType = expandPay == 101 ? BALANCE : PLATFORM_COIN;
					}
				}
			});
		}

		// 101: balance, 102: platform coin
		if (expandPay > 0 && balanceRb != null) {
			balanceRb.setVisibility(View.GONE);
			try {
				if (expandPay == 101 || expandPay == 102) {
					balanceRb.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(paymentDesc))
						paymentDesc = "平台币";

					if (TextUtils.isEmpty(paymentIconName)) {
						paymentIconName = "hx_icon_platform_coin";
					}
					Drawable right, icon;
					icon = getContext().getResources().getDrawable(loadDrawable(paymentIconName));
					right = getContext().getResources().getDrawable(loadDrawable("mh_payment_sel"));
					balanceRb.setCompoundDrawablesWithIntrinsicBounds(icon, null, right, null);
					balanceRb.setText(paymentDesc);
				}
			} catch (Exception ex) {
				Log.e("设置支付方式失败");
				balanceRb.setVisibility(View.GONE);
			}
		}

		setTitleText("支付中心");
		Log.i(TAG, "onCreate");
		// Runs after every view above is found, because updateView and refreshOrderView
		// dereference them.
		this.updateView();
		applyDialogCompat();
	}

	public void setPayParams(SDKOrderData data) {
		this.mParams = data;
	}

	public void  updateView() {
		if (mParams != null) {
			refreshOrderView();
			// A flag of exactly 1 hides a row; nothing here shows it again later.
			if (mParams.hideAlipay == 1) {
				layoutAlipay.setVisibility(View.GONE);
			}
			if (mParams.hideWx == 1) {
				layoutWeicaht.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == ivClose) {
			// close does not return, so the following checks still run, but none of them match the
			// close button.
			close();
		}

		if (v == layoutWeicaht || v == layoutAlipay) {
			// The choice is remembered before the order request, because payment starts only when
			// the created order comes back.
			payType = (v == layoutAlipay) ? ALIPAY : WECHAT;
            sendCreateOrderAction(mParams);
		}
        if (v == payBtn) {
            // The pay button relies on payType as last set by the radio group or a row tap.
            sendCreateOrderAction(mParams);
        }
	}

    @Override
    protected void refreshOrderView() {
        if (mParams != null) {
            // The raw paidAmount is shown here, while tvPaidAmount uses paidAmountValue with two
            // decimals; for example, 6.5 shows as "6.50".
            tvGameMoney.setText("" + mParams.paidAmount);
            if (tvPaidAmount != null) {
                float paidAmount = mParams.paidAmountValue();
                tvPaidAmount.setText(String.format("%.2f",paidAmount));
            }
            // These cached values are what startPay and expandPay send.
            payMoney = mParams.getPrice();
            serverId = "" + mParams.getServerId();
            orderid = mParams.orderID;
            // One discount text serves both rows, and an empty discount hides both labels.
            if (TextUtils.isEmpty(mParams.discount)) {
                tvWechatDiscount.setVisibility(View.GONE);
                tvAlipayDiscount.setVisibility(View.GONE);
            } else {
                tvWechatDiscount.setVisibility(View.VISIBLE);
                tvAlipayDiscount.setVisibility(View.VISIBLE);
                tvWechatDiscount.setText("" + mParams.discount);
                tvAlipayDiscount.setText("" + mParams.discount);
            }
        }
    }

	@Override
	protected void onCreatedOrder(SDKOrderData data) {
		// The base call stores the order and refreshes, so payMoney and orderid already belong to
		// the new order when payment starts.
		super.onCreatedOrder(data);
		switch (payType) {
		case WECHAT:
			startPay(300, "微信");
			break;
		case ALIPAY:
			startPay(301, "支付宝");
			break;
		case BALANCE:
		case PLATFORM_COIN:
			// payMoney is formatted through %s, so 600 prints as "600".
			MessageTipsDialog msgTipsDialog = new MessageTipsDialog(this.getActivity(), "提示", String.format("确认支付%s元？",payMoney),
					"确认", "取消");
			msgTipsDialog.setConfirmClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The extra payment is sent only on confirm; cancelling does nothing further.
					expandPay(payType);
				}
			});
			msgTipsDialog.show();
			break;
		}
	}
	/**
	 * Returns false when mParams is null, otherwise the doPay result. Fills a missing server id
	 * with "1" and a null product description with a default, changing the stored order.
	 */
	private boolean startPay(int action, String name) {
		boolean ret = false;
		if (mParams == null) {
			Log.i(TAG, "toPay WdToBuyInfo is null");
		} else {
			if (TextUtils.isEmpty(mParams.getServerId())) {
				mParams.setServerId("1");
			}

			if (mParams.getProductDesc() == null) {
				mParams.setProductDesc("商品");
			}

			float wRatio, hRatio;

			DisplayMetrics dm = new DisplayMetrics();
			this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Landscape uses larger scales; on a 1920×1080 screen, 0.65 and 0.45 of the 1080-pixel
			// height give a 702 by 486 popup.
			if (dm.widthPixels > dm.heightPixels) {
				wRatio = 0.65f;
				hRatio = 0.45f;
			} else {
				wRatio = 0.35f;
				hRatio = 0.25f;
			}

			// The server id is read from mParams after the fallback, while the amount and order id
			// come from the cached fields.
			ret = doPay(action, name, mParams.getServerId(), payMoney, orderid, wRatio, hRatio);
		}
		return ret;
	}

	private void expandPay(int which) {
		// With no listener, nothing is sent. Action 401 carries the same keys as doPay plus the
		// extension, role id and expandPay code.
		if (actionListener != null) {
			Bundle args = new Bundle();
			args.putString("ActionCode.Argument.serverId", serverId);
			args.putString("ActionCode.Argument.payCount", "" + payMoney);
			args.putString("ActionCode.Argument.order", orderid);
			args.putString("ActionCode.Argument.ext", mParams.getExtension());
			args.putString("ActionCode.Argument.roleId", mParams.getRoleId());
			args.putInt("ActionCode.Argument.payType", expandPay);
			actionListener.handleAction(401, PayDialog.this, args);
		}
	}

	@Override
	public void close() {
		// Closing dismisses the dialog directly.
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}
}
