/*
 * Provides the shared setup for registration dialogs. setupView is final: it first lets the
 * subclass build its own widgets through onCreateView, then wires the back button, agreement
 * checkbox and link, guest-login tip, customer link and optional footer, all routed to the single
 * onClick. Before submitting, subclasses call checkRegisteredInfo, so an unticked agreement box
 * blocks registration with a toast. They then pass the server reply to onRegisterSuccess, which
 * closes this dialog together with its parent only when ret equals 1. The input-map hooks
 * inherited from the password base do nothing here.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.RegisterResultBean;

public abstract class BaseRegisterDialog extends BasePasswordDialog implements View.OnClickListener {
    private Context mContext;
    protected View btnBack;
    protected CheckBox cbAgreement;
    protected TextView tvAgreement;
    private View viewGuestLogin, tvCustomer;
    private View footerView;
    /**
     * setupView reads this once, so a later call to setShowFooter does not change a footer already
     * laid out.
     */
    private boolean showFooter = true;

    public static final int REG_PATTERN_BY_ACCOUNT = 100;
    public static final int REG_PATTERN_BY_PHONE = 101;
    public static final int REG_AND_LOGIN_PATTERN_BY_PHONE = 102;

    public BaseRegisterDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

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
    protected final void setupView(View contentView) {
        // Subclass widgets are found first, so btnBack, cbAgreement and the other fields below are
        // still unset while onCreateView runs.
        onCreateView(contentView);
        btnBack = getCloseButton(contentView, LEFT_BUTTON);
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
        // The agreement checkbox and link are used without a null check, unlike the optional
        // views, so every layout must contain them.
        cbAgreement = (CheckBox) contentView.findViewById(loadId("gr_cbox_register_agreement"));
        // The starting tick comes from the SDK config when one is present, and is checked by
        // default otherwise.
        cbAgreement.setChecked(sdkConfig==null?true:sdkConfig.isCheckedUserAgreement());
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Unticking only warns; registration is actually blocked in checkRegisteredInfo.
                if (!checked) {
                    ToastUtils.toastShow(getContext(), loadString("yj_user_agreement_check_tip_text"));
                }
            }
        });
        tvAgreement = (TextView) contentView.findViewById(loadId("gr_tv_register_agreement"));
        tvAgreement.setOnClickListener(this);

        viewGuestLogin = contentView.findViewById(loadId("yj_tv_register_guest_tip"));
        if (viewGuestLogin != null) {
            viewGuestLogin.setOnClickListener(this);
        }
        footerView = contentView.findViewById(loadId("yj_reg_footer"));
        if (footerView != null) {
            if (showFooter) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }

        tvCustomer = contentView.findViewById(loadId("yj_login_customer"));
        if (tvCustomer != null) {
            tvCustomer.setOnClickListener(this);
        }
        showLogo(!isHideLogo());
        applyDialogCompat();
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public void onClick(View view) {
        // Optional views that were not found stay null, and a clicked view is never null, so an
        // absent view simply never matches a branch.
        if (view == btnBack) {
            dismiss();
        } else if (view == tvAgreement) {
            sendAction(ActionCode.ACTION_SHOW_REGISTER_AGREEMENT, null);
        } else if (view == viewGuestLogin) {
            // The dialog and its parent close first, then guest login is requested with the data
            // flag set to true.
            closeWithParent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("ActionCode.Argument.data", true);
            sendAction(ActionCode.ACTION_GUEST_LOGIN, bundle);
        } else if (view == tvCustomer) {
            sendAction(ActionCode.ACTION_SHOW_CUSTOMER_DIALOG, null);
        }
    }

    protected abstract void onCreateView(View contentView);

    protected void onRegisterSuccess(Object data, String account, String pwd) {
        // The cast expects a RegisterResultBean; a null result or any ret other than 1 leaves the
        // dialog open with no message.
        RegisterResultBean result = (RegisterResultBean) data;
        if (null != result && result.ret == 1) {
            showToast(loadString("yj_register_success_text"));
            closeWithParent();
        }
    }

    /**
     * Returns false with a toast when the agreement box is unticked and true otherwise; no other
     * input is checked here.
     */
    protected boolean checkRegisteredInfo() {
        boolean flag = true;
        if (!cbAgreement.isChecked()) {
            showToast(loadString("yj_user_agreement_check_tip_text"));
            flag = false;
        }
        return flag;
    }
}
