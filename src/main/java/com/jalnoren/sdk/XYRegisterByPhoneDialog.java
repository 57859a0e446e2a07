/*
 * Sets up a dialog built on LoginByPhoneDialog as a registration screen. After the base view is
 * created, it sets the register title and attaches the user-agreement helper, which stays in a
 * field. The constructor accepts only an Activity.
 */
package com.jalnoren.sdk;

import android.app.Activity;
import android.view.View;

import com.jalnoren.mobile.dialog.LoginByPhoneDialog;

/**
 * Note:　手机号注册对话框
 */
public class XYRegisterByPhoneDialog extends LoginByPhoneDialog {

    private XYUserAgreementViewHelper agreementViewHelper;

    public XYRegisterByPhoneDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreateView(View contentView) {
        super.onCreateView(contentView);

        XYTitleBarViewHelper titleBarView = new XYTitleBarViewHelper(this);
        titleBarView.init(getContext(), contentView)
                .setTitle(loadString("yj_title_register_text"));

        //初始化隐私协议view
        agreementViewHelper = new XYUserAgreementViewHelper(this);
        agreementViewHelper.init(getContext(), contentView);
    }
}
