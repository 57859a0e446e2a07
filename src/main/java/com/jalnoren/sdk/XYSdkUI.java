/*
 * Opens the XY dialog classes for the SDK's login, registration, password recovery, real-name,
 * web, user-agreement and customer-service screens by overriding HZSDKUIImpl hooks. It falls back
 * to the parent for register patterns and real-name cases it does not handle. Each dialog receives
 * getOwnerActionListener(), so its actions return to one handler, and most also receive the
 * caller's IActionContainer as parent. Settings come from iPresenter: SDK config, metadata flags,
 * credentials and the agreement URL. showUserAgreementDialog only builds that URL and hands it to
 * showWebDialog.
 */
package com.jalnoren.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.SDKConstants;
import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.net.model.AccountInfo;
import com.jalnoren.mobile.dialog.BaseRegisterDialog;
import com.jalnoren.mobile.dialog.LoginDialog;
import com.jalnoren.mobile.fragment.IDismissListener;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.sdk.impl.HZSDKUIImpl;
import com.jalnoren.theme.ThemeFactory;

import java.util.List;

@SuppressWarnings("unused")
public class XYSdkUI extends HZSDKUIImpl implements IXYSdkUI {

    public XYSdkUI(IPresenter iPresenter) {
        super(iPresenter);
    }

    @Override
    protected int getDefaultRegPattern() {
        // Account registration is the default pattern; loginStart hands it to the login dialog.
        return BaseRegisterDialog.REG_PATTERN_BY_ACCOUNT;
    }

    @Override
    protected CharSequence getWelcomeToastString(Activity act, String account) {
        // Puts the account before a fixed message, so account "abc" gives "abc," followed by that
        // text.
        return String.format("%s,登录成功！",account);
    }

    /**
     * Shows a full-width popup near the top of the window. It closes after three seconds, or when
     * its optional switch-account button sends ACTION_LOGOUT.
     */
    @Override
    public void showLoginWelcomeToast(final Activity act, final String account) {
        final PopupWindow window = new PopupWindow();
        final View view = LayoutInflater.from(act).inflate(ResLoader.get(act).layout(ThemeFactory.get().loginWelcomeLayout()),null);
        window.setContentView(view);
        CharSequence tips = getWelcomeToastString(act, account);
        if(!TextUtils.isEmpty(tips)) {
            // The layout must contain this id whenever the tips are non-empty, because the view is
            // used without a null check.
            TextView tvTips = (TextView) view.findViewById(ResLoader.get(act).id("yj_login_welcome_tips"));
            tvTips.setText(tips);
        }
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(false);
        View switchButton = view.findViewById(ResLoader.get(act).id("xy_btn_switch_account"));
        if(switchButton!=null){
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOwnerActionListener().handleAction(ActionCode.ACTION_LOGOUT, null, null);
                    window.dismiss();
                }
            });
        }
        // Runs 3000 ms in total with 1000 ms ticks; the ticks do nothing, and only onFinish
        // dismisses the popup.
        final CountDownTimer timer = new CountDownTimer(3000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                window.dismiss();
            }
        };
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cancelling on any dismiss, whether from the button or the timer, keeps a pending
                // onFinish from running after the popup is gone.
                timer.cancel();
            }
        });
        // The decor view only supplies the window to attach to. The popup sits top-centre, offset
        // down by Utils.dip2px(act, 15).
        window.showAtLocation(act.getWindow().getDecorView(), Gravity.TOP|Gravity.CENTER_HORIZONTAL,0, Utils.dip2px(act,15));
        timer.start();
    }

    @Override
    public void showCustomerServiceDialog(Activity activity) {
        XYCustomerServiceDialog cusDialog = new XYCustomerServiceDialog(activity);
        cusDialog.setLoginCredentials(iPresenter.getLoginCredentials());
        cusDialog.setCustomerServiceList(SDKStorage.get().getCustomerServiceInfo());
        cusDialog.setActionListener(getOwnerActionListener());
        cusDialog.show();
    }

    /**登录*/
    @Override
    protected void loginStart(final Activity act, final String account, final String pwd, final boolean isAuto,
                              final List<AccountInfo> list, final LoginDialog.OnClickLoginListener onClickLoginListener, final IActionContainer parent) {
        // Posted to the UI thread so that callers need not be on it, since Android views may only
        // be touched there.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XYLoginDialog ld = XYLoginDialog.getInstance(act);
                // If the dialog is already showing, the whole call is ignored, so the new account,
                // password, list and listener are not applied.
                if (!ld.isShowing()) {
                    ld.setAccountText(account);
                    ld.setPasswordText(pwd);
                    ld.setOnClickLogin(onClickLoginListener);
                    ld.setAuto(isAuto);
                    ld.setList(list);
                    ld.setDefaultRegPattern(getDefaultRegPattern());
                    ld.setSdkConfig(iPresenter.getSDKConfig());
                    // Only a metadata value of exactly 1 hides the close button; 0, 2 or any other
                    // value keeps it visible.
                    int hideInt = iPresenter.getMetaData().getInt("HZSDK_LOGIN_CLOSE_HIDE");
                    ld.setShowCloseButton(hideInt == 1 ? false : true);
                    ld.setActionListener(getOwnerActionListener());
                    ld.setParentContainer(parent);
                    ld.show();
                }
            }
        });
    }

    @Override
    public void showFindPwdDialog(Activity activity, IActionContainer iActionContainer) {
        XYFindPwdDialog dialog = new XYFindPwdDialog(activity);
        dialog.setParentContainer(iActionContainer);
        dialog.setActionListener(getOwnerActionListener());
        dialog.show();
    }

    @Override
    public void showRegisterDialog(Activity activity, int pattern, IActionContainer iActionContainer) {
        BaseRegisterDialog dialog = null;
        // Only the account and phone patterns have XY dialogs. Any other pattern leaves dialog
        // null and goes to the parent.
        if(pattern == BaseRegisterDialog.REG_PATTERN_BY_ACCOUNT){
            dialog = new XYRegisterByAccountDialog(activity);
        }else if(pattern == BaseRegisterDialog.REG_AND_LOGIN_PATTERN_BY_PHONE){
            dialog = new XYRegisterByPhoneDialog(activity);
        }
        if(dialog!=null){
            dialog.setActionListener(getOwnerActionListener());
            dialog.setParentContainer(iActionContainer);
            dialog.setSdkConfig(iPresenter.getSDKConfig());
            dialog.show();
        } else {
            super.showRegisterDialog(activity, pattern, iActionContainer);
        }
    }

    /***实名制*/
    @Override
    public void showRealNameFragment(Activity act, Bundle bundle, boolean resize, IDismissListener dismissListener, IActionContainer iActionContainer) {
        // With no bundle the button is RIGHT_BUTTON, but a bundle lacking the key gives
        // LEFT_BUTTON. cancelable defaults to true in both cases.
        boolean cancelAble = true;
        int btnType = IActionContainer.RIGHT_BUTTON;
        if (bundle != null) {
            btnType = bundle.getInt("ActionCode.Argument.button", IActionContainer.LEFT_BUTTON);
            cancelAble = bundle.getBoolean("ActionCode.Argument.cancelable", true);
        }
        // A logged-out user gets XYFcmDialog, and so does any user when the game view type is the
        // dialog type. Otherwise the parent's fragment is used.
        if (getGameViewType()==SDKConstants.GAME_VIEW_TYPE_DIALOG  || !iPresenter.isLogged()) {
            XYFcmDialog fcmDialog = new XYFcmDialog();
            fcmDialog.setArguments(bundle);
            fcmDialog.setDialogArguments(cancelAble, btnType, resize);
            fcmDialog.setCloseListener(dismissListener);
            fcmDialog.setActionListener(getOwnerActionListener());
            fcmDialog.setParentContainer(iActionContainer);
            fcmDialog.show(act);
        }else{
            super.showRealNameFragment(act, bundle, resize, dismissListener, iActionContainer);
        }
    }

    @Override
    public void showWebDialog(Activity activity, String title, String url) {
        XYWebDialog dialog = new XYWebDialog(activity);
        dialog.setTitleBarText(title);
        dialog.setUrl(url);
        dialog.setActionListener(getOwnerActionListener());
        dialog.show();
    }

    @Override
    public void showUserAgreementDialog(Activity activity, String title, String type) {
        String gameCategory = iPresenter.getMetaData().getString("HZSDK_THEME_GAME_CATEGORY");
        String query = String.format("type=%s",type);
        // The game category is appended only when non-empty, so type "privacy_policy" with
        // category "card" gives "type=privacy_policy&game_category=card". The presenter turns this
        // query into the URL.
        if(!TextUtils.isEmpty(gameCategory)){
            query+="&game_category="+gameCategory;
        }
        showWebDialog(activity,title,iPresenter.getRegisterAgreementUrl(query));
    }
}
