/*
 * Runs a two-step password recovery. The phone button asks for a verification code for an account
 * and phone number, and the confirm button submits that code for checking. Both requests go out
 * through sendAction, and their results come back to notifyDataChanged keyed by the same action
 * code. After a successful check it asks for the set-password view with the account, closes the
 * parent container and steps back. The userAccount field carries the account typed at the last
 * click into that result handler.
 */
package com.jalnoren.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;
import com.jalnoren.mobile.widget.InnerViewOperator;

/**
 * 忘记密码
 */
public class InnerForgetPwdView extends BaseInnerView implements android.view.View.OnClickListener {

	private EditText mAccountEdit, mPhoneEdit, mCodeEdit;
	private Button mConfirmBtn, mPhoneBtn;
	private TextView mTitleTextView, mTitleLeftButton;
	private Dialog mProgressdialog = null;
	private View mFrameView;
	private ScrollView mScrollView;
	/**
	 * Set on every click and read in notifyDataChanged, so the set-password request uses the
	 * account as it stood when either button was last pressed.
	 */
	private String userAccount;
	private boolean isChanging = false;

	public InnerForgetPwdView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
		View centerView = inflater.inflate(loadLayout("yj_forgetpwd_layout"), null);
		mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
		mScrollView.removeAllViews();
		mScrollView.addView(centerView);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View root) {
		root.findViewById(loadId("gr_title_bar_button_right")).setVisibility(View.GONE);
		mTitleLeftButton = (TextView) root.findViewById(loadId("gr_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				InnerViewOperator.getInstance().back(getContext());
			}
		});
		mTitleTextView = (TextView) root.findViewById(loadId("gr_title_bar_title"));
		mTitleTextView.setText(loadString("yj_title_forget_pwd_text"));
		mAccountEdit = (EditText) root.findViewById(loadId("gr_forgetpwd_account_edit"));
		mPhoneEdit = (EditText) root.findViewById(loadId("gr_forgetpwd_phone_edit"));
		mCodeEdit = (EditText) root.findViewById(loadId("gr_forgetpwd_code_edit"));
		mConfirmBtn = (Button) root.findViewById(loadId("gr_forgetpwd_code_btn"));
		mPhoneBtn = (Button) root.findViewById(loadId("gr_forgetpwd_phone_btn"));

		mPhoneBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean isResume, int id) {
		
	}

	@Override
	public void onClick(View theView) {
		// All three fields are read on every click, whichever button was pressed, before the
		// branches below pick one.
		String userPhone = mPhoneEdit.getText().toString().trim();
		String code = mCodeEdit.getText().toString().trim();
		userAccount = mAccountEdit.getText().toString().trim();
		if (theView == mConfirmBtn) {
			// Only code and account are required for verification. The first empty one is reported
			// and nothing is sent; the phone is passed as read.
			if (TextUtils.isEmpty(code)) {
				ToastUtils.toastShow(getContext(), getString("yj_code_cannot_be_empty_text"));

			} else if (TextUtils.isEmpty(userAccount)) {
				ToastUtils.toastShow(getContext(), getString("yj_uname_cannot_be_empty_text"));
			} else {
				Bundle args = new Bundle();
				args.putString("ActionCode.Argument.account", userAccount);
				args.putString("ActionCode.Argument.phone", userPhone);
				args.putString("ActionCode.Argument.code", code);
				sendAction(ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE, args);
			}

		}
		if (theView == mPhoneBtn) {
			if (TextUtils.isEmpty(userAccount)) {
				ToastUtils.toastShow(getContext(), getString("yj_uname_cannot_be_empty_text"));
			} else if (TextUtils.isEmpty(userPhone)) {
				ToastUtils.toastShow(getContext(), getString("yj_phone_cannot_be_empty_text"));
			} else {
				Bundle args = new Bundle();
				args.putString("ActionCode.Argument.account", userAccount);
				args.putString("ActionCode.Argument.phone", userPhone);
				sendAction(ActionCode.ACTION_GET_FIND_PWD_VERIFICATION_CODE, args);
			}
		}
	}

	@Override
	protected void pause() {
		super.pause();
	}

	@Override
	public void notifyDataChanged(int index, Object resultData) {
		// A null result passes the cast and counts as failure below, while ret equal to 1 counts
		// as success.
		LoginBaseResultBean result = (LoginBaseResultBean)resultData;
		switch (index) {
		case ActionCode.ACTION_GET_FIND_PWD_VERIFICATION_CODE:
			if (result != null && result.ret ==1) {
				ToastUtils.toastShow(getContext(), getString("yj_code_sent_text"));
			}else {
				// Any outcome other than ret 1, including null, sets the phone button back to
				// enabled and restores its label, so a new code can be requested.
				mPhoneBtn.setEnabled(true);
				 mPhoneBtn.setText(getString("yj_get_verification_code_text"));
			}
			break;
		case ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE:
			if (result != null && result.ret == 1) {
				ToastUtils.toastShow(getContext(), getString("yj_code_successful_validation_text"));
				Bundle args = new Bundle();
				args.putString("ActionCode.Argument.account", userAccount);
				// The set-password request is sent before this view is closed, so the account is
				// handed over while this view still holds it.
				sendAction(ActionCode.ACTION_SHOW_SET_PASSWORD, args);
				if (getParentContainer() != null) {
					getParentContainer().close();
				}
				// Clicking the title's left button runs its listener, which calls
				// InnerViewOperator back. A failed verification skips this branch and leaves the
				// form open.
				mTitleLeftButton.performClick();
			}
			break;
		}		
	}
}
