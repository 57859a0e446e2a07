/*
 * A progress dialog whose window has no title, a transparent background, a dim behind it and 95%
 * opacity. Its content view is built on the first updateView call, which onCreate makes; later
 * calls only change the text. dismiss stops the view's animator before closing.
 */
package com.jalnoren.mobile.dialog.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.jalnoren.common.Log;
import com.jalnoren.theme.ThemeFactory;

public class CustProgressDialog extends Dialog {

    private final static String TAG = CustProgressDialog.class.getSimpleName();

    private String message;
    private ProgressDialogView progressDialogView;

    public CustProgressDialog(Context context, int theme) {
        this(context, theme, "");
    }

    public CustProgressDialog(Context context) {
        // Theme 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0, "");
    }

    public CustProgressDialog(Context context, String message) {
        this(context, 0, message);
    }

    public CustProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        Window win = getWindow(); // 得到对话框窗口
        // requestFeature must run before any content is set, so it is done here, before onCreate
        // builds the view.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wAttrs = win.getAttributes(); // 获取属性
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        wAttrs.alpha = 0.95f;
        win.setAttributes(wAttrs);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        this.message = message;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateView(message);
        // Only touches outside the dialog are blocked; back-key cancellation is left at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }

    public void updateView(String msg) {
        // Creating the view once keeps the running icon animation intact across message updates.
        if (progressDialogView == null) {
            progressDialogView = new ProgressDialogView(getContext(), ThemeFactory.get().getProgressBackground(), ThemeFactory.get().getProgressIcon(), msg);
            setContentView(progressDialogView);
        } else {
            progressDialogView.setMessage(msg);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged");
        // The superclass is told only when focus is lost; gaining focus just logs.
        if (!hasFocus) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void dismiss() {
        if (progressDialogView != null) {
            progressDialogView.clear();
        }
        super.dismiss();
    }
}
