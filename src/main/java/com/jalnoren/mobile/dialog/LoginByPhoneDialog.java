package com.jalnoren.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;

public class LoginByPhoneDialog extends RegisterByPhoneDialog {


	public LoginByPhoneDialog(Activity context) {
		super(context);

	}

	@Override
	protected int getContentLayoutId() {
		return loadLayout(getSDKTheme().registerLayout(REG_AND_LOGIN_PATTERN_BY_PHONE));
	}	
	
	@Override
	protected void onCreateView(View contentView){
		super.onCreateView(contentView);
		setTitleText(loadString("hx_phone_login"));
	}
	
	@Override
	protected void sendReqVerificationCode(String phone) {
		Bundle args = new Bundle();
		args.putString("ActionCode.Argument.phone", phone);
		sendAction(219, args);
	}
	
	@Override
	protected void sendRegAction(String phone ,String code ,String password) {
		Bundle args = new Bundle();
		args.putString("ActionCode.Argument.phone", phone);
		args.putString("ActionCode.Argument.code", code);
		sendAction(218, args);
	}
	
	@Override
	public void notifyDataChanged(int action, Object data) {
		switch (action) {
		case 218:
			closeWithParent();
			break;
		case 219:
			LoginBaseResultBean bean = (LoginBaseResultBean)data;
			if(bean!= null && bean.ret == 1){
				ToastUtils.toastShow(getContext(), getString("yj_code_sent_text"));
			}else{
				updateCodeState(true);
			}
			break;
		default:
			break;
		}
		super.notifyDataChanged(action, data);
	}

}
