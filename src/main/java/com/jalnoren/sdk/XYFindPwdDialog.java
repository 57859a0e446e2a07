/*
 * Adds a title bar, a customer-service entry and an account-registration entry to the
 * find-password dialog. Tapping the customer entry opens the customer-service list. Tapping the
 * register entry dismisses this dialog and sends ACTION_SHOW_REGISTER_DIALOG with the account
 * pattern.
 */
package com.jalnoren.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.mobile.dialog.BaseRegisterDialog;
import com.jalnoren.mobile.dialog.FindPasswordDialog;

public class XYFindPwdDialog extends FindPasswordDialog {
    //View 客服
    private View findPwdView;
    //View 账号注册
    private View accountRegView;

    public XYFindPwdDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupView(View contentView) {
        super.setupView(contentView);
        XYTitleBarViewHelper titleBarView = new XYTitleBarViewHelper(this);
        titleBarView.init(getContext(), contentView)
                .setTitle(loadString("yj_title_forget_pwd_text"));
        // Neither lookup is null-checked, so the layout must contain both ids or setupView throws.
        findPwdView = contentView.findViewById(loadId("yj_login_customer"));
        findPwdView.setOnClickListener(this);
        accountRegView = contentView.findViewById(loadId("yj_layout_account_register"));
        accountRegView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == findPwdView) {
            //显示后台客服列表
            showCustomerDialog();
        } else if (v == accountRegView) {
            dismiss();
            // 以账号注册方式打开注册界面
            Bundle bundle = new Bundle();
            // The pattern travels under the string key "ActionCode.Argument.regPattern", so the
            // register side must read that exact key.
            bundle.putInt("ActionCode.Argument.regPattern", BaseRegisterDialog.REG_PATTERN_BY_ACCOUNT);
            sendAction(ActionCode.ACTION_SHOW_REGISTER_DIALOG, bundle);
        }
    }
}
