/*
 * Builds a small confirm dialog with a message, an optional title, optional button labels, an
 * optional footer and listeners for the two buttons. Every setDialogArguments overload passes down
 * to the five-argument form, which stores only the non-empty texts in a new arguments bundle.
 * getContentView reads those texts back through initArguments, applies them over the layout
 * defaults and wires each button to dismiss the dialog and then call its listener. onStart sizes
 * the dialog window to a fraction of the screen width.
 */
package com.jalnoren.mobile.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class TipDialogFragment extends BaseFragment {

    /**
     * Keys for the argument bundle, written by setDialogArguments and read by initArguments.
     */
    static final String ARGUMENT_TITLE = "TipDialogFragment.title";
    static final String ARGUMENT_MESSAGE = "TipDialogFragment.msg";
    static final String ARGUMENT_POSITIVE = "TipDialogFragment.positiveText";
    static final String ARGUMENT_NEGATIVE = "TipDialogFragment.negativeText";
    static final String ARGUMENT_FOOTER = "TipDialogFragment.footerText";

    /**
     * The listeners and isHideNegative are held in fields, not in the arguments, so they are not
     * part of the bundle that setDialogArguments builds.
     */
    private DialogInterface.OnClickListener positiveClickListener;
    private DialogInterface.OnClickListener cancelClickListener;

    private String title;
    private String msg;
    private String positiveText;
    private String negativeText;
    private String footerText;
    private boolean isHideNegative = false;

    public void setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }

    public void setCancelClickListener(DialogInterface.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void hideNegativeButton(boolean isHide) {
        this.isHideNegative = isHide;
    }

    @Override
    protected int getThemeStyle() {
        return loadStyle("yj_TipDialog");
    }

    /**
     * The shorter overloads fill the missing values with null. For example,
     * setDialogArguments("Done") ends up as (null, "Done", null, null, null), so only the message
     * is stored.
     */
    public void setDialogArguments(String msg) {
        setDialogArguments(msg, null, null);
    }

    public void setDialogArguments(String msg, String positiveText, String negativeText) {
        setDialogArguments(null, msg, positiveText, negativeText);
    }

    public void setDialogArguments(String title, String msg, String positiveText, String negativeText) {
        setDialogArguments(title, msg, positiveText, negativeText, null);
    }

    public void setDialogArguments(String title, String msg, String positiveText, String negativeText, String footerText) {
        // A new bundle replaces any earlier arguments, and empty or null texts are left out so the
        // layout's own text stays in place. For example, ("", "Saved", null, "Later", null) stores
        // only the message and the negative label.
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            args.putString(ARGUMENT_TITLE, title);
        }
        if (!TextUtils.isEmpty(msg)) {
            args.putString(ARGUMENT_MESSAGE, msg);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            args.putString(ARGUMENT_POSITIVE, positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            args.putString(ARGUMENT_NEGATIVE, negativeText);
        }
        if (!TextUtils.isEmpty(footerText)) {
            args.putString(ARGUMENT_FOOTER, footerText);
        }
        setArguments(args);
    }

    private void initArguments() {
        // Missing keys read back as "", so the isEmpty checks in getContentView skip them. If no
        // arguments were set at all, the fields stay null.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(ARGUMENT_TITLE, "");
            msg = args.getString(ARGUMENT_MESSAGE, "");
            positiveText = args.getString(ARGUMENT_POSITIVE, "");
            negativeText = args.getString(ARGUMENT_NEGATIVE, "");
            footerText = args.getString(ARGUMENT_FOOTER, "");
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initArguments();
        // initArguments must run before the views are filled, since the texts below come from the
        // fields it sets.
        View view = inflater.inflate(loadLayout(getSDKTheme().tipLayout()), container);

        ((TextView) view.findViewById(loadId("gr_tip_dialogfragment_msg"))).setText(msg);
        ((TextView) view.findViewById(loadId("gr_tip_dialogfragment_msg"))).setMovementMethod(ScrollingMovementMethod.getInstance());
        final Button cancel = (Button) view.findViewById(loadId("gr_tip_dialogfragment_cancel_btn"));
        final Button confirm = (Button) view.findViewById(loadId("gr_tip_dialogfragment_confirm_btn"));

        if (!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(loadId("yj_tip_tv_title"))).setText(title);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            confirm.setText(positiveText);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            cancel.setText(negativeText);
        }

        // The footer is shown only when text was given; otherwise it is removed from the layout
        // with GONE.
        TextView tvFooter = (TextView) view.findViewById(loadId("hx_tv_tip_footer"));
        if (!TextUtils.isEmpty(footerText)) {
            tvFooter.setVisibility(View.VISIBLE);
            tvFooter.setText(footerText);
        } else {
            tvFooter.setVisibility(View.GONE);
        }

        if (isHideNegative) {
            // The separator is hidden together with the cancel button so no divider is left beside
            // the lone confirm button.
            cancel.setVisibility(View.GONE);
            view.findViewById(loadId("yj_tip_dialogfragment_separator")).setVisibility(View.GONE);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the listener, so a listener that opens a new dialog does so
                // after this one is closed.
                buttonId = DialogInterface.BUTTON_NEGATIVE;
                dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(getDialog(), buttonId);
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives BUTTON_POSITIVE, while the cancel button passes
                // BUTTON_NEGATIVE, so one listener can tell the two buttons apart.
                buttonId = DialogInterface.BUTTON_POSITIVE;
                dismiss();
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(getDialog(), buttonId);
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart the dialog window exists, so its width can be set here. Landscape
        // uses 55% of the screen width and portrait uses 80%, with the height wrapping the
        // content. For example, 1920x1080 gives 1056 px and 1080x1920 gives 864 px.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels > dm.heightPixels) {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.55), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
