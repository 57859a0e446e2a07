/*
 * Phone-number login dialog that reuses the RegisterByPhoneDialog screen with the combined
 * register-or-login layout. It changes the title and the actions sent for the code request and the
 * submit, then reacts to their results before passing them to the parent.
 */
package com.jalnoren.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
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
		sendAction(ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER_CODE, args);
	}
	
	@Override
	protected void sendRegAction(String phone ,String code ,String password) {
		Bundle args = new Bundle();
		args.putString("ActionCode.Argument.phone", phone);
		args.putString("ActionCode.Argument.code", code);
		sendAction(ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER, args);
	}
	
	@Override
	public void notifyDataChanged(int action, Object data) {
		switch (action) {
		case ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER:
			closeWithParent();
			break;
		case ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER_CODE:
			// A result bean with ret 1 means the code was sent and shows a toast; a null bean or
			// any other ret passes true to updateCodeState. Every action, including the ones
			// handled here, is then forwarded to the parent.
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
