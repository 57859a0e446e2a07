/*
 * Shows caller-supplied content in a centered bulletin dialog with a title, confirm and cancel
 * buttons, using the "Bulletin_Dialog" style and a layout chosen by the theme. The content view
 * and title are stored at construction and placed by setupView, which also wires the buttons and
 * the dialog's cancel listener. Each button dismisses the dialog first when autoDismiss is set and
 * then calls its callback with the shown content view. dismiss hides the soft keyboard before
 * closing.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;

public class YBulletinJDialog extends BaseDialog {

    private String titleText;
    private View contentView;

    protected Context context;
    private WindowManager.LayoutParams lp;
    private View rootView;
    private RelativeLayout dialogView;
    private View loading;
    private View buttonView;
    private View dividerTitle;
    private View dividerButtonView;
    protected Button cancel;
    protected Button confirm;
    private AnimationDrawable loadingAnim;
    private InputMethodManager imm;

    private OnConfirmListener onConfirmListener;
    private YBulletinJDialog.OnCancelListener onCancelListener;
    private TextView title;
    private TextView contentText;

    /**
     * This starts true, so each button closes the dialog before its callback runs.
     */
    private boolean autoDismiss = true;

    public YBulletinJDialog(Context context, View contentView, String titleText) {
        super(context, ResLoader.get(context).style("Bulletin_Dialog"));
        this.context = context;
        this.titleText = titleText;
        this.contentView = contentView;

    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().bulletinLayout());
    }

    @Override
    protected int getTitleId() {
        return loadId("yj_dialog_title");
    }

    @Override
    protected void setupView(View view) {
        rootView = view;
        // The window keeps the soft keyboard hidden and is re-centered by writing the modified
        // attributes back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The setCancelable(false) that follows means back presses and outside touches do not
        // cancel the dialog.
        setCanceledOnTouchOutside(true);
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        dialogView = (RelativeLayout) findViewById(loadId("yj_dialog_view"));
        loading = findViewById(loadId("yj_dialog_loading_icon"));
        dividerTitle = findViewById(loadId("yj_divider_line_title"));
        dividerButtonView = findViewById(loadId("yj_divider_line_button"));
        buttonView = findViewById(loadId("yj_dialog_button_view"));
        cancel = (Button) findViewById(loadId("yj_dialog_cancel"));
        confirm = (Button) findViewById(loadId("yj_dialog_sure"));
        contentText = (TextView) findViewById(loadId("yj_dialog_content_text"));
        title = (TextView) findViewById(getTitleId());

        setTitleText(titleText);

        // The loading view's background must be an AnimationDrawable, or this cast throws.
        loadingAnim = (AnimationDrawable) loading.getBackground();
        setCancelable(false);
        // setDialogView removes whatever dialogView held, adds contentView and makes the container
        // visible.
        setDialogView(contentView);

        // Nothing here sets contentText, so its text comes from the layout; when that text is
        // empty the view is hidden.
        String content = contentText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(cancelListener);
        confirm.setOnClickListener(confirmListener);
        // The call goes through super because this class's own setOnCancelListener overload takes
        // a different listener type and only stores it.
        super.setOnCancelListener(onDialogCancelListener);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setDialogView(View view) {
        dialogView.removeAllViews();
        dialogView.addView(view);
        if (dialogView.getVisibility() != View.VISIBLE)
            dialogView.setVisibility(View.VISIBLE);
    }

    public View getDialogView() {
        // This returns the first child of the content container, or contentText when the container
        // is empty.
        return dialogView.getChildCount() > 0 ? dialogView.getChildAt(0) : contentText;
    }

    public void hiddenButtonView() {
        buttonView.setVisibility(View.GONE);
        dividerButtonView.setVisibility(View.GONE);
    }

    public void setTextColor(int color) {
        if (contentText != null)
            contentText.setTextColor(color);
    }

    public void hiddenTitle() {
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        if (dividerTitle != null) {
            dividerTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The title is only stored; setupView applies it, so a call made after the view is built does
     * not change the shown title.
     */
    public void setTitle(String title) {
        this.titleText = title;
    }

    public void setOnConfirmListener(YBulletinJDialog.OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnCancelListener(YBulletinJDialog.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The callback still gets the content view after dismiss, because dismissing does not
            // remove the container's children.
            if (YBulletinJDialog.this.isAutoDismiss()) {
                YBulletinJDialog.this.dismiss();
            }
            if (onCancelListener != null) {
                onCancelListener.onCancel(getDialogView());
            }
        }
    };

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (YBulletinJDialog.this.isAutoDismiss()) {
                YBulletinJDialog.this.dismiss();
            }
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(YBulletinJDialog.this.getDialogView());
            }
        }
    };

    private DialogInterface.OnCancelListener onDialogCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (onCancelListener != null) {
                // A dialog cancel passes null when the container is empty, whereas the cancel
                // button falls back to contentText through getDialogView.
                onCancelListener.onCancel(dialogView.getChildCount() > 0 ? dialogView.getChildAt(0) : null);
            }
        }
    };

    @Override
    public void dismiss() {
        // The keyboard is hidden through the focused view's window token, and only when something
        // has focus.
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    0);
        super.dismiss();
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    public interface OnCancelListener {
        void onCancel(View view);
    }
}
