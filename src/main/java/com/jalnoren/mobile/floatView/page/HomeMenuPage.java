/*
 * Shows the logged-in account name and the bind-phone and real-name status rows, and turns each
 * row click into an action sent through the page's action listener. The status rows are filled
 * from loginCredentials when the activity is created and again whenever the menu calls
 * refreshView. A logout result closes the menu and then asks for a login.
 */
package com.jalnoren.mobile.floatView.page;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.HomeActionContainer;
import com.jalnoren.mobile.fragment.TipDialogFragment;
import com.jalnoren.mobile.utils.SDKSharePreferences;

/**
 * Account page of the navigation menu: change password, bind phone, real-name and logout, as in
 * HomeDialogFragment.
 */
public class HomeMenuPage extends BaseMenuChildPage implements HomeActionContainer, View.OnClickListener {

    protected View mChangePwdLayout, mBindPhoneLayout, mFcmLayout, mLogoutBtn;
    protected TextView mBindPhoneStatus, mFcmStatus;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(loadLayout(getSDKTheme().getPersonCenterHomeLayout()), container, false);
        mChangePwdLayout = view.findViewById(loadId("gr_personal_center_changepwd_layout"));
        mBindPhoneLayout = view.findViewById(loadId("gr_personal_center_changebindphone_layout"));
        mFcmLayout = view.findViewById(loadId("gr_personal_center_fcm_layout"));
        mLogoutBtn = view.findViewById(loadId("gr_logout_account"));
        mBindPhoneStatus = (TextView) view.findViewById(loadId("gr_personal_center_changebindphone_status"));
        mFcmStatus = (TextView) view.findViewById(loadId("gr_personal_center_fcm_status"));
        TextView account = (TextView) view.findViewById(loadId("gr_current_account"));
        // The container sets loginCredentials only when it has a float view, so it may be null
        // here.
        if (account != null && loginCredentials != null) {
            account.setText(loginCredentials.getUname());
        }
        // Each lookup is null when the theme's layout lacks that id, so only the views that were
        // found get the listener.
        for (View item : new View[]{mChangePwdLayout, mBindPhoneLayout, mFcmLayout, mLogoutBtn}) {
            if (item != null) {
                item.setOnClickListener(this);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views exist by this point, so the status rows can be filled; the update methods
        // return early while they are null.
        refreshView();
    }

    @Override
    public void refreshView() {
        if (loginCredentials != null) {
            updateBindPhoneView(loginCredentials.isBindPhone());
            updateRealNameVerifyView(loginCredentials.isRealNameVerified());
        }
    }

    @Override
    public boolean showBindTips() {
        return true;
    }

    @Override
    public void updateBindPhoneView(boolean bind) {
        if (mBindPhoneStatus == null || mBindPhoneLayout == null) {
            return;
        }
        mBindPhoneStatus.setText(bind ? "已绑定" : "未绑定");
        // Both status rows use the disable color for a done state and the default color for an
        // open one.
        mBindPhoneStatus.setTextColor(getResources().getColor(loadColor(bind ? "yj_theme_disable_color" : "yj_theme_default_color")));
        if (bind) {
            // Once a phone is bound, the row can no longer be tapped to open the bind dialog.
            mBindPhoneLayout.setClickable(false);
        } else if (showBindTips() && loginCredentials != null
                && SDKSharePreferences.getShowBindingPhoneFlag(getActivity(), loginCredentials.getUname())) {
            // The prompt appears only when the per-account flag in SDKSharePreferences allows it.
            // Its positive button sends the same action as tapping the bind row.
            TipDialogFragment f = new TipDialogFragment();
            f.setDialogArguments(null, getString("yj_bind_phone_tips_text"), null, null, null);
            f.setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendAction(ActionCode.ACTION_SHOW_BIND_PHONE, null);
                }
            });
            f.show(getActivity());
        }
    }

    @Override
    public void updateRealNameVerifyView(boolean verify) {
        if (mFcmStatus == null || mFcmLayout == null) {
            return;
        }
        mFcmStatus.setText(verify ? "已认证" : "未认证");
        mFcmStatus.setTextColor(getResources().getColor(loadColor(verify ? "yj_theme_disable_color" : "yj_theme_default_color")));
        if (verify) {
            // A verified account cannot reopen the real-name form from this row.
            mFcmLayout.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The result is dropped here; it lets subclasses that override onItemClick tell whether
        // the base handled the view.
        onItemClick(v);
    }

    /**
     * Returns false for a view this page does not handle.
     */
    protected boolean onItemClick(View v) {
        if (v == null) {
            return false;
        } else if (v == mChangePwdLayout) {
            sendAction(ActionCode.ACTION_SHOW_MODIFY_PASSWORD, null);
        } else if (v == mBindPhoneLayout) {
            sendAction(ActionCode.ACTION_SHOW_BIND_PHONE, null);
        } else if (v == mFcmLayout) {
            sendAction(ActionCode.ACTION_SHOW_REALNAME_VERIFY, null);
        } else if (v == mLogoutBtn) {
            sendAction(ActionCode.ACTION_LOGOUT, null);
        } else {
            return false;
        }
        return true;
    }

    /**
     * After a logout the menu closes and 109 asks for a new login. It is sent without a container,
     * so the login prompt opens on the game activity rather than on the closing menu's.
     */
    @Override
    public void notifyDataChanged(int action, Object data) {
        if (action == ActionCode.ACTION_LOGOUT) {
            // menu is set by attachMenu; the null check covers a page used without it.
            if (menu != null) {
                menu.dismiss();
            }
            if (actionListener != null) {
                actionListener.handleAction(ActionCode.ACTION_LOGIN, null, null);
            }
        }
    }
}
