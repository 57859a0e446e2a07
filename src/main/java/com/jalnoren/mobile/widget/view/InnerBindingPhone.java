/*
 * A screen for binding a phone number: the user enters a number, requests a verification code,
 * then enters the code and submits it. Requesting a code starts a 60-second countdown that
 * disables the button and shows the seconds left. The button is re-enabled when the countdown
 * ends, or earlier when the request fails. Requests go out as actions with string Bundle keys.
 * Results return through notifyDataChanged as LoginBaseResultBean, where ret 1 means success.
 */
package com.jalnoren.mobile.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnoren.common.StringUtils;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;
import com.jalnoren.mobile.fragment.personalcenter.ChildHomeFragment;
import com.jalnoren.mobile.widget.InnerViewOperator;

public class InnerBindingPhone extends BaseInnerView implements View.OnClickListener {

    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private TextView mTitleTextView;
    private EditText mphoneEdit;
    private EditText mCodeEdit;
    private Button mPhoneBtn, mCodeBtn;
    private Activity mActivity;

    public InnerBindingPhone(Context context, View groupView) {
        super(context, groupView);
        mActivity = (Activity) context;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The shared frame layout is inflated, and its scroll view's content is replaced by this
        // screen's layout.
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
        View childBaseView = inflater.inflate(loadLayout("yj_bindingphone_layout"), null);
        //获取框架view
        mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
        //移除其它
        mScrollView.removeAllViews();
        mScrollView.addView(childBaseView);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View root) {
        View titleLayout = root.findViewById(loadId("yj_main_title_layout"));
        titleLayout.setBackgroundColor(Color.WHITE);
        // The root is given MATCH_PARENT LinearLayout params in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(layoutParams);
        root.findViewById(loadId("gr_title_bar_button_right")).setVisibility(View.GONE);
        lockDrawer();
        mTitleLeftButton = (TextView) root.findViewById(loadId("gr_title_bar_button_left"));
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
        mTitleTextView = (TextView) root.findViewById(loadId("gr_title_bar_title"));
        mTitleTextView.setText(loadString("yj_personal_center_bindphone"));

        mphoneEdit = (EditText) root.findViewById(loadId("gr_bindingphone_phone_edit"));

        mCodeEdit = (EditText) root.findViewById(loadId("gr_bindingphone_code_edit"));

        mPhoneBtn = (Button) root.findViewById(loadId("gr_bindingphone_phone_Btn"));
        mCodeBtn = (Button) root.findViewById(loadId("gr_bindingphone_code_btn"));
        mPhoneBtn.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean isNew, int fromViewId) {

    }

    /**
     * Only the false case does anything: it restores the button text, re-enables the button and
     * stops any countdown. Passing true changes nothing.
     */
    private void updateBindState(boolean isBinded) {
        if (!isBinded) {
            mPhoneBtn.setEnabled(true);
            mPhoneBtn.setText(getString("yj_get_verification_code_text"));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mPhoneBtn) {
            String phone = mphoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.toastShow(getContext(),
                        getString("yj_phone_cannot_be_empty_text"));
            } else if (!StringUtils.isPhone(phone)) {
                ToastUtils.toastShow(getContext(), getString("yj_phone_format_incorrect_text"));
            } else {
                // The field initializer creates the timer at construction, so it is non-null here.
                // The countdown starts before the request is sent.
                timer.start();
                mPhoneBtn.setEnabled(false);
                Bundle bundle = new Bundle();
                // The key is a literal string, not a constant, so the handler must read this exact
                // text.
                bundle.putString("ActionCode.Argument.phone", phone);
                sendAction(ActionCode.ACTION_GET_PHONE_VERIFICATION_CODE, bundle);
            }

        } else if (view == mCodeBtn) {
            String code = mCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getContext(), getString("yj_code_cannot_be_empty_text"));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("ActionCode.Argument.code", code);
                sendAction(ActionCode.ACTION_REQUEST_BIND_PHONE, bundle);
            }
        }
    }


    @Override
    protected void pause() {
        super.pause();
    }

    @Override
    public void close() {
        remove();
        // The timer is cancelled so that onTick stops writing to the button after the screen has
        // left.
        InnerViewOperator.getInstance().back(getContext());
        unlockDrawer();
        if (timer != null) {
            timer.cancel();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The drawer is unlocked for every key, before the default key handling runs.
        unlockDrawer();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Counts down 60000 ms in 1000 ms steps, and each tick shows whole seconds; 45000 ms left
     * shows 45 in the retry string.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mPhoneBtn.setText(String.format(
                    getString("yj_retry_interval_text"),
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            updateBindState(false);
        }
    };


    @Override
    public void notifyDataChanged(int action, Object data) {
        // The cast happens before the action check, so data for any action must be a
        // LoginBaseResultBean or null.
        LoginBaseResultBean result = (LoginBaseResultBean) data;
        if (action == ActionCode.ACTION_GET_PHONE_VERIFICATION_CODE) {
            // A null result or any ret other than 1 re-enables the button at once, without waiting
            // for the countdown.
            if (result == null || result.ret != 1) {
                updateBindState(false);
            }
        } else if (action == ActionCode.ACTION_REQUEST_BIND_PHONE) {
            if (result != null && result.ret == 1) {
                // On success only the singleton fragment is updated; this screen stays open.
                ChildHomeFragment.getInstance().updateBindPhoneView(true);
            }
        }
    }
}
