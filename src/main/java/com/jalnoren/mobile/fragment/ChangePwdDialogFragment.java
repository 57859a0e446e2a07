/*
 * On confirm, checks the three fields in a fixed order and toasts the first rule that fails; only
 * when all checks pass are the old and new passwords sent through the action listener. The result
 * comes back through notifyDataChanged, which shows the server message for a failed change.
 */
package com.jalnoren.mobile.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;

/**
 * Password change page: old, new and confirmed password, checked as in InnerChangePwdView and sent
 * with action 203. A success closes the page from the listener; a failure comes back here.
 */
public class ChangePwdDialogFragment extends BaseFragment implements View.OnClickListener {

	private View mBackBtn, mConfirmBtn;
	private EditText mOldPwdEdit, mNewPwdEdit, mConfirmPwdEdit;

	public ChangePwdDialogFragment() {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sizes the window each time onStart runs, before the dialog becomes visible.
		resetWindowSize();
	}

	@Override
	public int getPageCode() {
		return IUI.PAGE_CHANGE_PWD;
	}

	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(loadLayout(getSDKTheme().changePwdLayout()), container, false);
		setTitleText(view, loadString("yj_title_modify_pwd_text"));
		// The side of the close button comes from the arguments under KEY_BUTTON and defaults to
		// the left.
		mBackBtn = getCloseButton(view, getArguments(KEY_BUTTON, Integer.valueOf(LEFT_BUTTON)).intValue());
		if (mBackBtn != null) {
			mBackBtn.setOnClickListener(this);
		}
		mOldPwdEdit = (EditText) view.findViewById(loadId("gr_changepwd_old_pwd"));
		mNewPwdEdit = (EditText) view.findViewById(loadId("gr_changepwd_new_pwd"));
		mConfirmPwdEdit = (EditText) view.findViewById(loadId("gr_changepwd_confirm_pwd"));
		mConfirmBtn = view.findViewById(loadId("gr_changepwd_confirm_btn"));
		mConfirmBtn.setOnClickListener(this);

		showLogo(view, !isHideLogo());
		applyDialogCompat();
		// Touches outside the window leave the page open.
		setDialogCanceledOnTouchOutside(false);
		updateWindowGravity();
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			close();
		} else if (v == mConfirmBtn) {
			// Trimmed values are checked and sent, so leading or trailing spaces never count
			// toward the length.
			String oldpwd = mOldPwdEdit.getText().toString().trim();
			String newpwd = mNewPwdEdit.getText().toString().trim();
			String confirmpwd = mConfirmPwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(oldpwd)) {
				ToastUtils.toastShow(getActivity(), getString("yj_old_pwd_cannot_be_empty_text"));
			} else if (TextUtils.isEmpty(newpwd)) {
				ToastUtils.toastShow(getActivity(), getString("yj_new_pwd_cannot_be_empty_text"));
			} else if (newpwd.length() < 6) {
				ToastUtils.toastShow(getActivity(), String.format(getString("yj_new_pwd_not_be_less_than_text"), 6));
			} else if (newpwd.length() > 18) {
				ToastUtils.toastShow(getActivity(), String.format(getString("yj_new_pwd_not_be_greaters_than_text"), 18));
			} else if (TextUtils.isEmpty(confirmpwd)) {
				ToastUtils.toastShow(getActivity(), getString("yj_confirm_pwd_cannot_be_empty_text"));
			} else if (!newpwd.equals(confirmpwd)) {
				// The comparison runs after trimming, so "abc123 " matches "abc123".
				ToastUtils.toastShow(getActivity(), getString("yj_password_not_identical"));
			} else {
				// The old password is only checked for emptiness, never for length.
				Bundle bundle = new Bundle();
				bundle.putString("ActionCode.Argument.oldPassword", oldpwd);
				bundle.putString("ActionCode.Argument.newPassword", newpwd);
				sendAction(ActionCode.ACTION_REQUEST_MODIFY_PASSWORD, bundle);
			}
		}
	}

	@Override
	public void notifyDataChanged(int action, Object o) {
		// The cast happens for every action, so the data delivered for any action must be a
		// LoginBaseResultBean or null.
		LoginBaseResultBean bean = (LoginBaseResultBean) o;
		// A ret of 1 is success and is left to the listener; any other value shows the server's
		// msg.
		if (action == ActionCode.ACTION_REQUEST_MODIFY_PASSWORD && bean != null && bean.ret != 1) {
			ToastUtils.toastShow(getActivity(), bean.msg);
		}
	}
}
