/*
 * Recovers a password by account name, phone and SMS code; the class is marked @Deprecated.
 * Requesting a code needs an account of 6 to 20 characters and a valid phone, then sends
 * ACTION_GET_FIND_PWD_VERIFICATION_CODE. Confirming runs the same checks plus a non-empty code and
 * sends ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE. A 60-second timer locks the code button between
 * requests; it is reset on a failed send and cancelled on dismiss. userAccount holds the account
 * last read by either button, and the success reply passes it on to the set-password screen.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.common.StringUtils;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;

@Deprecated
public class ForgetPwdDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "ForgetPwdDialog";
    private EditText mAccountEdit, mPhoneEdit, mCodeEdit;
    private TextView mOnlineServiceBtn;
    private ImageView mBackBtn;
    private TextView mPhoneBtn;
    private Button mConfirmBtn;
    /**
     * Overwritten on each code-request or confirm click and read in the verify reply, so edits to
     * the field after confirming do not reach that reply.
     */
    private String userAccount;

    public ForgetPwdDialog(Context context) {
        super(context);
    }

    @Override
    protected int getWindowAnimationsId() {
        return loadStyle("yj_dialogWindowAnim");
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().forgetPwdLayout());
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_title_forget_pwd_text"));
        mOnlineServiceBtn = (TextView) contentView.findViewById(loadId("gr_online_service_forgetpwd"));
        mAccountEdit = (EditText) contentView.findViewById(loadId("gr_forgetpwd_account_dialog"));
        mPhoneEdit = (EditText) contentView.findViewById(loadId("gr_forgetpwd_phone_dialog"));
        mCodeEdit = (EditText) contentView.findViewById(loadId("gr_code_forgetpwd_dialog"));
        mBackBtn = (ImageView) contentView.findViewById(getLeftButtonId());
        mPhoneBtn = (TextView) contentView.findViewById(loadId("gr_getcode_forgetpwd_dialog"));
        mConfirmBtn = (Button) contentView.findViewById(loadId("gr_account_forgetpwd_log_dialog"));
        // All four views are used without null checks, so the layout must contain each of them.
        mOnlineServiceBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mPhoneBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        Log.i(TAG, "onCreate");
        showLogo(!isHideLogo());
        applyDialogCompat();
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than an else chain; a click comes from one view, so at
        // most one branch matches.
        if (v == mOnlineServiceBtn) {
            showCustomerDialog();
        }
        if (v == mBackBtn) {
            dismiss();
        }
        if (v == mPhoneBtn) {
            String phone = mPhoneEdit.getText().toString().trim();
            userAccount = mAccountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(userAccount)) {
                ToastUtils.toastShow(getContext(), getString("yj_uname_cannot_be_empty_text"));
            } else if (userAccount.length() < 6 || userAccount.length() > 20) {
                ToastUtils.toastShow(getContext(), String.format(getString("yj_account_must_be_text"), 6, 20));
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtils.toastShow(getContext(), getString("yj_phone_cannot_be_empty_text"));
            } else if (!StringUtils.isPhone(phone)) {
                ToastUtils.toastShow(getContext(), getString("yj_phone_format_incorrect_text"));
            } else {
                // The button is locked before the request is sent, and notifyDataChanged unlocks
                // it if sending fails.
                timer.start();
                mPhoneBtn.setEnabled(false);

                Bundle bundle = new Bundle();
                bundle.putString("ActionCode.Argument.account", userAccount);
                bundle.putString("ActionCode.Argument.phone", phone);
                sendAction(ActionCode.ACTION_GET_FIND_PWD_VERIFICATION_CODE, bundle);
            }
        }
        if (v == mConfirmBtn) {
            String captcha = mCodeEdit.getText().toString().trim();
            String usermobile = mPhoneEdit.getText().toString().trim();
            userAccount = mAccountEdit.getText().toString().trim();

            // Same account and phone checks as the code request, but too short and too long get
            // separate messages, and the code must also be non-empty.
            if (TextUtils.isEmpty(userAccount)) {
                ToastUtils.toastShow(getContext(), getString("yj_uname_cannot_be_empty_text"));
            } else if (userAccount.length() < 6) {
                ToastUtils.toastShow(getContext(), String.format(getString("yj_uname_not_be_less_than_text"), 6));
            } else if (userAccount.length() > 20) {
                ToastUtils.toastShow(getContext(), String.format(getString("yj_uname_not_be_greater_than_text"), 20));
            } else if (TextUtils.isEmpty(usermobile)) {
                ToastUtils.toastShow(getContext(), getString("yj_phone_cannot_be_empty_text"));
            } else if (!StringUtils.isPhone(usermobile)) {
                ToastUtils.toastShow(getContext(), getString("yj_phone_format_incorrect_text"));
            } else if (TextUtils.isEmpty(captcha)) {
                ToastUtils.toastShow(getContext(), getString("yj_code_cannot_be_empty_text"));
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("ActionCode.Argument.account", userAccount);
                bundle.putString("ActionCode.Argument.phone", usermobile);
                bundle.putString("ActionCode.Argument.code", captcha);
                // Account, phone and code travel together in one verify request.
                sendAction(ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE, bundle);
            }
        }

    }

    /**
     * Counts 60 000 ms in 1 000 ms steps; onTick shows millisUntilFinished / 1000, so 9 999 ms
     * left displays 9.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mPhoneBtn.setText(String.format(getString("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mPhoneBtn.setEnabled(true);
            mPhoneBtn.setText(loadString("yj_get_verification_code_text"));
        }
    };

    @Override
    public void dismiss() {
        // Cancelling stops ticks from touching the button after the dialog is dismissed.
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void notifyDataChanged(int actionCode, Object object) {
        LoginBaseResultBean result;
        switch (actionCode) {

            case ActionCode.ACTION_GET_FIND_PWD_VERIFICATION_CODE:
                result = (LoginBaseResultBean) object;
                if (result != null && result.ret == 1) {
                    ToastUtils.toastShow(getContext(), getString("yj_code_sent_text"));
                } else {
                    // A failed send or missing reply stops the countdown and restores the button
                    // so the user can ask again.
                    timer.cancel();
                    mPhoneBtn.setEnabled(true);
                    mPhoneBtn.setText(loadString("yj_get_verification_code_text"));
                }
                break;
            case ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE:
                result = (LoginBaseResultBean) object;
                // On success the stored userAccount, not the current field text, goes to
                // ACTION_SHOW_SET_PASSWORD before this dialog closes; a failed check leaves the
                // dialog open with no message.
                if (result != null && result.ret == 1) {
                    ToastUtils.toastShow(getContext(), getString("yj_code_successful_validation_text"));
                    Bundle bundle = new Bundle();
                    bundle.putString("ActionCode.Argument.account", userAccount);
                    sendAction(ActionCode.ACTION_SHOW_SET_PASSWORD, bundle);
                    close();
                }
                break;
        }
    }
}
