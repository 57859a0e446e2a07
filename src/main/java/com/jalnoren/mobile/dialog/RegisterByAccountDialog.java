/*
 * When register is tapped, reads the account, password and confirmation, checks them, and sends
 * the register action. The reply arrives through notifyDataChanged and goes to onRegisterSuccess
 * together with the stored account and password. The optional phone link closes this dialog and
 * asks for the phone register dialog instead, and clicks on any other view go to the base class.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;

/**
 * Registration with account, password and its confirmation. When the input passes the checks,
 * action 213 is sent with the account and password; the reply closes the dialog chain on success.
 */
public class RegisterByAccountDialog extends BaseRegisterDialog {
    private EditText etAccount, etPassword, etConfirmPassword;
    private View btnRegister, viewPhoneRegister;
    /**
     * These are kept from the last register tap so the reply, which arrives later, is paired with
     * the credentials that were sent.
     */
    private String account, password;

    public RegisterByAccountDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().registerLayout(REG_PATTERN_BY_ACCOUNT));
    }

    @Override
    protected void onCreateView(View contentView) {
        setTitleText(loadString("yj_title_register_text"));
        etAccount = (EditText) contentView.findViewById(loadId("gr_account_register_account_dialog"));
        etPassword = (EditText) contentView.findViewById(loadId("gr_account_register_password_dialog"));
        etConfirmPassword = (EditText) contentView.findViewById(loadId("et_account_register_confirm_password"));
        btnRegister = contentView.findViewById(loadId("gr_account_register_log_dialog"));
        btnRegister.setOnClickListener(this);
        // The switch to phone registration is optional in the layouts.
        viewPhoneRegister = contentView.findViewById(loadId("yj_layout_phone_register"));
        if (viewPhoneRegister != null) {
            viewPhoneRegister.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnRegister) {
            // Input is trimmed, so leading or trailing spaces neither count toward the length nor
            // get sent.
            account = etAccount.getText().toString().trim();
            password = etPassword.getText().toString().trim();
            String confirm = etConfirmPassword.getText().toString().trim();
            // Account 6-20 characters as in the login dialog, password 6-18 as in the password
            // change form.
            if (account.length() < 6 || account.length() > 20) {
                ToastUtils.toastShow(getContext(), String.format(getString("yj_grAcount_check"), 6, 20));
            } else if (checkNewPassword(password, confirm) && checkRegisteredInfo()) {
                Bundle args = new Bundle();
                args.putString("ActionCode.Argument.account", account);
                args.putString("ActionCode.Argument.password", password);
                sendAction(ActionCode.ACTION_REQUEST_REGISTER_BY_ACCOUNT, args);
            }
        } else if (view == viewPhoneRegister) {
            // This dialog is dismissed before the switch so the two register dialogs are not open
            // together.
            dismiss();
            Bundle args = new Bundle();
            args.putInt("ActionCode.Argument.regPattern", REG_PATTERN_BY_PHONE);
            sendAction(ActionCode.ACTION_SHOW_REGISTER_DIALOG, args);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        // Only the account register reply is handled; other actions are ignored here.
        if (action == ActionCode.ACTION_REQUEST_REGISTER_BY_ACCOUNT) {
            onRegisterSuccess(data, account, password);
        }
    }
}
