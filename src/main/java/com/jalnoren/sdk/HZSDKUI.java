/*
 * Screens the SDK can open over an Activity, adding login, welcome, account, real-name, phone
 * binding, password and registration dialogs to IUI. Screens that take an IActionContainer send
 * their user actions back through it; others take plain listeners. HZSDKActionListener calls many
 * of these methods when it handles action codes.
 */
package com.jalnoren.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.game.sdk.net.model.AccountInfo;
import com.jalnoren.mobile.dialog.LoginDialog;
import com.jalnoren.mobile.dialog.WelcomeDialog;
import com.jalnoren.mobile.fragment.IDismissListener;

import java.util.List;

public interface HZSDKUI extends IUI {

    /**
     * 展示欢迎界面的弹窗
     */
    void showWelcomeDialog(Activity activity, WelcomeDialog.OnLoginClickListener dismissListener);

    /**
     * 展示登录界面的弹窗
     *
     * @param isHistory        accounts是否为历史账号
     */
    void showLoginDialog(Activity activity, String account, String pwd, boolean isHistory, List<AccountInfo> historyList, LoginDialog.OnClickLoginListener onClickLoginListener, IActionContainer container);

    /**
     * Unlike the container-based screens, this reports closing through a standard dialog dismiss
     * listener.
     */
    void showAccountDialog(Activity activity, String account, String pwd, DialogInterface.OnDismissListener listener);

    /**
     * 展示实名认证界面
     *
     * @param listener         弹窗消失监听，作用同 @parm container
     * @param container        动作容器
     */
    void showRealNameFragment(Activity activity, Bundle bundle, boolean resize, IDismissListener listener, IActionContainer container);

    /**
     * Kept next to the Bundle overload, which is the one the action listener calls.
     */
    @Deprecated
    void showRealNameFragment(Activity activity, int limitButtonPosition, boolean limitCancelable, boolean resize, IDismissListener dismissListener, IActionContainer container);

    /**
     * 展示通用提示对话框
     */
    void showTipDialog(Activity activity, String message, String positiveButton, String negativeButton, DialogInterface.OnClickListener onClickListener);

    /**
     * 展示已绑定手机列表
     */
    void showBoundAccountListDialog(Activity activity, String phone, IActionContainer container);

    /**
     * The Bundle passed here is the raw action arguments received by the action listener.
     */
    void showBindPhoneFragment(Activity activity, Bundle bundle, IActionContainer container);

    /**
     * Actions from this screen come back as password modification requests through the container.
     */
    void showModifyPasswordFragment(Activity activity, IActionContainer container);

    /**
     * 展示注册弹窗
     */
    void showRegisterDialog(Activity activity, int pattern, IActionContainer container);

    /**
     * 设置密码弹窗
     */
    void showSetPasswordDialog(Activity context, IActionContainer container, String account);

    /**
     * 注册协议弹窗
     */
    void showRegisterAgreementDialog(Activity context, String protocolUrl);

    /**
     * 展示忘记密码弹窗
     */
    void showForgetPwdDialog(Activity activity, IActionContainer container);

    /**
     * 展示找回密码页
     */
    void showFindPwdDialog(Activity activity, IActionContainer container);

}
