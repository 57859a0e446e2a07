/*
 * Collects a real name and an id card number, checks them locally and hands them to the host
 * through sendAction. The host's reply comes back through notifyDataChanged. getContentView wires
 * the close and confirm buttons, and onClick validates the input and sends it. notifyDataChanged
 * records a success in buttonId and, when the parent container is the home container, updates its
 * real-name view. The account and password are not typed here; they are copied from the fragment
 * arguments into the request.
 */
package com.jalnoren.mobile.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.HomeActionContainer;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.game.sdk.net.model.BaseResultBean;

/**
 * Real-name form: name and 18-character id card, sent with action 200 together with the account
 * and password from the arguments (set when it is shown at login). A successful verify stores
 * BUTTON_POSITIVE, so the close listener can tell it apart from any other close.
 */
public class FcmDialogFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * getContentView null-checks mCloseBtn before wiring it, while mConfirmBtn is wired without a
	 * check.
	 */
	private View mCloseBtn, mConfirmBtn;
	private EditText mRealName, mIdCard;

	@Override
	public void onStart() {
		super.onStart();
		// Runs on each start, so the window size is applied again whenever the dialog becomes
		// visible.
		resetWindowSize();
	}

	@Override
	public int getPageCode() {
		return IUI.PAGE_REALNAME_VERIFY;
	}

	/**
	 * Call before show; keeps any arguments already set.
	 */
	public void setDialogArguments(boolean cancelable, int buttonPosition, boolean resize) {
		// Reusing the existing arguments keeps values put earlier, such as the account and
		// password that onClick reads. Only KEY_BUTTON is overwritten.
		Bundle args = getFragmentArguments();
		args.putInt(KEY_BUTTON, buttonPosition);
		setArguments(args);
		setCancelable(cancelable);
		setAllowResize(resize);
	}

	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(loadLayout(getSDKTheme().realNameLayout()), container, false);
		setTitleText(view, loadString("yj_title_realname_verify_text"));
		// The close button's side comes from KEY_BUTTON as stored by setDialogArguments; when it
		// is unset, the left button is used.
		mCloseBtn = getCloseButton(view, getArguments(KEY_BUTTON, Integer.valueOf(LEFT_BUTTON)).intValue());
		if (mCloseBtn != null) {
			mCloseBtn.setOnClickListener(this);
		}
		mRealName = (EditText) view.findViewById(loadId("gr_realname_edit"));
		mIdCard = (EditText) view.findViewById(loadId("gr_idCard"));
		mConfirmBtn = view.findViewById(loadId("gr_fcm_confirm_btn"));
		mConfirmBtn.setOnClickListener(this);

		showLogo(view, !isHideLogo());
		applyDialogCompat();
		// Taps outside the dialog do not close it, so the form closes through the close button, or
		// through a cancel if setCancelable allowed one.
		setDialogCanceledOnTouchOutside(false);
		updateWindowGravity();
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			close();
		} else if (v == mConfirmBtn) {
			// Both fields are trimmed, so input made only of spaces counts as empty.
			String realName = mRealName.getText().toString().trim();
			String idCard = mIdCard.getText().toString().trim();
			if (TextUtils.isEmpty(realName)) {
				ToastUtils.toastShow(getActivity(), getString("yj_real_name_input_text"));
			} else if (TextUtils.isEmpty(idCard)) {
				ToastUtils.toastShow(getActivity(), getString("yj_idcard_cannot_be_empty_text"));
			} else if (idCard.length() != 18) {
				ToastUtils.toastShow(getActivity(), getString("yj_real_name_id_card_input_text"));
			} else {
				Bundle args = new Bundle();
				args.putString("ActionCode.Argument.realName", realName);
				args.putString("ActionCode.Argument.idCard", idCard);
				// When the arguments lack the account or password, null is put into the request.
				args.putString("ActionCode.Argument.account", getArguments("ActionCode.Argument.account", (String) null));
				args.putString("ActionCode.Argument.password", getArguments("ActionCode.Argument.password", (String) null));
				// Nothing is shown or closed here; the outcome arrives later through
				// notifyDataChanged.
				sendAction(ActionCode.ACTION_REQUEST_REALNAME_VERIFY, args);
			}
		}
	}

	@Override
	public void notifyDataChanged(int action, Object data) {
		// The cast comes before the action check, so data for any action must be a BaseResultBean
		// or null.
		BaseResultBean result = (BaseResultBean) data;
		// Only ret == 1 counts as success; a failed or null result leaves buttonId and the home
		// view unchanged.
		if (action == ActionCode.ACTION_REQUEST_REALNAME_VERIFY && result != null && result.ret == 1) {
			// This only records the outcome for the close listener; the dialog is not closed here.
			buttonId = DialogInterface.BUTTON_POSITIVE;
			IActionContainer parent = getParentContainer();
			if (parent instanceof HomeActionContainer) {
				((HomeActionContainer) parent).updateRealNameVerifyView(true);
			}
		}
	}
}
