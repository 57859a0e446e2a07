/*
 * A password-change screen with old, new and confirm fields. On confirm, the checks run in order
 * and stop at the first failure with a toast. When all pass, both passwords are sent as
 * ACTION_REQUEST_MODIFY_PASSWORD. The server's message is shown when the result comes back. close
 * steps back through InnerViewOperator and unlocks the drawer.
 */
package com.jalnoren.mobile.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.mobile.widget.InnerViewOperator;

public class InnerChangePwdView extends BaseInnerView implements View.OnClickListener {

    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private TextView mTitleTextView;
    private EditText mOldPwdEdit;
    private EditText mNewPwdEdit;
    private EditText mConfirmPwdEdit;
    private Button mConfirmBtn;

    public InnerChangePwdView(Context context, View groupView) {
        super(context, groupView);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // Uses the same frame as the other inner screens, with the scroll view's content replaced
        // by this layout.
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
        View childBaseView = inflater.inflate(loadLayout("yj_changepwd_layout"), null);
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
        lockDrawer();
        mTitleLeftButton = (TextView) root.findViewById(loadId("gr_title_bar_button_left"));
        root.findViewById(loadId("gr_title_bar_button_right")).setVisibility(View.GONE);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
        mTitleTextView = (TextView) root.findViewById(loadId("gr_title_bar_title"));
        mTitleTextView.setText(loadString("yj_title_modify_pwd_text"));

        mOldPwdEdit = (EditText) root.findViewById(loadId("gr_changepwd_old_pwd"));

        mNewPwdEdit = (EditText) root.findViewById(loadId("gr_changepwd_new_pwd"));
        mConfirmPwdEdit = (EditText) root.findViewById(loadId("gr_changepwd_confirm_pwd"));
        mConfirmBtn = (Button) root.findViewById(loadId("gr_changepwd_confirm_btn"));
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean isNew, int fromViewId) {

    }

    @Override
    public void onClick(View view) {
        // Lengths are counted after trimming, and 6 to 18 characters pass, both ends included. A
        // 5-character password gets the too-short toast; an 18-character one passes.
        if (view == mConfirmBtn) {
            String oldpwd = mOldPwdEdit.getText().toString().trim();
            String newpwd = mNewPwdEdit.getText().toString().trim();
            String confirmpwd = mConfirmPwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(oldpwd)) {
                ToastUtils.toastShow(getContext(), getString("yj_old_pwd_cannot_be_empty_text"));
            } else if (TextUtils.isEmpty(newpwd)) {
                ToastUtils.toastShow(getContext(), getString("yj_new_pwd_cannot_be_empty_text"));
            } else if(newpwd.length() < 6) {
                ToastUtils.toastShow(getContext(), String.format(getString("yj_new_pwd_not_be_less_than_text"),6));
            } else if (newpwd.length() > 18){
                ToastUtils.toastShow(getContext(), String.format(getString("yj_new_pwd_not_be_greaters_than_text"),18));
            }else if (TextUtils.isEmpty(confirmpwd)) {
                ToastUtils.toastShow(getContext(), getString("yj_confirm_pwd_cannot_be_empty_text"));
            } else if(confirmpwd.length() < 6) {
                ToastUtils.toastShow(getContext(), String.format(getString("yj_confirm_pwd_not_be_less_than_text"),6));
            } else if (confirmpwd.length() > 18){
                ToastUtils.toastShow(getContext(), String.format(getString("yj_confirm_pwd_not_be_greaters_than_text"), 18));
            }else if (!newpwd.equals(confirmpwd)) {
                ToastUtils.toastShow(getContext(), getString("yj_password_not_identical"));
            } else {
                Bundle bundle = new Bundle();
                // Both keys are literal strings that the handler must read exactly.
                bundle.putString("ActionCode.Argument.newPassword", newpwd);
                bundle.putString("ActionCode.Argument.oldPassword", oldpwd);
                sendAction(ActionCode.ACTION_REQUEST_MODIFY_PASSWORD, bundle);
            }
        }
    }


    /**
     * A failed change (203) is reported by its message.
     */
    @Override
    public void notifyDataChanged(int action, Object data) {
        // The msg of any BaseResultBean for this action is shown. A null result or any other type
        // shows nothing.
        if (action == ActionCode.ACTION_REQUEST_MODIFY_PASSWORD && data instanceof BaseResultBean) {
            ToastUtils.toastShow(getContext(), ((BaseResultBean) data).msg);
        }
    }

    @Override
    public void close() {
        // Unlike the base close, this steps back a screen rather than finishing the Activity.
        remove();
        InnerViewOperator.getInstance().back(getContext());
        unlockDrawer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The drawer is unlocked for every key, before the default key handling runs.
        unlockDrawer();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void pause() {
        super.pause();
    }

}
