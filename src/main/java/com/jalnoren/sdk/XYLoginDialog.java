package com.jalnoren.sdk;

import android.content.Context;
import android.view.View;

import com.jalnoren.mobile.dialog.LoginDialog;

public class XYLoginDialog extends LoginDialog {

    /**
     * The dialog on screen; dismiss clears it, and a call from another activity (one that was
     * recreated, say) builds one for that activity.
     */
    private static XYLoginDialog instance;

    public static XYLoginDialog getInstance(Context context) {
        if (instance == null || instance.getActivity() != context) {
            instance = new XYLoginDialog(context);
        }
        return instance;
    }

    private XYUserAgreementViewHelper agreementViewHelper;

    @Override
    public void dismiss() {
        instance = null;
        super.dismiss();
    }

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
