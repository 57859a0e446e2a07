/*
 * Implements the SDK's UI entry points by building each login, registration, password,
 * phone-binding, real-name and agreement dialog. Each dialog is wired to the owner's action
 * listener and, where given, a parent container, then shown. The presenter passed to the
 * constructor supplies the SDK config, metadata and login state. Real-name, bind-phone and
 * change-password requests choose, by game view type, between a standalone dialog fragment and a
 * page of the inner view operator. showLoginDialog routes through loginStart, which builds the
 * login dialog on the UI thread.
 */
package com.jalnoren.sdk.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.game.sdk.SDKConstants;
import com.jalnoren.game.sdk.base.BaseUI;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.net.model.AccountInfo;
import com.jalnoren.mobile.dialog.AccountShowDialog;
import com.jalnoren.mobile.dialog.BaseRegisterDialog;
import com.jalnoren.mobile.dialog.BoundAccountDialog;
import com.jalnoren.mobile.dialog.FindPasswordDialog;
import com.jalnoren.mobile.dialog.ForgetPwdDialog;
import com.jalnoren.mobile.dialog.LoginByPhoneDialog;
import com.jalnoren.mobile.dialog.LoginDialog;
import com.jalnoren.mobile.dialog.RegisterByAccountDialog;
import com.jalnoren.mobile.dialog.RegisterByPhoneDialog;
import com.jalnoren.mobile.dialog.SetPwdDialog;
import com.jalnoren.mobile.dialog.WelcomeDialog;
import com.jalnoren.mobile.fragment.BindingPhoneDialogFragment;
import com.jalnoren.mobile.fragment.ChangePwdDialogFragment;
import com.jalnoren.mobile.fragment.FcmDialogFragment;
import com.jalnoren.mobile.fragment.IDismissListener;
import com.jalnoren.mobile.fragment.RegisterAgreementDialogFragment;
import com.jalnoren.mobile.utils.Constants;
import com.jalnoren.mobile.utils.PermissionHelper;
import com.jalnoren.mobile.utils.SDKSharePreferences;
import com.jalnoren.mobile.widget.InnerViewOperator;
import com.jalnoren.mobile.widget.view.InnerViewID;
import com.jalnoren.sdk.HZSDKUI;

import java.util.List;

/**
 * SDK相关view操作
 */
public class HZSDKUIImpl extends BaseUI implements HZSDKUI {

    /**
     * The presenter is kept by the base class as iPresenter, which the login, real-name and
     * register methods read.
     */
    public HZSDKUIImpl(IPresenter iPresenter) {
        super(iPresenter);
    }

    @Override
    public void showWelcomeDialog(Activity activity, WelcomeDialog.OnLoginClickListener onLoginClickListener) {
        WelcomeDialog welcomeDialog = WelcomeDialog.getInstance(activity);
        welcomeDialog.setLoginClickListener(onLoginClickListener);
        welcomeDialog.setActionListener(getOwnerActionListener());
        welcomeDialog.show();
    }

    @Override
    public void showLoginDialog(final Activity activity, final String account, final String pwd, final boolean isAuto, final List<AccountInfo> list, final LoginDialog.OnClickLoginListener onClickLogin, final IActionContainer parentContainer) {
        // Both callbacks start the login dialog. The denied one also shows a toast advising the
        // user to screenshot the account and password, but only when both are non-empty and there
        // are no saved accounts.
        PermissionHelper.PermissionGrantedCallback permissionGrantedCallback = new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onPermissionGranted(String permission, String... permissions) {
                loginStart(activity,account,pwd,isAuto,list,onClickLogin,parentContainer);
            }
        };
        PermissionHelper.PermissionDeniedCallback permissionDeniedCallback = new PermissionHelper.PermissionDeniedCallback() {
            @Override
            public boolean onPermissionDenied(String permission, String... denied) {
                loginStart(activity,account,pwd,isAuto,list,onClickLogin,parentContainer);
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd) && (list == null || list.isEmpty())) {
                    showToast(activity,"建议您截图保存账号密码");
                }
                return true;
            }
        };
        //有账号记录时直接登录,否则登录并提示用户保存账号密码
        if (list == null || list.isEmpty()) {
            // Example: with a null or empty list and a non-empty account and password, login
            // starts and the toast appears; with one saved account, login starts with no toast.
            // The callbacks are called directly here with an empty permission name.
            permissionDeniedCallback.onPermissionDenied("");
        } else {
            permissionGrantedCallback.onPermissionGranted("");
        }
    }

    /**
     * Subclasses can override this to change the pattern that loginStart gives the login dialog;
     * here it is phone-based register-and-login.
     */
    protected int getDefaultRegPattern() {
        return BaseRegisterDialog.REG_AND_LOGIN_PATTERN_BY_PHONE;
    }

    protected void loginStart(final Activity activity, final String account, final String pwd, final boolean isAuto, final List<AccountInfo> list, final LoginDialog.OnClickLoginListener onClickLogin, final IActionContainer parentContainer) {
        // Posted to the UI thread because Android views must be built and shown there, whatever
        // thread the caller is on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginDialog loginDialog = LoginDialog.getInstance(activity);
                // If the dialog from getInstance is already showing, nothing is reconfigured, so a
                // second call while it is open keeps the first account, password and listeners.
                if (!loginDialog.isShowing()) {
                    loginDialog.setAccountText(account);
                    loginDialog.setPasswordText(pwd);
                    loginDialog.setOnClickLogin(onClickLogin);
                    loginDialog.setAuto(isAuto);
                    loginDialog.setList(list);
                    loginDialog.setDefaultRegPattern(getDefaultRegPattern());
                    loginDialog.setSdkConfig(iPresenter.getSDKConfig());
                    // The close button is hidden only when the HZSDK_LOGIN_CLOSE_HIDE metadata
                    // value equals 1; any other value shows it.
                    loginDialog.setShowCloseButton(iPresenter.getMetaData().getInt("HZSDK_LOGIN_CLOSE_HIDE") != 1);
                    loginDialog.setActionListener(getOwnerActionListener());
                    loginDialog.setParentContainer(parentContainer);
                    loginDialog.show();
                }
            }
        });
    }


    @Override
    public void showAccountDialog(Activity activity, String account, String password, DialogInterface.OnDismissListener listener) {
        // A new dialog is built on each call, and the dismiss listener lets the caller continue
        // once the user closes it.
        AccountShowDialog accountShowDialog = new AccountShowDialog(activity, account, password);
        accountShowDialog.setActionListener(getOwnerActionListener());
        accountShowDialog.setOnDismissListener(listener);
        accountShowDialog.show();
    }

    @Override
    public void showTipDialog(Activity activity, String message, String positiveButton, String negativeButton, DialogInterface.OnClickListener onClickListener) {
        // Delegates to the base showDialog, passing null in the slots not supplied here; the
        // single click listener follows the positive label.
        showDialog(activity,null,message,positiveButton,onClickListener,negativeButton,null,null);
    }

    @Override
    public void showRealNameFragment(Activity activity, int limitButtonPosition, boolean limitCancelable, boolean resize, IDismissListener closeListener, IActionContainer actionContainer) {
        // Packs the two limits under the same keys the Bundle overload reads, so both overloads
        // end in one path.
        Bundle arg = new Bundle();
        arg.putInt("ActionCode.Argument.button", limitButtonPosition);
        arg.putBoolean("ActionCode.Argument.cancelable", limitCancelable);
        showRealNameFragment(activity, arg, resize, closeListener, actionContainer);
    }

    @Override
    public void showRealNameFragment(Activity activity, Bundle arg, boolean resize, IDismissListener closeListener, IActionContainer actionContainer) {
        // Defaults apply when arg is null: button position LEFT_BUTTON, cancelable true.
        int limitButtonPosition = IActionContainer.LEFT_BUTTON;
        boolean limitCancelable = true;
        if (arg != null) {
            limitButtonPosition = arg.getInt("ActionCode.Argument.button", IActionContainer.LEFT_BUTTON);
            limitCancelable = arg.getBoolean("ActionCode.Argument.cancelable", true);
        }
        // Example: a logged-in user with a non-dialog view type gets the personal-center view on
        // its home page and a stored yj_jump_fcm flag instead of the dialog. A logged-out user, or
        // the dialog view type, gets the real-name dialog.
        if (getGameViewType() != SDKConstants.GAME_VIEW_TYPE_DIALOG && iPresenter.isLogged()) {
            SDKSharePreferences.save(activity,"yj_jump_fcm",true);
            InnerViewOperator.getInstance().toShowView(activity,-1,InnerViewID.PERSONAL_CENTER_VIEW_ID,null);
            InnerViewOperator.getInstance().setPageIndex(Constants.FRAGMENT_HOMEPAGE);
        } else {
            //创建实名
            FcmDialogFragment fcmDialogFragment = new FcmDialogFragment();
            // The raw arg bundle, possibly null, is passed on as well as the unpacked values.
            fcmDialogFragment.setArguments(arg);
            fcmDialogFragment.setDialogArguments(limitCancelable, limitButtonPosition, resize);
            fcmDialogFragment.setCloseListener(closeListener);
            fcmDialogFragment.setActionListener(getOwnerActionListener());
            fcmDialogFragment.setParentContainer(actionContainer);
            fcmDialogFragment.show(activity);
        }
    }

    @Override
    public void showBindPhoneFragment(Activity activity, Bundle args, IActionContainer actionContainer) {
        // Unlike real-name, login state is not checked here. The dialog view type gets a fragment;
        // any other type moves the inner view to binding.
        if (getGameViewType() == SDKConstants.GAME_VIEW_TYPE_DIALOG) {
            //创建绑定手机fragment
            BindingPhoneDialogFragment fragment = new BindingPhoneDialogFragment();
            // Guarded so that setArguments is never called with null here.
            if (args != null) {
                fragment.setArguments(args);
            }
            fragment.setActionListener(getOwnerActionListener());
            fragment.setParentContainer(actionContainer);
            fragment.show(activity);
        } else {
            // As in the other inner-view branches, the page index is reset to the home page after
            // the view is requested.
            InnerViewOperator.getInstance().toShowNextView(InnerViewID.BINDING_PHONE_VIEW_ID, null);
            InnerViewOperator.getInstance().setPageIndex(Constants.FRAGMENT_HOMEPAGE);
        }
    }

    @Override
    public void showModifyPasswordFragment(Activity activity, IActionContainer actionContainer) {
        if (getGameViewType() == SDKConstants.GAME_VIEW_TYPE_DIALOG) {
            //创建修改密码fragment
            ChangePwdDialogFragment fragment = new ChangePwdDialogFragment();
            fragment.setActionListener(getOwnerActionListener());
            fragment.setParentContainer(actionContainer);
            fragment.show(activity);
        } else {
            InnerViewOperator.getInstance().toShowNextView(InnerViewID.CHANGE_PASSWORD_VIEW_ID, null);
            InnerViewOperator.getInstance().setPageIndex(Constants.FRAGMENT_HOMEPAGE);
        }
    }

    @Override
    public void showRegisterAgreementDialog(Activity activity, String url) {
        RegisterAgreementDialogFragment dialogFragment = new RegisterAgreementDialogFragment();
        dialogFragment.setUrl(url);
        dialogFragment.show(activity);
    }

    @Override
    public void showRegisterDialog(Activity activity, int launchPattern, IActionContainer container) {
        BaseRegisterDialog registerDialog;
        // Maps REG_PATTERN_BY_ACCOUNT to account registration and REG_AND_LOGIN_PATTERN_BY_PHONE
        // to phone login. Any other value, including unknown ones, falls to phone registration.
        if (launchPattern == BaseRegisterDialog.REG_PATTERN_BY_ACCOUNT)
            registerDialog = new RegisterByAccountDialog(activity);
        else if (launchPattern == BaseRegisterDialog.REG_AND_LOGIN_PATTERN_BY_PHONE){
            registerDialog = new LoginByPhoneDialog(activity);
        } else {
            registerDialog = new RegisterByPhoneDialog(activity);
        }
        // Each variant gets the SDK config, action listener and parent container through the
        // shared BaseRegisterDialog setters before show().
        registerDialog.setSdkConfig(iPresenter.getSDKConfig());
        registerDialog.setActionListener(getOwnerActionListener());
        registerDialog.setParentContainer(container);
        registerDialog.show();
    }

    @Override
    public void showSetPasswordDialog(Activity activity, IActionContainer parentContainer,String tel) {
        SetPwdDialog setPwdDialog = new SetPwdDialog(activity,tel);
        setPwdDialog.setActionListener(getOwnerActionListener());
        setPwdDialog.setParentContainer(parentContainer);
        setPwdDialog.show();
    }

    @Override
    public void showForgetPwdDialog(Activity activity, IActionContainer actionContainer) {
        ForgetPwdDialog forgetPwdDialog = new ForgetPwdDialog(activity);
        forgetPwdDialog.setParentContainer(actionContainer);
        forgetPwdDialog.setActionListener(getOwnerActionListener());
        forgetPwdDialog.show();
    }

    @Override
    public void showFindPwdDialog(Activity activity, IActionContainer actionContainer) {
        // Same wiring as the forget-password dialog: only the parent container and action listener
        // are set before showing.
        FindPasswordDialog findPasswordDialog = new FindPasswordDialog(activity);
        findPasswordDialog.setParentContainer(actionContainer);
        findPasswordDialog.setActionListener(getOwnerActionListener());
        findPasswordDialog.show();
    }

    @Override
    public void showBoundAccountListDialog(Activity activity, String tel, IActionContainer parentContainer) {
        BoundAccountDialog boundAccountDialog = new BoundAccountDialog(activity,tel);
        boundAccountDialog.setActionListener(getOwnerActionListener());
        boundAccountDialog.setParentContainer(parentContainer);
        boundAccountDialog.show();
    }
}
