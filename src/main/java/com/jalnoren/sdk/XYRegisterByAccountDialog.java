/*
 * After the base account-registration view is created, sets the register title and attaches the
 * user-agreement helper to the same content view. The helper stays in a field for the life of the
 * dialog.
 */
package com.jalnoren.sdk;

import android.content.Context;
import android.view.View;

import com.jalnoren.mobile.dialog.RegisterByAccountDialog;

/**
 * 账号注册
 */

public class XYRegisterByAccountDialog extends RegisterByAccountDialog {

    private XYUserAgreementViewHelper agreementViewHelper;

    public XYRegisterByAccountDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateView(View contentView) {
        super.onCreateView(contentView);
        XYTitleBarViewHelper titleBarView = new XYTitleBarViewHelper(this);
        titleBarView.init(getContext(), contentView)
                .setTitle(loadString("yj_title_register_text"));
        agreementViewHelper = new XYUserAgreementViewHelper(this);
        agreementViewHelper.init(getContext(), contentView);
    }
}
