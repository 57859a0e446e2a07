package com.jalnoren.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;

/**
 * Sets a new password for an account bound to the verified phone: the password is entered twice
 * and sent with action 210.
 */
public class SetPwdDialog extends BasePasswordDialog implements View.OnClickListener {
    private final String account;
    private EditText etPassword, etConfirmPassword;
    private View btnBack, btnConfirm;

    /**
     * account is the bound account that receives the new password; it is fixed for the life of the
     * dialog.
     */
    public SetPwdDialog(Activity context, String account) {
        super(context);
        this.account = account;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().setPwdLayout());
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_title_modify_pwd_text"));
        btnBack = getCloseButton(contentView, LEFT_BUTTON);
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
        etPassword = (EditText) contentView.findViewById(loadId("gr_setpwd_account_dialog"));
        etConfirmPassword = (EditText) contentView.findViewById(loadId("gr_setpwd_password_dialog"));
        btnConfirm = contentView.findViewById(loadId("gr_setpwd_log_dialog"));
        btnConfirm.setOnClickListener(this);
        showLogo(!isHideLogo());
        applyDialogCompat();
    }

    // The checks run on the confirm button only, so no input is tracked by the password observer.
    @Override
    protected void initInputMap() {
    }

    @Override
    protected void updateView(EditText editText) {
    }

    @Override
    protected void onTextEmpty(EditText editText) {
    }

    @Override
    public void onClick(View view) {
        if (view == btnBack) {
            dismiss();
        } else if (view == btnConfirm) {
            // Both fields are trimmed, so spaces around the text never reach checkNewPassword or
            // the request.
            String password = etPassword.getText().toString().trim();
            String confirm = etConfirmPassword.getText().toString().trim();
            if (checkNewPassword(password, confirm)) {
                Bundle args = new Bundle();
                // The keys are these literal strings, so whoever reads the bundle for 210 needs
                // them spelled exactly the same.
                args.putString("ActionCode.Argument.account", account);
                args.putString("ActionCode.Argument.password", password);
                sendAction(ActionCode.ACTION_FIND_PASSWORD, args);
            }
        }
    }

    /**
     * On success the bound-account list below is closed too, which leaves the login dialog; the
     * listener closes this dialog itself afterwards.
     */
    @Override
    public void notifyDataChanged(int action, Object data) {
        if (action == ActionCode.ACTION_FIND_PASSWORD) {
            LoginBaseResultBean bean = (LoginBaseResultBean) data;
            // A null result or any ret other than 1 leaves the dialog open and shows nothing here.
            if (bean != null && bean.ret == 1) {
                ToastUtils.toastShow(getContext(), "密码设置成功");
                closeWithParent();
            }
        }
    }
}
