/*
 * Runs the SDK login flow on top of BaseSDK. It first picks a UI, then sends the player to a login
 * request from one of three places: cached credentials, a history account, or an auto-created
 * guest account. A successful login may pass through a real-name step before the token request.
 * Once the real-name and anti-addiction results come back from the base class, it builds the float
 * view, sets its menu items and red point, and shows the account and bind-phone prompts. The flags
 * isLogging, isShowAccount and isAntiAddictionLimit tie these asynchronous callbacks together, and
 * onPostInit must set ui before any flow calls getOwnerUI.
 */
package com.jalnoren.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.common.Log;
import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.SDKParams;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.SDKToken;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.BaseSDK;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.game.sdk.data.entity.AccountCache;
import com.jalnoren.game.sdk.net.DefaultCallback;
import com.jalnoren.game.sdk.net.RequestCallback;
import com.jalnoren.game.sdk.net.model.AccountInfo;
import com.jalnoren.game.sdk.net.model.FastRegResultBean;
import com.jalnoren.game.sdk.net.model.FloatWinInfoData;
import com.jalnoren.game.sdk.net.model.GameInfoData;
import com.jalnoren.game.sdk.net.model.LoginParamsBean;
import com.jalnoren.game.sdk.net.model.LoginResultBean;
import com.jalnoren.game.sdk.net.model.RealNameVerifiedResultBean;
import com.jalnoren.mobile.dialog.BaseRegisterDialog;
import com.jalnoren.mobile.dialog.LoginDialog;
import com.jalnoren.mobile.dialog.WelcomeDialog;
import com.jalnoren.mobile.floatView.IFloatView;
import com.jalnoren.mobile.fragment.IDismissListener;
import com.jalnoren.mobile.utils.Constants;
import com.jalnoren.mobile.utils.SDKSharePreferences;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.sdk.impl.HZSDKUIImpl;
import com.jalnoren.theme.ThemeFactory;

import java.util.List;

class HZSDK extends BaseSDK {
    static final String IS_FIRST_LOGIN = "HZSDK.yj_first_login";

    private static HZSDK instance;

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static HZSDK getInstance() {
        if (instance == null) {
            instance = new HZSDK();
        }

        return instance;
    }

    /**
     * True while a login, guest or history request is in flight, and cleared in their callbacks;
     * login() will not start a second flow while it is set.
     */
    private boolean isLogging = false;
    private boolean isShowAccount = false;// 浮窗中是否显示游客账号
    /**
     * Set by onPostAntiAddictionInterrupt before it logs out and calls login again; that next
     * login() consumes the flag and only dismisses progress, so no new flow starts.
     */
    private boolean isAntiAddictionLimit = false;// 防沉迷限制登出后，下一次登录直接跳过

    @Override
    protected boolean onPostInit(SDKParams params) {
        boolean isInit = false;
        if (ui == null) {
            IUI themeUi = ThemeFactory.get().getThemeUI();
            if (themeUi != null && themeUi instanceof HZSDKUI) {
                ui = (HZSDKUI) themeUi;
            } else {
                ui = new HZSDKUIImpl(iPresenter);
            }
            IActionListener listener = ThemeFactory.get().getActionListener(this);
            if (listener != null) {
                ui.addActionListener(listener.getClass().getSimpleName(), listener);
            } else {
                ui.addActionListener("HZSDKActionListener", new HZSDKActionListener(this, iPresenter, iConnector, ui));
            }
            isInit = true;

        }
        return isInit;
    }

    /**
     * Null until onPostInit runs; getOwnerUI and showBindPhoneTipsDialog both read it.
     */
    private HZSDKUI ui;

    @Override
    protected HZSDKUI getOwnerUI() {
        return ui;
    }

    @Override
    public void login(Activity activity) {
        Log.d("HZSDK:login");

        // After an anti-addiction logout, or while the base class reports time-limit tips, login
        // is swallowed: the flag is reset and any progress dialog is closed.
        if (isAntiAddictionLimit || isShowTimeLimitTips()) {
            isAntiAddictionLimit = false;
            getOwnerUI().dismissProgress();
        } else if (isLogging) {
            Log.w("HZSDK:logging");
        } else {
            isLogging = true;
            doLogin(activity);
        }
    }

    @Override
    protected void handBaseAction(int actionId, IActionContainer container, Bundle params) {
        switch (actionId) {
            case ActionCode.ACTION_SHOW_BIND_PHONE_DIALOG:
                showBindPhoneTipsDialog(getActivity(container));
                break;
        }
        super.handBaseAction(actionId, container, params);
    }

    void doLogin(final Activity activity) {
        // A cached account with a name logs in directly with its stored password, using type 0 so
        // the cache is not written again; with no usable cache the launcher (welcome or login
        // dialog) is shown.
        AccountCache cache = iPresenter.getLoginCredentials().getLastAccountCache(true);
        if (cache == null || TextUtils.isEmpty(cache.uname)) {
            startLauncher(activity, isShowWelcome());
        } else {
            requestLogin(activity, cache.uname, cache.password, null);
        }
    }

    protected final void startLauncher(Activity activity, boolean isShowWelcome) {
        if (isShowWelcome) {
            showWelcomeDialog(activity);
        } else {
            showLogin(activity, null);
        }
    }

    /**
     * Hook for subclasses; the base flow here never shows the welcome dialog.
     */
    protected boolean isShowWelcome() {
        return false;
    }

    private void showWelcomeDialog(final Activity activity) {
        // The welcome dialog waits for the user, so the flag is cleared first; otherwise a later
        // login() call would be rejected as already logging.
        isLogging = false;
        getOwnerUI().showWelcomeDialog(activity, new WelcomeDialog.OnLoginClickListener() {
            @Override
            public void onClickLogin(IActionContainer container) {
                showLogin(activity, container);
            }

            @Override
            public void onClickRegister(IActionContainer container) {
                getOwnerUI().showRegisterDialog(activity, BaseRegisterDialog.REG_AND_LOGIN_PATTERN_BY_PHONE, container);
            }

            @Override
            public void onClickGuest(IActionContainer container) {
                guestLogin(activity, false, null);
            }

            @Override
            public void onClickPhoneLogin(IActionContainer container) {

            }
        });
    }

    private void showLogin(final Activity activity, final IActionContainer container) {
        // isLogging stays set while history accounts load, and reqHistoryAccountResponse clears
        // it.
        getOwnerUI().showProgress(activity, "正在加载数据...");
        isLogging = true;
        if (isRequestDeviceHistoryAccount()) {
            // The connector's result object is cast unchecked to a list of AccountInfo.
            iConnector.getHistoryAccount(activity, new RequestCallback() {
                @Override
                public void onRequestFinished(String flag, Object object) {
                    reqHistoryAccountResponse(activity, (List<AccountInfo>) object, container);
                }
            });
        } else {
            // Without a device request, history comes from the locally stored login list.
            reqHistoryAccountResponse(activity, iPresenter.getLoginCredentials().getLoginHistoryList2AccountInfo(0), container);
        }
    }

    protected boolean isRequestDeviceHistoryAccount() {
        return false;
    }

    /**
     * Chooses what fills the login dialog. If the first history entry has a name, that entry's
     * credentials and the whole list go to onGetHistoryAccountResult. If there is no entry and
     * auto-guest is on, a guest account is fetched and prefilled, or fields are left blank if its
     * name or password is empty. Otherwise the dialog opens blank.
     */
    protected void reqHistoryAccountResponse(final Activity activity, List<AccountInfo> list, final IActionContainer container) {
        isLogging = false;
        AccountInfo item = Utils.getElementByList(list, 0);
        String account = "";
        final String pwd;
        if (item == null || TextUtils.isEmpty(item.getName())) {
            pwd = "";
            if (isAutoCreateGuest()) {
                // The callback form of guestLogin only fetches the random account; it does not log
                // in, so the user still confirms in the dialog.
                guestLogin(activity, false, new DefaultCallback<FastRegResultBean>() {
                    @Override
                    public void onResult(String flag, FastRegResultBean result) {
                        String account = "";
                        String pwd = "";
                        if (result != null && !TextUtils.isEmpty(result.getUname()) && !TextUtils.isEmpty(result.getPwd())) {
                            account = result.getUname();
                            pwd = result.getPwd();
                        }
                        showLoginDialog(activity, account, pwd, null, container);
                    }
                });
                return;
            }
        } else {
            account = item.getName();
            pwd = item.getPassword();
            onGetHistoryAccountResult(activity, list, account, pwd, container);
            return;
        }
        showLoginDialog(activity, account, pwd, null, container);
    }

    /**
     * Hook that subclasses can override to handle a non-empty history; by default the full list is
     * passed to the dialog.
     */
    protected void onGetHistoryAccountResult(Activity activity, List<AccountInfo> list, String account, String pwd, IActionContainer container) {
        showLoginDialog(activity, account, pwd, list, container);
    }

    /**
     * Hook for subclasses; by default an empty history leads to an auto-created guest account.
     */
    protected boolean isAutoCreateGuest() {
        return true;
    }

    /**
     * With a callback, the fetched account is only handed over. Without one, a complete account is
     * logged in at once; an incomplete or null result falls back to the launcher. Progress is
     * dismissed and isLogging cleared before either branch.
     */
    void guestLogin(final Activity activity, final boolean is_show_account, final DefaultCallback<FastRegResultBean> callback) {
        isLogging = true;
        getRandomAccount(activity, new DefaultCallback<FastRegResultBean>() {
            @Override
            public void onResult(String flag, FastRegResultBean result) {
                isLogging = false;
                getOwnerUI().dismissProgress();
                if (callback != null) {
                    callback.onResult(flag, result);
                } else if (result != null && !TextUtils.isEmpty(result.getUname()) && !TextUtils.isEmpty(result.getPwd())) {
                    final String username = result.getUname();
                    final String password = result.getPwd();
                    // The state is set from the argument, then dispatchRegisterEvent re-applies
                    // isShowAccount(), so a subclass override of that method has the final say on
                    // showing the guest account dialog.
                    setShowAccountState(is_show_account);
                    dispatchRegisterEvent(username, 0);
                    // Passes AccountCache.TYPE_ACCOUNT_NAME so that requestLogin saves the new
                    // account to the cache, which it does for any positive type.
                    requestLogin(activity, username, password, AccountCache.TYPE_ACCOUNT_NAME, new RequestCallback() {
                        @Override
                        public void onRequestFinished(String flag, Object object) {
                            LoginResultBean bean = (LoginResultBean) object;
                            if (bean != null && bean.ret != 1) {

                            }
                        }
                    });
                } else {
                    startLauncher(activity, isShowWelcome());
                }
            }

            @Override
            public String getNullTips() {
                return "没有获得默认账号";
            }
        });
    }

    /**
     * Sends event 10001 with the account and type through the presenter, then re-applies
     * isShowAccount() to the show-account flag.
     */
    void dispatchRegisterEvent(final String username, int type) {
        Bundle params = new Bundle();
        params.putString("ActionCode.Argument.account", username);
        params.putInt("ActionCode.Argument.ActionBroadcastReceiver.actionCode", type);
        iPresenter.dispatchEvent(10001, params);
        setShowAccountState(isShowAccount());
    }

    void setShowAccountState(boolean isShow) {
        isShowAccount = isShow;
    }

    protected boolean isShowAccount() {
        return isShowAccount;
    }

    /**
     * 弹出游客账号密码提示，关闭后再检查绑定手机提示
     */
    private void showAccountDialog(final Activity activity, final String account, String password) {
        // The flag is cleared first, so the guest account dialog appears at most once for this
        // login; its dismissal chains on to the bind-phone tips and then onDisplayed.
        setShowAccountState(false);
        getOwnerUI().showAccountDialog(activity, account, password, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showBindPhoneTips(activity, account);
                onDisplayed();
            }
        });
    }

    void getRandomAccount(final Activity activity, RequestCallback callback) {
        // This progress dialog is dismissed in guestLogin's callback.
        getOwnerUI().showProgress(activity, "正在加载数据...");
        iConnector.getRandomAccount(activity, callback);
    }

    /**
     * A positive type saves the credentials to the cache before the request. On ret == 1, the
     * credentials are stored, the first-login flag is cleared, and either the real-name dialog or
     * a token request follows. On any other result, state is cleared, an empty SDKToken is
     * reported, and the launcher reopens if the HZSDK_AUTO_RELOGIN meta-data flag is set. The
     * caller's callback always runs last, and its result may be null.
     */
    void requestLogin(final Activity activity, final String username, final String password, final int type, final RequestCallback callback) {
        if (type > 0) {
            iPresenter.getLoginCredentials().saveCurrentAccountCache(username, password, type);
        }
        Log.d("requestLogin ");
        isLogging = true;
        getOwnerUI().showProgress(activity, "正在登录...");
        iConnector.login(activity, username, password, new DefaultCallback<LoginResultBean>() {
            @Override
            public void onResult(String flag, final LoginResultBean result) {
                isLogging = false;
                getOwnerUI().dismissProgress();
                if (result != null && result.ret == 1) {
                    //保存登录数据
                    iPresenter.getLoginCredentials().onLoginSuccess(result, password);
                    SDKSharePreferences.setFirstLogin(activity, false);
                    // Real-name verification is needed for levels 1 and 2; if the presenter
                    // already reports the user as verified, the token is requested directly.
                    if (needRealNameVerified(result)) {
                        if (!iPresenter.userRealNameVerified()) {
                            //显示实名
                            showRealNameVerifyDialog(activity, result, username, password);
                        } else {
                            requestToken(result);
                        }
                    } else {
                        requestToken(result);
                    }
                } else {
                    Log.d("requestLogin Error");
                    clearAll();
                    if (sdkCallBack != null) {
                        sdkCallBack.onLoginResult(new SDKToken());
                    }
                    if (iPresenter.getMetaData().getBoolean("HZSDK_AUTO_RELOGIN")) {
                        startLauncher(activity, false);
                    }
                }
                if (callback != null) {
                    callback.onRequestFinished(flag, result);
                }
            }
        });
    }

    /**
     * Convenience form with type 0, so the account cache is not written before the request.
     */
    void requestLogin(final Activity activity, final String username, final String password, final RequestCallback callback) {
        requestLogin(activity, username, password, 0, callback);
    }

    private boolean needRealNameVerified(final LoginResultBean result) {
        // Level 1 allows skipping verification and level 2 requires it, as handled in
        // showRealNameVerifyDialog; any other value skips the dialog.
        return result.getCheck_verified() == 1 || result.getCheck_verified() == 2;
    }

    /**
     * Sends username, session id and device, agent, site and channel ids as JSON. The channel id
     * is turned into a string by concatenation. Progress is shown on the main activity and is left
     * open while the connector handles the token result.
     */
    void requestToken(LoginResultBean result) {
        LoginParamsBean bean = new LoginParamsBean(result.getUname(), result.getSessionid(), iPresenter.getDeviceId(),iPresenter.getAgentId(), iPresenter.getSiteId(), "" + iPresenter.getChannelId());
        String param = Utils.toJson(bean);
        Log.d("request token");
        getOwnerUI().showProgress(getMainActivity(), "正在登录...");
        iConnector.requestToken(param);
    }

    protected Activity getActivity(IActionContainer container) {
        return getContainerActivity(container);
    }

    @Override
    protected boolean isReqUserStatus() {
        // True only when float-window info has a menu list containing "mail" or "gift".
        return iPresenter.getFloatWinInfo() != null && iPresenter.getFloatWinInfo().menu != null && (iPresenter.getFloatWinInfo().menu.contains("mail") || iPresenter.getFloatWinInfo().menu.contains("gift"));
    }

    @Override
    protected void onLoginResult(boolean isRealNameSuccess) {
        if (isRealNameSuccess) {
            checkRealNameState();
        }
    }

    @Override
    protected void onMsgReadStateChanged() {
        // Refreshes the message menu item: it is shown, with a red mark when unread count is above
        // zero.
        if (isReqUserStatus()) {
            int count = getUnreadMessageCount();
            getOwnerUI().notifyFloatViewMenuChanged(IFloatView.MENU_ITEM_MESSAGE, true, count > 0);
        }
    }

    @Override
    protected void onRealNameStateResult(boolean isRealNameSuccess, RealNameVerifiedResultBean result) {
        // A verified user whose loginLimitTime is 1 goes through the anti-addiction check with
        // their user id and birthday; any other success shows the float view. A failure logs out
        // without the NPPA logout upload.
        if (isRealNameSuccess) {
            if (result.data.isVerified == 1 && result.data.loginLimitTime == 1) {
                antiAddictionInterrupt(String.valueOf(iPresenter.getToken().getUserID()), String.valueOf(result.data.brithday), null);
            } else {
                showFloatView();
            }
        } else {
            doLogout(getMainActivity(), null, false);
        }
    }

    @Override
    protected void onPostAntiAddictionInterrupt(boolean ret, int tag, String msg) {
        if (ret) {//未成年可以进入游戏
            showFloatView();
        } else {
            isAntiAddictionLimit = true;
            doLogout(getMainActivity(), new RequestCallback() {
                @Override
                public void onRequestFinished(String flag, Object object) {
                    showTimeLimitTips(getMainActivity());
                    login(getMainActivity());
                }
            }, false);

        }
    }

    /**
     * Fetches customer service contact, shows the welcome toast and submits the NPPA login action
     * when enabled. The float view is built only when hideWindow(true) returns false. onDisplayed
     * runs once on each path: from the account dialog's dismissal, or at the end of this method.
     */
    private void showFloatView() {
        iConnector.getCustomerServiceContact(getMainActivity(), iPresenter.getToken().getUsername(), "", "", null);

        if (isShowLoginWelcomeToast()) {
            getOwnerUI().showLoginWelcomeToast(getMainActivity(), iPresenter.getToken().getUsername());
        }
        if (iPresenter.getGameData().nppaVerify) {
            iConnector.nppaSubmitAction(Constants.NPPA_TYPE_LOGIN, iPresenter.getToken().getUsername(), iPresenter.getSessionId(), null);
        }
        if (!iPresenter.hideWindow(true)) {
            Activity activity = getMainActivity();
            getOwnerUI().createFloatView(activity);
            boolean isShowFloatRedPoint = updateMenuItems();
            getOwnerUI().updateFloatViewTip(isShowFloatRedPoint);
            getOwnerUI().setFloatViewExtension(getFloatViewExtra());
            getOwnerUI().setFloatViewMenuOpenListener(this);
            if (isShowAccount()) {
                String password = iPresenter.getLoginCredentials().getPassword(iPresenter.getUserInfo().getUname());
                showAccountDialog(activity, iPresenter.getUserInfo().getUname(), password);
                // onDisplayed is called once the account dialog is dismissed
                return;
            } else {
                showBindPhoneTips(activity, iPresenter.getUserInfo().getUname());
            }
        }
        onDisplayed();
    }

    /**
     * Hook that subclasses can override, called once the post-login UI has finished showing.
     */
    protected void onDisplayed() {

    }

    protected void onUserStatusChange() {

    }

    /**
     * Sets each float menu item and returns the combined red point: weixin, then unread mail, then
     * a gift whose id is newer than the cached one, then the account item. For example, if the
     * last gift id is 12 and the cached id is 10, the gift item is marked and the red point turns
     * true. The extension is still called after the red point is already true, and it receives the
     * current value.
     */
    protected boolean updateMenuItems() {
        boolean isShowFloatRedPoint = false;
        FloatWinInfoData info = iPresenter.getFloatWinInfo();
        if (info != null) {
            //微信信息
            if (info.wxConfig != null && !TextUtils.isEmpty(info.wxConfig.qrcode) && !TextUtils.isEmpty(info.wxConfig.wechatName)) {
                getOwnerUI().setFloatViewMenuVisible(IFloatView.MENU_ITEM_WEIXIN, true);
                // The stored preference gives the weixin item's red-point state directly.
                isShowFloatRedPoint = SDKSharePreferences.getLastShowMenuTime(getMainActivity(), iPresenter.getGameId(), iPresenter.getUserInfo().getUname());
                getOwnerUI().updateFloatViewMenuStatus(IFloatView.MENU_ITEM_WEIXIN, isShowFloatRedPoint);
            } else {
                getOwnerUI().setFloatViewMenuVisible(IFloatView.MENU_ITEM_WEIXIN, false);
            }
            //邮件信息
            boolean isShowMsg = info.menu != null && info.menu.contains("mail");
            // The message item is visible when "mail" is in the menu and is marked only when
            // unread messages exist.
            getOwnerUI().notifyFloatViewMenuChanged(IFloatView.MENU_ITEM_MESSAGE, isShowMsg, isShowMsg && getUnreadMessageCount() > 0);
            if (isShowFloatRedPoint) {
                isShowFloatRedPoint = true;
            } else {
                isShowFloatRedPoint = isShowMsg && getUnreadMessageCount() > 0;
            }
            //礼包信息
            boolean isShowGift = info.menu != null && info.menu.contains("gift");
            getOwnerUI().setFloatViewMenuVisible(IFloatView.MENU_ITEM_GIFT, isShowGift);
            int cacheGid = SDKSharePreferences.getLastGiftId(getMainActivity(), iPresenter.getUserInfo().getUname());
            getOwnerUI().updateFloatViewMenuStatus(IFloatView.MENU_ITEM_GIFT, isShowGift && info.lastGiftId > cacheGid);
            if (isShowFloatRedPoint) {
                isShowFloatRedPoint = true;
            } else {
                isShowFloatRedPoint = isShowGift && info.lastGiftId > cacheGid;
            }
            //拓展按钮
            getOwnerUI().setFloatViewMenuVisible(IFloatView.MENU_ITEM_EXT, info.extMenu != null && !TextUtils.isEmpty(info.extMenu.link));
        }
        // The account item is marked only when the phone is bound and the stored preference for
        // this user allows it.
        boolean isShowMyAccount = iPresenter.getLoginCredentials().isBindPhone() && SDKSharePreferences.isShowMyAccountRedP(getMainActivity(), iPresenter.getUserInfo().getUname());
        getOwnerUI().updateFloatViewMenuStatus(IFloatView.MENU_ITEM_ACCOUNT, isShowMyAccount);
        if (isShowFloatRedPoint) {
            isShowFloatRedPoint = true;
        } else {
            isShowFloatRedPoint = isShowMyAccount;
        }
        if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
            boolean ret = sdkExtension.getFloatWinMenuView().changeFloatViewTip(getOwnerUI(), isShowFloatRedPoint);
            if (isShowFloatRedPoint) {
                isShowFloatRedPoint = true;
            } else {
                isShowFloatRedPoint = ret;
            }
        }
        return isShowFloatRedPoint;
    }

    protected void showBindPhoneTips(Activity activity, String username) {
        // Any exception while deciding or showing the tip is printed and ignored, so the caller
        // still reaches onDisplayed.
        try {
            boolean isShow = isShowBindPhone(activity, username);
            if (isShow) {
                showBindPhoneTipsDialog(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBindPhoneTipsDialog(final Activity activity) {
        // The dialog takes only a positive-button listener, which opens the bind-phone page.
        ui.showDialog(activity, null, ResLoader.get(activity).getString("yj_bind_phone_tips_text"), null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle params = new Bundle();
                // The bind-phone page opens with RIGHT_BUTTON in its arguments. The real-name page
                // gets the same value.
                params.putInt("IActionContainer.button", IActionContainer.RIGHT_BUTTON);
                getOwnerUI().showBindPhoneFragment(activity, params, null);
            }
        }, null, null, false, null, null);
    }

    /**
     * Returns false once a phone is bound, or when there are no tip settings, and in those cases
     * nothing is stored. Otherwise, with showBindPhone on, the tip shows for loginCount up to 3
     * and the time is set to now. In hour-only mode, the first three logins store 0 and show
     * nothing, so the first later login passes the time window. After that the tip shows at most
     * once per limitBindPhoneHour hours.
     */
    protected boolean isShowBindPhone(Activity activity, String username) {
        boolean isBind = iPresenter.getLoginCredentials().isBindPhone();
        if (isBind) {
            return false;
        } else {
            boolean isShow = false;
            GameInfoData.ShowBindTip tip = iPresenter.getGameData().showBindTip;
            boolean isHourShowBP = tip != null && tip.showBindPhoneHour;
            boolean isShowBP = tip != null && tip.showBindPhone;
            int limitBPHourTime = tip != null ? tip.limitBindPhoneHour : 0;
            int loginCount = iPresenter.getLoginCredentials().getCurrentAccountCache().loginCount;
            long lastTime = SDKSharePreferences.getLastShowBindPhoneTime(activity, username);
            long now = System.currentTimeMillis();
            // 60L makes the product long. As int arithmetic, hours times 3,600,000 would overflow
            // above 596 hours; for example, 24 hours gives 86,400,000 ms.
            boolean isEnabledHourTime = (now - lastTime) > (limitBPHourTime * 60L * 60 * 1000);
            if ((isHourShowBP || isShowBP)) {
                if ((isShowBP && loginCount <= 3) || (isHourShowBP && isEnabledHourTime)) {
                    isShow = true;
                    long newTime = now;
                    if (!isShowBP && loginCount <= 3 && isHourShowBP && isEnabledHourTime) {
                        newTime = 0;
                        isShow = false;
                    }
                    SDKSharePreferences.updateLastShowBindPhoneTime(activity, username, newTime);
                }

            }
            return isShow;
        }
    }

    protected boolean isShowLoginWelcomeToast() {
        return true;
    }

    private void showLoginDialog(final Activity activity, String account, String password, List<AccountInfo> list, final IActionContainer container) {
        // Progress is dismissed before the dialog opens; the auto-login checkbox is prefilled from
        // preferences and saved again on each click.
        getOwnerUI().dismissProgress();
        getOwnerUI().showLoginDialog(activity, account, password, SDKSharePreferences.isAutoLogin(activity), list, new LoginDialog.OnClickLoginListener() {

            @Override
            public void onClick(String account, String password, boolean is_auto, final LoginDialog dialog) {
                SDKSharePreferences.setAutoLogin(activity, is_auto);
                requestLogin(activity, account, password, new RequestCallback() {
                    @Override
                    public void onRequestFinished(String flag, Object object) {
                        dialog.hideProgress();
                        LoginResultBean bean = (LoginResultBean) object;
                        // The dialog closes only on ret == 1; otherwise it stays open with a toast
                        // showing the server message, or a default text when the message is empty.
                        if (bean == null || bean.ret != 1) {
                            String error = "登录异常，请重试！";
                            if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                                error = bean.msg;
                            }
                            getOwnerUI().showToast(activity, error);
                        } else {
                            dialog.close();
                        }
                    }
                });
            }
        }, container);
    }

    private void showRealNameVerifyDialog(final Activity activity, final LoginResultBean result, final String account, final String pwd) {
        IDismissListener listener = null;
        // A one-element array gives the anonymous listener a mutable flag, so a skipped level-1
        // verification requests the token at most once even if dismiss fires again.
        final Boolean[] firstDismiss = new Boolean[] {true};
        // When the check level is 1, verification can be skipped. Closing the dialog any way other
        // than BUTTON_POSITIVE still continues to requestToken. When the level is 2, verification is
        // required: any dismissal but the successful one (BUTTON_POSITIVE, after which the verify
        // handler logs in) logs out and restarts the launcher. For any other value the
        // listener stays null.
        if (result.getCheck_verified() == 1) {
            listener = new IDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog, int button) {
                    if (firstDismiss[0] && button != DialogInterface.BUTTON_POSITIVE) {
                        firstDismiss[0] = false;
                        //意外关闭
                        requestToken(result);
                    }
                }
            };
        } else if (result.getCheck_verified() == 2) {
            listener = new IDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog, int button) {
                    if (button == DialogInterface.BUTTON_POSITIVE) return;
                    logout(activity, new RequestCallback() {
                        @Override
                        public void onRequestFinished(String flag, Object object) {
                            startLauncher(activity, isShowWelcome());
                        }
                    });
                }
            };
        }
        // The fragment is opened as non-cancelable and carries the check level and credentials
        // that the verify handler needs to log in.
        Bundle params = new Bundle();
        params.putInt("ActionCode.Argument.button", IActionContainer.RIGHT_BUTTON);
        params.putBoolean("ActionCode.Argument.cancelable", false);
        params.putInt("ActionCode.Argument.result", result.getCheck_verified());
        params.putString("ActionCode.Argument.account", account);
        params.putString("ActionCode.Argument.password", pwd);
        getOwnerUI().showRealNameFragment(activity, params, false, listener, null);
    }

    @Override
    protected void switchUser(final Activity activity) {
        logout(activity, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                showLogin(activity, null);
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        logout(activity, null);
    }

    void logout(final Activity activity, final RequestCallback callback) {
        doLogout(activity, callback, true);
    }

    /**
     * Without a logged-in user, state is cleared and the callback receives "" and null with no
     * network call and no logoutResultCallback. With a user, uname and sid are read before the
     * request so that the NPPA upload reports the session being closed. That upload runs before
     * clearAll, followed by the callback and then logoutResultCallback.
     */
    private void doLogout(final Activity activity, final RequestCallback callback, final boolean needUpload) {
        if (!iPresenter.isLogged()) {
            clearAll();
            if (callback != null) {
                callback.onRequestFinished("", null);
            }
        } else {
            getOwnerUI().showProgress(activity, "正在注销");
            final String uname = iPresenter.getUserInfo().getUname();
            final String sid = iPresenter.getSessionId();
            iConnector.logout(activity, new RequestCallback() {
                @Override
                public void onRequestFinished(String flag, Object object) {
                    getOwnerUI().dismissProgress();
                    if (iPresenter.getGameData().nppaVerify && needUpload) {
                        iConnector.nppaSubmitAction(Constants.NPPA_TYPE_LOGOUT, uname, sid, null);
                    }
                    clearAll();
                    Log.d("HZSDK logout");
                    if (callback != null) {
                        callback.onRequestFinished(flag, object);
                    }
                    logoutResultCallback();
                }
            });
        }
    }

    @Override
    public void submitPlayerData(Activity activity, SDKPlayerData data) {
        // The base class handles the data first; the guide check below only adds UI on top of it.
        super.submitPlayerData(activity, data);
        // The guide is shown once per user, the first time player data of type 3 is submitted
        // while the float menu enables guides; with no float-window info, or no user logged in,
        // there is no guide.
        if (iPresenter.getFloatWinInfo() != null && iPresenter.getFloatWinInfo().guide) {
            if (data.getDataType() == 3 && iPresenter.getUserInfo() != null &&
                    !SDKSharePreferences.getIsShowGuideTip(activity, iPresenter.getUserInfo().getUname())) {
                getOwnerUI().updateFloatViewGuide(true);
                SDKSharePreferences.updateShowGuideTip(activity, iPresenter.getUserInfo().getUname(), true);
            }
        }
    }

    @Override
    public void reset() {
        // Clears the show-account and logging flags after the base reset; isAntiAddictionLimit is
        // left as it is.
        super.reset();
        isShowAccount = false;
        isLogging = false;
    }

    @Override
    public void onCreate(Activity activity) {
        // The lifecycle overrides here only log and then delegate to the base class.
        Log.d("HZSDK onCreate");
        super.onCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d("HZSDK onPause");
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d("HZSDK onResume");
        super.onResume(activity);
    }
}
