/*
 * Customer-service contact dialog offering up to three channels (QQ, telephone and an online
 * page), built from the contact list held in SDKStorage. setupView binds the views and calls
 * setCustomerService, which fills the texts from initCustomerServiceList and hides each channel
 * that has no content. Clicks dial the number, pass the online URL to the SDK through sendAction,
 * or open QQ. On a logged-in user's first open, show may request the contact data instead of
 * appearing; notifyDataChanged then shows the dialog.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.mobile.utils.Utils;

import java.util.List;

@Deprecated
public class KeFuDialog extends BaseDialog implements View.OnClickListener{

	private ImageView mCloseBtn;
	private View mPhoneLayout,mOnlineLayout,mQQOnlineLayout;
	private TextView tvPhone;
	private TextView tvQQ;
	private View emptyView;

	/**
	 * Holds the most recently constructed dialog; the constructor overwrites it and nothing here
	 * clears it.
	 */
	private static KeFuDialog instance;
	public static KeFuDialog getInstance(){
		return instance;
	}
	private static final String TAG = "KeFuDialog";

	public KeFuDialog(Context context) {
		super(context);
		instance = this;
	}
	
	@Override
	protected ViewGroup.LayoutParams getDefaultLayoutParams() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected int getContentLayoutId() {
		return loadLayout(getSDKTheme().customerServiceLayout());
	}

	@Override
	protected void setupView(View contentView) {
		mCloseBtn = (ImageView) getCloseButton(contentView, RIGHT_BUTTON);
		mPhoneLayout = contentView.findViewById(loadId("gr_kefu_phone_layout"));
		mOnlineLayout = contentView.findViewById(loadId("gr_kefu_online_layout"));
		mQQOnlineLayout = contentView.findViewById(loadId("gr_kefu_qqonline_layout"));
		tvPhone = (TextView) contentView.findViewById(loadId("gr_kefu_phone_tv"));
		emptyView = contentView.findViewById(loadId("yj_layout_kefu_empty"));
		tvQQ = (TextView) contentView.findViewById(loadId("yj_tv_qq"));

		setTitleText(loadString("yj_title_customer_service_text"));
		mCloseBtn.setVisibility(View.VISIBLE);
		mCloseBtn.setOnClickListener(this);
		mPhoneLayout.setOnClickListener(this);
		mOnlineLayout.setOnClickListener(this);
		mQQOnlineLayout.setOnClickListener(this);

		showLogo(!isHideLogo());

		// Runs after the click listeners are attached, so a channel hidden here simply never
		// receives clicks.
		setCustomerService();
		applyDialogCompat();
		Log.d(TAG,"onCreate");
	}

	private String qqText;
	private String phoneText;
	private String onlineText;

	private void setCustomerService(){
		initCustomerServiceList();
		if(!TextUtils.isEmpty(qqText)){
			mQQOnlineLayout.setVisibility(View.VISIBLE);
			// A QQ value that passes Utils.matchesQQ is shown as is; any other non-empty value
			// gets a generic click-to-enter label, but goToQQ is still given the raw value on
			// click.
			if (Utils.matchesQQ(qqText)) {
				tvQQ.setText(qqText);
			} else {
				tvQQ.setText(getString("yj_click_enter_text"));
			}
		}else{
			mQQOnlineLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(phoneText)) {
			tvPhone.setText(phoneText);
		} else {
			tvPhone.setText("");
			mPhoneLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(onlineText)) {
			mOnlineLayout.setVisibility(View.VISIBLE);
		} else {
			mOnlineLayout.setVisibility(View.GONE);
		}
		// The empty placeholder is only ever made visible here; while at least one channel has
		// content it keeps the visibility the layout gives it.
		if (TextUtils.isEmpty(qqText) && TextUtils.isEmpty(phoneText)
				&& TextUtils.isEmpty(onlineText)) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	/**初始化联系方式列表*/
	protected void initCustomerServiceList() {
		// Each item fills one field by its type, and anything neither QQ nor telephone counts as
		// online. A later item of the same type overwrites an earlier one, and with a null list
		// the fields keep their previous values, null on first use.
		List<CustomerServiceItemData> customerServiceList = SDKStorage.get().getCustomerServiceInfo();
		if (customerServiceList != null) {
			for (CustomerServiceItemData item : customerServiceList) {
				if (item.type == CustomerServiceItemData.TYPE_QQ) {
					qqText = item.content;
				} else if (item.type == CustomerServiceItemData.TYPE_TEL) {
					phoneText = item.content;
				} else {
					onlineText = item.content;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			// Dismisses the dialog stored in the static instance, which is this one unless another
			// KeFuDialog was constructed later.
			if(instance != null){
				instance.dismiss();
			}
		}

		if (v == mPhoneLayout){  	
			// Any exception from the check or from starting the dialer is caught and printed,
			// leaving the dialog open.
			try {
				if (phoneText.equals("")) {
					ToastUtils.toastShow(mContext, "敬请期待");
				} else {
					mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneText)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (v == mOnlineLayout) {
			Bundle bundle = new Bundle();
			bundle.putInt("ActionCode.Argument.code", CustomerServiceItemData.TYPE_ONLINE);
			bundle.putString("ActionCode.Argument.url", onlineText);
			sendAction(ActionCode.ACTION_GOTO_ONLINE_CUSTOMER_SERVICE, bundle);
		}

		if (v == mQQOnlineLayout) {
			if(!Utils.isQQClientAvailable(mContext)){
				ToastUtils.toastShow(mContext, "请安装QQ");
			}else{
				Utils.goToQQ(getActivity(), qqText, this);
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		if(loginCredentials.isLogged()){
			// On a logged-in user's first open with extra user data present, the flag is cleared
			// and the customer data is requested instead of showing. Later opens, and logged-out
			// users, show at once.
			if(SDKStorage.get().isUserFirstOpenCustomer&&SDKStorage.get().getUserExtraData()!=null) {
				SDKStorage.get().isUserFirstOpenCustomer = false;
				sendAction(ActionCode.ACTION_REQUEST_CUSTOMER, null);
			}else{
				super.show();
			}
		}else{
			super.show();
		}
	}

	@Override
	public void notifyDataChanged(int action, Object data) {
		// Shows the dialog whenever it is called, whatever the action or data.
		super.show();
	}
}
