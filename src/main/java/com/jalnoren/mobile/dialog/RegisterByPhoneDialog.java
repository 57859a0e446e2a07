/*
 * Runs phone registration in two steps. The code button checks the phone, locks itself with a 60
 * second countdown and sends the code request; the register button checks the phone, code and
 * password before calling sendRegAction. Replies come back through notifyDataChanged: a failed
 * code request unlocks the button at once, and the register reply goes to onRegisterSuccess with
 * the stored phone and password. The timer is shared by updateCodeState and dismiss, and dismiss
 * cancels it so no ticks reach a closed dialog.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.common.StringUtils;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;

/**
 * Registration with phone, SMS code and password: 211 asks for the code, 212 registers. Subclasses
 * change the layout and the two actions through the hooks; a layout without a password field
 * skips the password check and passes a null password.
 */
public class RegisterByPhoneDialog extends BaseRegisterDialog {
    private EditText etPhone, etCode, etPassword;
    private TextView btnCode;
    private View btnRegister, viewAccountRegister;
    /**
     * These are saved at click time so the later register reply is paired with the values that
     * were sent.
     */
    private String phone, password;

    public RegisterByPhoneDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().registerLayout(REG_PATTERN_BY_PHONE));
    }

    @Override
    protected void onCreateView(View contentView) {
        setTitleText(loadString("yj_title_register_phone_text"));
        etPhone = (EditText) contentView.findViewById(loadId("yj_et_register_phone"));
        etCode = (EditText) contentView.findViewById(loadId("yj_et_register_code"));
        etPassword = (EditText) contentView.findViewById(loadId("yj_et_register_password"));
        btnCode = (TextView) contentView.findViewById(loadId("yj_btn_get_verify_code"));
        btnRegister = contentView.findViewById(loadId("yj_btn_register_phone"));
        btnCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // The switch to account registration is optional in the layouts.
        viewAccountRegister = contentView.findViewById(loadId("yj_layout_account_register"));
        if (viewAccountRegister != null) {
            viewAccountRegister.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnCode) {
            phone = etPhone.getText().toString().trim();
            if (checkPhone(phone)) {
                // The button is locked before the request goes out, so repeated taps cannot send a
                // second request while the countdown runs.
                updateCodeState(false);
                etCode.requestFocus();
                sendReqVerificationCode(phone);
            }
        } else if (view == btnRegister) {
            phone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            // All fields are read again at register time, so edits made after asking for the code
            // are what gets sent.
            password = etPassword == null ? null : etPassword.getText().toString().trim();
            // The phone is checked first and shows its own toast, so an empty code is reported
            // only once the phone is valid.
            if (!checkPhone(phone)) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getContext(), getString("yj_code_cannot_be_empty_text"));
            } else if (password != null && (password.length() < 6 || password.length() > 18)) {
                ToastUtils.toastShow(getContext(), getPasswordShortNumericalTips());
            } else if (checkRegisteredInfo()) {
                sendRegAction(phone, code, password);
            }
        } else if (view == viewAccountRegister) {
            dismiss();
            Bundle args = new Bundle();
            args.putInt("ActionCode.Argument.regPattern", REG_PATTERN_BY_ACCOUNT);
            sendAction(ActionCode.ACTION_SHOW_REGISTER_DIALOG, args);
        } else {
            super.onClick(view);
        }
    }

    private boolean checkPhone(String phone) {
        // An empty phone and a badly formatted one get different toasts; StringUtils.isPhone
        // decides the format.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(getContext(), getString("yj_phone_cannot_be_empty_text"));
            return false;
        } else if (!StringUtils.isPhone(phone)) {
            ToastUtils.toastShow(getContext(), getString("yj_phone_format_incorrect_text"));
            return false;
        }
        return true;
    }

    /**
     * This is protected so subclasses can send another action or other arguments for the code
     * request.
     */
    protected void sendReqVerificationCode(String phone) {
        Bundle args = new Bundle();
        args.putString("ActionCode.Argument.phone", phone);
        sendAction(ActionCode.ACTION_GET_REGISTER_VERIFICATION_CODE, args);
    }

    protected void sendRegAction(String phone, String code, String password) {
        Bundle args = new Bundle();
        args.putString("ActionCode.Argument.phone", phone);
        args.putString("ActionCode.Argument.code", code);
        args.putString("ActionCode.Argument.password", password);
        sendAction(ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE, args);
    }

    /**
     * true stops the countdown and enables the button again; false disables it and starts the
     * 60 second countdown.
     */
    protected void updateCodeState(boolean reset) {
        if (reset) {
            timer.cancel();
            btnCode.setEnabled(true);
            btnCode.setText(loadString("yj_get_verification_code_text"));
        } else {
            btnCode.setEnabled(false);
            timer.start();
        }
    }

    /**
     * Counts 60 seconds in 1 second ticks, and each tick shows the whole seconds left; for
     * example, 59500 ms shows 59.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setText(String.format(getString("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes tappable again with its normal text.
            updateCodeState(true);
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        timer.cancel();
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        if (action == ActionCode.ACTION_GET_REGISTER_VERIFICATION_CODE) {
            LoginBaseResultBean bean = (LoginBaseResultBean) data;
            // Only ret 1 counts as sent. A null or failed reply unlocks the button so the user can
            // ask again without waiting out the countdown.
            if (bean != null && bean.ret == 1) {
                ToastUtils.toastShow(getContext(), getString("yj_code_sent_text"));
            } else {
                updateCodeState(true);
            }
        } else if (action == ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE) {
            onRegisterSuccess(data, phone, password);
        }
    }
}
