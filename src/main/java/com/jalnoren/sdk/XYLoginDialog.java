package com.jalnoren.sdk;

import android.content.Context;
import android.view.View;

import com.jalnoren.mobile.dialog.LoginDialog;

public class XYLoginDialog extends LoginDialog {

    /**
     * Keeps the first Context it was given, so later calls with another context get back the same
     * dialog.
     */
    private static XYLoginDialog instance;

    public static XYLoginDialog getInstance(Context context) {
        if (instance == null) {
            instance = new XYLoginDialog(context);
        }
        return instance;
    }

    private XYUserAgreementViewHelper agreementViewHelper;

    public XYLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupView(View contentView) {
        super.setupView(contentView);
        XYTitleBarViewHelper titleBarView = new XYTitleBarViewHelper(this);
        titleBarView.init(getContext(), contentView)
                .setTitle(loadString("yj_title_login_text"));

        //初始化隐私协议view
        agreementViewHelper = new XYUserAgreementViewHelper(this);
        agreementViewHelper.init(getContext(), contentView);
    }
}
