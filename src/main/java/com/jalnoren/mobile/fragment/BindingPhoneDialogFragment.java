/*
 * Shows the bind-phone dialog, where the user enters a phone number, requests a verification code
 * and then submits that code. Each step goes to the action listener as an action with a Bundle
 * argument. Requesting a code starts a 60-second countdown that disables the request button and
 * shows the seconds left, and updateBindState ends it early. Results come back through
 * notifyDataChanged: a failed code request re-enables the button at once, and a successful bind
 * tells a HomeActionContainer parent to refresh its bind-phone view.
 */
package com.jalnoren.mobile.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalnoren.common.Log;
import com.jalnoren.common.StringUtils;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.HomeActionContainer;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;

public class BindingPhoneDialogFragment extends BaseFragment implements View.OnClickListener{
	private static final String TAG = "BindingPhoneDialogFragment";
	
	private ImageView mBackBtn;
	private EditText mphoneEdit,mCodeEdit;
	private Button mPhoneBtn,mCodeBtn;

	/**
	 * 60 s in total with one tick per second; it is created with the fragment, so the same timer
	 * restarts for every code request.
	 */
	CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Example: with 45,300 ms left, the integer division gives 45, which fills the retry
			// text's format argument.
			mPhoneBtn
					.setText(String.format(getString("yj_retry_interval_text"),
							millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			// Reaching zero restores the button text and re-enables the button.
			updateBindState(false);
		}
	};



	@Override
	public void onStart() {
		super.onStart();
		// No dimming behind this dialog; its size then comes from the theme for PAGE_BIND_PHONE.
		setBackgroundAlpha(0.0f);
		resetWindowSize();
	}

	@Override
	public int getPageCode() {
		return IUI.PAGE_BIND_PHONE;
	}

	@Override
	protected View getContentView(LayoutInflater inflater,
								  ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(loadLayout(getSDKTheme().bindPhoneLayout()), container, false);
		
		setTitleText(view, loadString("yj_title_bind_phone_text"));
		
		// KEY_BUTTON picks the close button side, with LEFT_BUTTON when absent; the layout must
		// contain that button, since its listener is set below without a null check.
		mBackBtn = (ImageView) getCloseButton(view, getArguments(KEY_BUTTON, Integer.valueOf(LEFT_BUTTON)).intValue());

		mphoneEdit = (EditText) view.findViewById(loadId("gr_bindingphone_phone_edit"));
		mCodeEdit = (EditText) view.findViewById(loadId("gr_bindingphone_code_edit"));
		mPhoneBtn = (Button) view.findViewById(loadId("gr_bindingphone_phone_Btn"));
		mCodeBtn = (Button) view.findViewById(loadId("gr_bindingphone_code_btn"));

		mPhoneBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		
        // The logo is shown only when isHideLogo is false, that is, when the meta-data value is
        // not 1.
        showLogo(view, !isHideLogo());
		
		// The dialog already exists here, because DialogFragment builds it before onCreateView, so
		// these window helpers act on it.
		applyDialogCompat();
		
		setDialogCanceledOnTouchOutside(false);
		
		updateWindowGravity();
		
		Log.i(TAG, "onCreateView");
		
		return view;
	}

	private void updateBindState(boolean isBinding) {
		// Only a reset (false) does anything, and only while the dialog is showing.
		if (isShowing() && !isBinding) {
			mPhoneBtn.setEnabled(true);
			mPhoneBtn.setText(loadString("yj_get_verification_code_text"));
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		
		if (v == mBackBtn) {
			
			close();
			
		} else if (v == mPhoneBtn) {
			
			String phoneNumber = mphoneEdit.getText().toString().trim();

			// Empty or badly formatted numbers are rejected with a toast before the countdown
			// starts.
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtils.toastShow(getActivity(), getString("yj_phone_cannot_be_empty_text"));
				return;
			} else if (!StringUtils.isPhone(phoneNumber)) {
				ToastUtils.toastShow(getActivity(), getString("yj_phone_format_incorrect_text"));
				return;
			}
			// The countdown starts and the button is disabled before the request goes out, even
			// when no listener is set.
			timer.start();
			mPhoneBtn.setEnabled(false);
			mCodeEdit.setFocusableInTouchMode(true);
			mCodeEdit.requestFocus();
			
			if (actionListener != null)
			{
				Bundle bundle = new Bundle();
				
				// The listener reads the phone number from this key.
				bundle.putString("ActionCode.Argument.phone", phoneNumber);
				
				actionListener.handleAction(ActionCode.ACTION_GET_PHONE_VERIFICATION_CODE, BindingPhoneDialogFragment.this, bundle);
			}
			
		} else if (v == mCodeBtn) {
			

			String codeNumber = mCodeEdit.getText().toString().trim();

			// An empty code is rejected with a toast and nothing is sent.
			if (TextUtils.isEmpty(codeNumber)) {
				ToastUtils.toastShow(getActivity(), getString("yj_code_cannot_be_empty_text"));
				return;
			}
			
			if (actionListener != null)
			{
				Bundle bundle = new Bundle();
				
				// The listener reads the code from this key.
				bundle.putString("ActionCode.Argument.code", codeNumber);
				
				actionListener.handleAction(ActionCode.ACTION_REQUEST_BIND_PHONE, BindingPhoneDialogFragment.this, bundle);
			}
		}
	}

	@Override
	public void dismiss() {

		super.dismiss();
		
		// Cancelled after the base dismiss so that no later tick touches the button.
		if (timer != null) {
			
			timer.cancel();
		}

	}

	@Override
	public void notifyDataChanged(int action, Object o)
	{
		// o must be a LoginBaseResultBean or null; any other type throws ClassCastException.
		LoginBaseResultBean bean = (LoginBaseResultBean)o;
		
		if (action == ActionCode.ACTION_GET_PHONE_VERIFICATION_CODE) 
		{
			// A result with ret other than 1, or no result at all, stops the countdown so the user
			// can request a code again.
			if (bean == null || bean.ret != 1)
			{
				updateBindState(false);
			}
			
		} 
		else if (action == ActionCode.ACTION_REQUEST_BIND_PHONE)
		{
			if (bean != null && bean.ret == 1)
			{
				IActionContainer parentContainer = getParentContainer();
				
				// instanceof also excludes null; only a HomeActionContainer parent is told the
				// phone is now bound.
				if (parentContainer != null && parentContainer instanceof HomeActionContainer)
				{
					((HomeActionContainer)parentContainer).updateBindPhoneView(true);
				}
			}
		}
		
	}
}
