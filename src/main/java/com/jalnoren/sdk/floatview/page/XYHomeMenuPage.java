/*
 * Extends the home menu page with a switch-account button and in-place forms for changing the
 * password, binding a phone and real-name verification. Clicks on the home rows reach onItemClick,
 * which opens a form through showFragment. showFragment calls updateLayout(false) to collapse the
 * home layout and expand the fragment container, and the form's close listener swaps them back.
 * Cached bind-phone and real-name flags decide whether a tap opens a form or only shows a toast.
 */
package com.jalnoren.sdk.floatview.page;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.common.Log;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.mobile.floatView.page.HomeMenuPage;
import com.jalnoren.mobile.fragment.BaseFragment;
import com.jalnoren.mobile.fragment.BindingPhoneDialogFragment;
import com.jalnoren.mobile.fragment.ChangePwdDialogFragment;
import com.jalnoren.mobile.fragment.IDismissListener;
import com.jalnoren.mobile.fragment.TipDialogFragment;
import com.jalnoren.sdk.XYFcmDialog;

/**
 * 主菜单界面
 */
public class XYHomeMenuPage extends HomeMenuPage {
    /**
     * onItemClick compares the clicked view against this by reference, so it must be found in
     * onCreateContentView before clicks arrive.
     */
    private View switchAccountView;
    /**
     * Both flags stay false until the matching update call runs, so until then a tap on either row
     * opens its form.
     */
    private boolean isRealName; //是否进行了实名 认证
    private boolean isBindPhone; //是否绑定了手机

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        switchAccountView = view.findViewById(loadId("xy_iv_home_switch_account"));
        switchAccountView.setOnClickListener(this);
        return view;
    }

    @Override
    public void updateBindPhoneView(boolean isBindPhone) {
        super.updateBindPhoneView(isBindPhone);
        this.isBindPhone = isBindPhone;
        // The row is left clickable whatever the state, so a tap on an already-bound row still
        // reaches onItemClick and shows the toast.
        if (mBindPhoneLayout != null) {
            mBindPhoneLayout.setClickable(true);
        }
    }

    @Override
    public void updateRealNameVerifyView(boolean isRealNameVerified) {
        super.updateRealNameVerifyView(isRealNameVerified);
        this.isRealName = isRealNameVerified;
        if (mFcmLayout != null) {
            mFcmLayout.setClickable(true);
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // A refresh with the content view built collapses any open form's container and shows the
        // home layout again.
        if (contentView != null) {
            updateLayout(true);
        }
    }

    @Override
    protected boolean onItemClick(View v) {
        Log.w("onItemClick:" + v);
        // Returns true for the four views handled here; for any other view the parent's result is
        // returned.
        boolean isDeal = true;
        if (v == mChangePwdLayout) {
            showFragment(new ChangePwdDialogFragment());
        } else if (v == mBindPhoneLayout) {
            if (isBindPhone) {
                ToastUtils.toastShow(v.getContext(),"当前已绑定手机");
            } else {
                showFragment(new BindingPhoneDialogFragment());
            }
        } else if (v == mFcmLayout) {
            if (isRealName) {
                ToastUtils.toastShow(v.getContext(),"当前已实名认证");
            } else {
                showFragment(new XYFcmDialog());
            }
        } else if (v == switchAccountView) {
            TipDialogFragment fragment = new TipDialogFragment();
            fragment.setDialogArguments("","是否注销当前账号","确认","取消");
            fragment.setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Only the positive button has a listener here, and it sends logout with no
                    // extra arguments.
                    sendAction(ActionCode.ACTION_LOGOUT,null);
                }
            });
            fragment.show(activity);
        } else {
            isDeal = super.onItemClick(v);
        }
        return isDeal;
    }

    private void showFragment(final BaseFragment fragment) {
        // When updateLayout fails because the view or a layout is missing, the form is not
        // attached.
        if (updateLayout(false) && fragment != null) {
            fragment.setCloseListener(new IDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog, int button) {
                    // Removing the form and restoring the home layout undoes what showFragment set
                    // up.
                    removeFragment(fragment);
                    updateLayout(true);
                }
            });
            fragment.setParentContainer(XYHomeMenuPage.this);
            fragment.setActionListener(actionListener);
            replaceFragment("layout_fragment_container", fragment);
        }
    }

    /**
     * Swaps the visible layout by height: isHome true gives home WRAP_CONTENT and the container 0,
     * and false does the reverse. Returns false and changes nothing when the page's view or either
     * layout is absent.
     */
    private boolean updateLayout(boolean isHome) {
        boolean isSuccess = false;
        View view = getView();
        if (view != null) {
            View fLayout = view.findViewById(loadId("layout_fragment_container"));
            View hLayout = view.findViewById(loadId("layout_home"));
            if (hLayout != null && fLayout != null) {
                ViewGroup.LayoutParams hlp = hLayout.getLayoutParams();
                ViewGroup.LayoutParams flp = fLayout.getLayoutParams();
                boolean isOutSideAble = true;
                if (isHome) {
                    hlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    flp.height = 0;
                } else {
                    // While a form is shown, touching outside does not cancel the menu dialog;
                    // returning home turns this back on.
                    isOutSideAble = false;
                    flp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    hlp.height = 0;
                }
                fLayout.setLayoutParams(flp);
                hLayout.setLayoutParams(hlp);
                if (menu instanceof BaseFragment) {
                    ((BaseFragment) menu).setDialogCanceledOnTouchOutside(isOutSideAble);
                }
                isSuccess = true;
            }
        }
        return isSuccess;
    }

}
