/*
 * Builds a tips dialog from the theme's message layout, putting the given title, message and
 * button texts over the layout's defaults. A click on confirm or cancel always dismisses it; on
 * confirm, the listener set through setConfirmClickListener runs first. Callers read isChecked to
 * learn whether the never-remind box was ticked.
 */
package com.jalnoren.mobile.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Message box with confirm and cancel buttons and a "never remind" check box. A null text keeps
 * the layout's own text; an empty cancel text hides the cancel button.
 */
public class MessageTipsDialog extends BaseDialog implements View.OnClickListener {
    private final String title, msg, confirmText, cancelText;
    private View.OnClickListener confirmClickListener;
    private CheckBox cbNeverReminder;
    private TextView btnConfirm, btnMsgCancel;

    public MessageTipsDialog(Activity activity, String title, String msg, String confirmText, String cancelText) {
        super(activity);
        this.title = title;
        this.msg = msg;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().messageTipsLayout());
    }

    @Override
    protected void setupView(View contentView) {
        if (title != null) {
            setTitleText(title);
        }
        TextView tvContent = (TextView) contentView.findViewById(loadId("yj_tv_msg_tip_content"));
        if (msg != null) {
            tvContent.setText(msg);
        }
        cbNeverReminder = (CheckBox) contentView.findViewById(loadId("yj_cb_never_reminder"));
        btnConfirm = (TextView) contentView.findViewById(loadId("yj_btn_msg_tip_confirm"));
        btnConfirm.setOnClickListener(this);
        if (confirmText != null) {
            btnConfirm.setText(confirmText);
        }
        btnMsgCancel = (TextView) contentView.findViewById(loadId("yj_btn_msg_tip_cancel"));
        btnMsgCancel.setOnClickListener(this);
        if (cancelText != null) {
            if (cancelText.length() == 0) {
                // The whole ll_msg_tip_cancel row is set to GONE, not just the button, so it also
                // gives up its space in the layout.
                contentView.findViewById(loadId("ll_msg_tip_cancel")).setVisibility(View.GONE);
            } else {
                btnMsgCancel.setText(cancelText);
            }
        }
        applyDialogCompat();
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        this.confirmClickListener = listener;
    }

    public boolean isChecked() {
        // Returns false before setupView has found the box, so a call made before the view is
        // built does not fail.
        return cbNeverReminder != null && cbNeverReminder.isChecked();
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss, so it can still read isChecked while the dialog is
        // showing.
        if (view == btnConfirm && confirmClickListener != null) {
            confirmClickListener.onClick(view);
        }
        dismiss();
    }
}
