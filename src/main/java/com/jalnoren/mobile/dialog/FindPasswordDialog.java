/*
 * Runs the first step of password recovery by phone: the user requests an SMS code, types it in,
 * and a verified code hands the phone number to the bound-account list and closes this dialog.
 * onClick validates the phone with checkPhone, then sends either ACTION_GET_PHONE_CODE or
 * ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE, and notifyDataChanged handles both replies. A
 * 60-second CountDownTimer locks the code button between requests. It starts on each request, is
 * reset when sending fails, and is cancelled on dismiss. checkedPhone carries the phone from the
 * verify request to its reply.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.common.StringUtils;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;

public class FindPasswordDialog extends BaseDialog implements View.OnClickListener {
    private EditText etPhone, etCode;
    private TextView btnCode;
    private View viewCustomer, btnBack;
    private Button btnConfirm;
    private String checkedPhone;

    public FindPasswordDialog(Context context) {
        super(context);
    }


    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().findPwdLayout());
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_title_find_pwd_text"));
        viewCustomer = contentView.findViewById(loadId("gr_online_service_forgetpwd"));

        etPhone = (EditText) contentView.findViewById(loadId("gr_forgetpwd_phone_dialog"));
        etCode = (EditText) contentView.findViewById(loadId("gr_code_forgetpwd_dialog"));
        // Only the back button is null-checked; the customer, code and confirm views are used
        // directly, so the layout must contain them.
        btnBack = contentView.findViewById(getLeftButtonId());
        btnCode = (TextView) contentView.findViewById(loadId("gr_getcode_forgetpwd_dialog"));
        btnConfirm = (Button) contentView.findViewById(loadId("gr_account_forgetpwd_log_dialog"));

        viewCustomer.setOnClickListener(this);
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
        btnCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        showLogo(!isHideLogo());
        applyDialogCompat();
    }

    @Override
    public void onClick(View v) {

        // Back and customer clicks end the else chain; any other click reads the phone field, then
        // tests for the code button and the confirm button in turn.
        if (v == viewCustomer) {
            showCustomerDialog();
        } else if (v == btnBack) {
            dismiss();
        } else {
            String phone = etPhone.getText().toString().trim();
            if (v == btnCode) {
                if (!checkPhone(phone)) {
                    return;
                }
                // The timer starts and the button is disabled before the request, which blocks a
                // second tap during the wait; a failed send undoes both in notifyDataChanged.
                timer.start();
                btnCode.setEnabled(false);

                // Moves input to the code field so the user can type the code next.
                etCode.setFocusableInTouchMode(true);
                etCode.requestFocus();

                Bundle bundle = new Bundle();
                bundle.putString("ActionCode.Argument.phone", phone);
                sendAction(ActionCode.ACTION_GET_PHONE_CODE, bundle);
            }

            if (v == btnConfirm) {
                String captcha = etCode.getText().toString().trim();
                if (!checkPhone(phone)) {
                    return;
                }

                // The code is only checked for being empty; there is no length or format check
                // here.
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.toastShow(getContext(), getString("yj_code_cannot_be_empty_text"));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("ActionCode.Argument.phone", phone);
                    bundle.putString("ActionCode.Argument.code",  captcha);
                    checkedPhone = phone;
                    sendAction(ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE, bundle);
                }
            }
        }
    }

    /**
     * Returns true only for a non-empty phone that StringUtils.isPhone accepts; each failure shows
     * its own toast and returns false, for example an empty field gives the empty-phone message.
     */
    private boolean checkPhone(String phone) {
        boolean flag = false;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(getContext(), getString("yj_phone_cannot_be_empty_text"));
        } else if (!StringUtils.isPhone(phone)) {
            ToastUtils.toastShow(getContext(), getString("yj_phone_format_incorrect_text"));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Counts 60 000 ms in 1 000 ms ticks; each tick shows millisUntilFinished / 1000, so 42 700 ms
     * left displays 42 because integer division drops the fraction.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setText(String.format(getString("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Reached only when a full minute passes with no reset, and restores the button for
            // another request.
            btnCode.setEnabled(true);
            btnCode.setText(loadString("yj_get_verification_code_text"));
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops ticks from rewriting the button after the dialog is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void notifyDataChanged(int actionCode, Object object) {
        LoginBaseResultBean result;
        switch (actionCode) {

            case ActionCode.ACTION_GET_PHONE_CODE:
                result = (LoginBaseResultBean) object;
                if (result != null && result.ret == 1) {
                    ToastUtils.toastShow(getContext(), getString("yj_code_sent_text"));
                } else {
                    // A failed send or missing reply stops the wait and restores the button at
                    // once so the user can retry.
                    timer.cancel();
                    btnCode.setEnabled(true);
                    btnCode.setText(loadString("yj_get_verification_code_text"));
                }
                break;
            case ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE:
                result = (LoginBaseResultBean) object;
                // A failed verification does nothing here; the dialog stays open with its inputs
                // as they were.
                if (result != null && result.ret == 1) {
                    ToastUtils.toastShow(getContext(), getString("yj_code_successful_validation_text"));
                    Bundle bundle = new Bundle();
                    // The phone whose code was verified is passed on, even if the field was
                    // edited while the check ran.
                    bundle.putString("ActionCode.Argument.phone", checkedPhone);
                    sendAction(ActionCode.ACTION_SHOW_BOUND_ACCOUNT_LIST_DIALOG, bundle);
                    close();
                }
                break;
        }
    }
}
