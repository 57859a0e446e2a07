/*
 * Base game-SDK layer that ties a presenter (configuration, token, order database, game callback)
 * and a connector (server requests) to a default UI, an optional extension component and the host
 * activity's lifecycle. init must run before anything else. It builds the UI, registers the base
 * action listener and the broadcast receiver, runs the subclass hooks and then loads the
 * extension. UI actions flow through baseActionListener into handBaseAction, then handlePayAction,
 * then the extension. Payment and order checks update the local order database through
 * queryOrderState and report through notifyPayResultCallback. Login completion passes through
 * onLogged, which may fetch user status before the extension and finally onLoginResult run.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.common.CommonUtils;
import com.jalnoren.common.Log;
import com.jalnoren.common.StringUtils;
import com.jalnoren.game.sdk.SDKCallBack;
import com.jalnoren.game.sdk.SDKConstants;
import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.SDKParams;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.game.sdk.data.entity.OrderInfo;
import com.jalnoren.game.sdk.impl.DefaultUI;
import com.jalnoren.game.sdk.net.DefaultCallback;
import com.jalnoren.game.sdk.net.RequestCallback;
import com.jalnoren.game.sdk.net.model.AlreadyReadResultBean;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.FloatWinInfoData;
import com.jalnoren.game.sdk.net.model.MessageInfo;
import com.jalnoren.game.sdk.net.model.OrderIdResultBean;
import com.jalnoren.game.sdk.net.model.RealNameVerifiedResultBean;
import com.jalnoren.game.sdk.net.model.RechargeWebJavaBean;
import com.jalnoren.game.sdk.net.model.UserStatusData;
import com.jalnoren.game.sdk.net.utils.DateTool;
import com.jalnoren.mobile.ActionContainerSet;
import com.jalnoren.mobile.AntiAddictionOperator;
import com.jalnoren.mobile.activity.WebReActivity;
import com.jalnoren.mobile.floatView.IMenu;
import com.jalnoren.mobile.fragment.ExitDialogFragment;
import com.jalnoren.mobile.fragment.OnlineServiceDialogFragment;
import com.jalnoren.mobile.utils.Constants;
import com.jalnoren.mobile.utils.PermissionHelper;
import com.jalnoren.mobile.utils.SDKSharePreferences;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.mobile.web.activity.H5Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础sdk, 处理登录、切换账号、注销、支付等事件（服务器相关业务）
 */
public class BaseSDK implements ISDK, IActivityListener, IMenu.OnMenuOpenListener {

    /**
     * Filled on the first getInstance call; the shown code only ever stores a plain BaseSDK here,
     * and the protected constructor lets subclasses exist without going through this holder.
     */
    private static BaseSDK instance;
    /**
     * Null until antiAddictionInterrupt first runs and replaced on each later interrupt, so every
     * use in this class checks for null first.
     */
    private AntiAddictionOperator antiAddictionOperator;
    /**
     * Loaded in init from ExtensionComponentQueue and may stay null; each hook then falls back to
     * base behaviour, e.g. doPay pays at once and getPaymentType returns 0.
     */
    protected IExtensionComponent sdkExtension;
    /**
     * Built once in init; getOwnerUI returns it unless a subclass overrides getOwnerUI, and getUI
     * falls back to it when that override returns null.
     */
    private IDefaultUI mUi;
    /**
     * Written by requestOrderState (10, 11 or 0 from the pay type string) and by
     * requestPlatformPay (the int pay type from the action args); nothing in this class reads it.
     */
    protected int lastPayType;
    protected SDKCallBack sdkCallBack;
    protected IPresenter iPresenter;
    protected IConnector iConnector;
    /**
     * Filled only by a successful getUserStatus call in onLogged; while null,
     * getUnreadMessageCount returns 0 and getUnreceivedGift returns null. Its unread count is
     * lowered by updateMsgReadState and recounted by updateMSGTipNum.
     */
    private UserStatusData userStatusData;
    /**
     * Set partway through init, so a second init call only logs and keeps the first presenter,
     * connector and UI.
     */
    private boolean isInit = false;
    /**
     * Raised by switchAccount and consumed once by logoutResultCallback, which reports
     * SWITCH_ACCOUNT_SUCCESS instead of SUCCESS and then clears it.
     */
    private boolean switchAccount = false;

    protected BaseSDK() {
    }

    /**
     * Package-private accessor; every call after the first returns the same object.
     */
    static BaseSDK getInstance() {
        if (instance == null) {
            instance = new BaseSDK();
        }
        return instance;
    }

    /**
     * Order matters here: the UI and the broadcast receiver exist before onPostInit, and the owner
     * UI exists before the append listener and the extension receive it. isInit is set before the
     * subclass hooks run, so a repeated call is ignored even if those hooks did not finish.
     */
    @Override
    public final void init(IPresenter presenter, IConnector connector) {
        if (isInit) {
            Log.d("sdk was init");
            return;
        }
        this.iPresenter = presenter;
        this.iConnector = connector;
        // 初始化默认的UI
        mUi = new DefaultUI(presenter);
        // Registers baseActionListener, which routes every UI action to the base, pay and
        // extension handlers.
        mUi.addActionListener("BaseActionListener", baseActionListener);
        // 初始化Action的接收器
        ActionBroadcast.create(getMainActivity(), iPresenter.getGameId());
        // Config is read before isInit is set and is handed to onPostInit below.
        SDKParams params = iPresenter.getSDKConfig();
        // 公共配置初始化完毕
        isInit = true;
        // 获取CP方设置的回调
        sdkCallBack = iPresenter.getSDKCallBack();
        // 初始化配置
        onPostInit(params);
        // 添加子类特殊ActionListener
        IActionListener appendListener = appendActionListener();
        // The key comes from the runtime class name, e.g. a subclass named ChannelSDK registers
        // "ChannelSDKAppendActionListener", so each subclass gets its own slot next to
        // "BaseActionListener".
        if (null != appendListener) {
            getOwnerUI().addActionListener(getClass().getSimpleName() + "AppendActionListener", appendListener);
        }
        // 初始化拓展层
        sdkExtension = ExtensionComponentQueue.init(getMainActivity().getApplicationContext());
        if (sdkExtension != null) {
            sdkExtension.init(presenter, this);
            sdkExtension.setActionListener(ActionListenerSet.get());
            sdkExtension.setSDKUI(getOwnerUI());
        }
    }

    /**
     * 对接各渠道配置完毕后需要执行的操作
     *
     * @param params 接入SDK的一些配置参数
     * @return 默认返回true
     */
    protected boolean onPostInit(SDKParams params) {
        // Hook for channel subclasses to finish their own setup; init ignores the returned value.
        return true;
    }

    protected IUI getOwnerUI() {
        return mUi;
    }

    /**
     * Lets callers get a UI even when a subclass's getOwnerUI returns null by falling back to the
     * DefaultUI built in init.
     */
    IUI getUI() {
        IUI ui = getOwnerUI();
        if (getOwnerUI() == null) {
            ui = mUi;
        }
        return ui;
    }

    protected IActionListener appendActionListener() {
        return null;
    }

    /**
     * 查询是否实名的逻辑
     */
    protected final void checkRealNameState() {
        // Asks the server about the current token's username. ret 1 reports true; any other
        // outcome shows the server message as a toast when one is present and reports false. On
        // false the result passed on may be null. The progress dismissal assumes the caller showed
        // one.
        iConnector.getRealNameVerifiedState(iPresenter.getToken().getUsername(), new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                getUI().dismissProgress();
                RealNameVerifiedResultBean result = (RealNameVerifiedResultBean) object;
                if (result != null && result.ret == 1) {
                    onRealNameStateResult(true, result);
                } else {
                    if (result != null && result.ret != 1 && !TextUtils.isEmpty(result.msg)) {
                        getOwnerUI().showToast(getMainActivity(), result.msg);
                    }
                    onRealNameStateResult(false, result);
                }
            }
        });
    }

    /**
     * Empty hook; result can be null when success is false, so overrides need to check it.
     */
    protected void onRealNameStateResult(boolean success, RealNameVerifiedResultBean result) {

    }

    /**
     * 账号登录操作，即显示登录界面的操作
     *
     * @param activity 唤起SDK窗口的activity
     */
    @Override
    public void login(final Activity activity) {
        // Base login acts only for the H5 login type and only when the activity is an H5Activity,
        // which then loads the presenter's H5 URL. Every other case does nothing here and is left
        // to subclasses.
        if (iPresenter.getLoginType() == SDKConstants.LOGIN_TYPE_H5 && activity instanceof H5Activity) {
            getUI().dismissProgress();
            Log.d("login H5SDK");
            String url = iPresenter.getH5WebUrl();
            Log.d(url);
            ((H5Activity) activity).loadUrl(url);
        }
    }

    /**
     * 被防沉迷拦截之后的操作
     *
     * @param uid        用户id
     * @param year       出生年份
     * @param resultJson 附带的结果数据
     */
    protected final void antiAddictionInterrupt(String uid, String year, String resultJson) {
        // Age is the current year minus the birth year: a birth year 20 below the current year
        // gives 20. An unparsable year falls back to 0, which makes the age equal the current
        // year.
        final int age = DateTool.getYear() - StringUtils.string2Num(year, 0).intValue();
        // Each interrupt replaces any earlier operator; reset, onResume and the time-tip methods
        // then work on this newest one.
        antiAddictionOperator = new AntiAddictionOperator(iPresenter, iConnector, getUI());
        antiAddictionOperator.setActivity(getMainActivity());
        antiAddictionOperator.setAntiAddictionCallback(new AntiAddictionOperator.AntiAddictionCallback() {
            @Override
            public void onAntiAddictionResult(boolean result, int code, String resultJson) {
                // Result and code are passed straight to the subclass hook without being looked at
                // here.
                onPostAntiAddictionInterrupt(result, code, resultJson);
            }
        });
        antiAddictionOperator.start(uid, age, resultJson);
    }

    /**
     * 被防沉迷拦截之后的操作之子类重写，处理其它回调
     *
     * @param ret        询问结果
     * @param code       错误或成功的code
     * @param resultJson 其它回调信息
     */
    protected void onPostAntiAddictionInterrupt(boolean ret, int code, String resultJson) {

    }

    /**
     * Does nothing when no anti-addiction interrupt has happened yet.
     */
    protected void showTimeLimitTips(Activity activity) {
        if (antiAddictionOperator != null) {
            antiAddictionOperator.showTips(activity);
            antiAddictionOperator.isShowTimeTips();
        }
    }

    /**
     * False until antiAddictionInterrupt has created an operator.
     */
    protected boolean isShowTimeLimitTips() {
        return antiAddictionOperator != null ? antiAddictionOperator.isShowTimeTips() : false;
    }

    /**
     * 切换账号
     *
     * @param activity 触发当前动作的activity
     */
    @Override
    public void switchAccount(Activity activity) {
        // The flag is raised before the logout, so a logoutResultCallback triggered during
        // switchUser reports a switch rather than a plain logout.
        switchAccount = true;
        switchUser(activity);
    }

    /**
     * 切换注销操作
     *
     * @param activity 触发当前动作的activity
     */
    protected void switchUser(Activity activity) {
        // Logout runs before login; the base logout is empty, so only subclass overrides change
        // what is cleared in between.
        logout(activity);
        login(activity);
    }

    /**
     * 注销操作
     *
     * @param activity 触发当前动作的activity
     */
    @Override
    public void logout(Activity activity) {

    }

    /**
     * 退出游戏，销毁资源
     *
     * @param activity 显示提示框的activity
     */
    @Override
    public void exit(final Activity activity) {
        // Both extras become null when no WeChat config exists, and the exit dialog receives them
        // as they are.
        Bundle extra = new Bundle();
        FloatWinInfoData.WxConfig wxConfig = getWxConfig();
        extra.putString("wx_gzh_name", wxConfig == null ? null : wxConfig.wechatName);
        extra.putString("wxgzh_quit_img", wxConfig != null ? wxConfig.quitImage : null);
        mUi.showExitDialog(activity, extra, new ExitDialogFragment.OnExitListener() {
            @Override
            public void exitSuccess(int resultCode) {
                // On confirmation the subclass hook runs first, then presenter data is cleared
                // with false (clearAll uses true). The game callback's onExit runs before the
                // process kills itself; without a callback the app exits through CommonUtils
                // instead.
                Log.d("exit SDK");
                exitResultCallback();
                iPresenter.clear(false);
                if (sdkCallBack != null) {
                    sdkCallBack.onExit();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    CommonUtils.exitApp(activity);
                }
            }
        });
    }

    protected void exitResultCallback() {

    }

    /**
     * Returns null when either the float window info or its WeChat config is missing;
     * getFloatWinInfo is read up to three times.
     */
    protected final FloatWinInfoData.WxConfig getWxConfig() {
        return iPresenter.getFloatWinInfo() != null && iPresenter.getFloatWinInfo().wxConfig != null ?
                iPresenter.getFloatWinInfo().wxConfig : null;
    }

    /**
     * 提交用户数据
     *
     * @param activity 唤起sdk的activity
     * @param data     SDKPlayerData
     */
    @Override
    public void submitPlayerData(final Activity activity, SDKPlayerData data) {
        // Player data goes only to the extension; without one the call has no effect.
        if (sdkExtension != null) {
            sdkExtension.submitUserData(activity, data);
        }
    }

    /**
     * 充值操作，是调用sdk充值之前的流程
     *
     * @param activity 唤起购买的activity
     * @param params   购买的订单信息
     */
    final void doPay(final Activity activity, final SDKOrderData params) {
        // The extension's beforePay receives this callback and decides whether and when pay runs;
        // without an extension pay starts at once on the calling thread.
        IExtensionComponent.OnExecuteCallback<Void> callback = new IExtensionComponent.OnExecuteCallback<Void>() {
            @Override
            public Void onCallback() {
                Log.w("now start pay");
                pay(activity, params);
                return null;
            }
        };
        if (sdkExtension != null) {
            sdkExtension.beforePay(activity, params, callback);
        } else {
            callback.onCallback();
        }
    }

    /**
     * 充值操作，由子类重写
     *
     * @param activity 唤起购买的activity
     * @param params   购买的订单信息
     */
    @Override
    public void pay(final Activity activity, final SDKOrderData params) {
        // The dialog is posted to the UI thread, and the payment type, description and icon are
        // read when the runnable runs, not when pay is called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUi.showPayDialog(activity, params, getPaymentType(), getPaymentDesc(), getPaymentIcon());
            }
        });
    }

    /**
     * 0 without an extension; requestOrderState compares this value with 102 to decide whether to
     * upload the pay result.
     */
    protected int getPaymentType() {
        return sdkExtension != null ? sdkExtension.getPaymentType() : 0;
    }

    /**
     * Empty string when no extension supplies a description.
     */
    protected String getPaymentDesc() {
        return sdkExtension != null ? sdkExtension.getPaymentDesc() : "";
    }

    /**
     * Empty string when no extension supplies an icon.
     */
    protected String getPaymentIcon() {
        return sdkExtension != null ? sdkExtension.getPaymentIcon() : "";
    }

    /**
     * sdk打开如果相关的UI界面，注销登录的时候需要调用此方法隐藏
     */
    @Override
    public void reset() {
        // Hides the float view and closes every open action container before the anti-addiction
        // and extension state is cleared. The operator reference itself stays, so
        // isShowTimeLimitTips still asks it afterwards.
        getUI().hideFloatView();
        ActionContainerSet.get().closeAll();
        if (antiAddictionOperator != null) {
            antiAddictionOperator.clear();
        }
        if (sdkExtension != null) {
            sdkExtension.clear();
        }
    }

    /**
     * Called from both onPause and onResume so the operator can track time at each
     * foreground/background switch.
     */
    private void updateOnlineTime() {
        if (antiAddictionOperator != null) {
            antiAddictionOperator.updateTime();
        }
    }

    /**
     * 登录操作完成后调用
     *
     * @param success 登录的结果
     */
    final void onLogged(final boolean success) {
        // Wraps onLoginResult so the extension can run its own work before the subclass learns the
        // login result.
        final IExtensionComponent.OnExecuteCallback<Void> callback = new IExtensionComponent.OnExecuteCallback<Void>() {
            @Override
            public Void onCallback() {
                Log.w("onLoginResult");
                onLoginResult(success);
                return null;
            }
        };
        // User status is fetched only when the subclass asks for it or the game data requires NPPA
        // verification; otherwise login finishes at once.
        if (!isReqUserStatus() && !iPresenter.getGameData().nppaVerify) {
            dispatchLoginFinished(success, callback);
        } else {
            getOwnerUI().showProgress(getMainActivity(), "正在请求");
            // Error tips are turned off, and dispatchLoginFinished runs on every outcome, so a
            // failed status request still finishes login with userStatusData left as it was.
            iConnector.getUserStatus(new DefaultCallback<BaseResultBean<UserStatusData>>() {
                @Override
                public void onResult(String flag, BaseResultBean<UserStatusData> result) {
                    getOwnerUI().dismissProgress();
                    if (result != null && result.ret == 1) {
                        userStatusData = result.data;
                        // The NPPA query runs only when verification is required, the user is
                        // marked real-name verified and no nppaPi is stored. It is not awaited:
                        // login dispatch follows right away.
                        if (iPresenter.getGameData().nppaVerify && userStatusData.isRealNameVerify && TextUtils.isEmpty(userStatusData.nppaPi)) {
                            queryNppaRealName();
                        }
                    }
                    dispatchLoginFinished(success, callback);
                }

                @Override
                public boolean isShowErrorTip() {
                    return false;
                }
            });
        }
    }

    private void queryNppaRealName() {
        iConnector.nppaRealNameQuery(new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                BaseResultBean result = (BaseResultBean) object;
                // A failed NPPA query marks the user as not verified and clears the stored birth
                // year, so later anti-addiction checks treat the user as unverified. No result at
                // all (the request itself failed) leaves both as they are.
                if (result != null && result.ret != 1) {
                    Log.d("reset realname");
                    if (userStatusData != null) {
                        userStatusData.isRealNameVerify = false;
                    }
                    iPresenter.getLoginCredentials().setUserYearOfBirth("");
                }
            }
        });
    }

    /**
     * On success, stored orders are re-checked first. The extension then gets the callback if
     * present, otherwise the callback runs directly. onLogged always passes a callback, so the
     * last branch is reached only by other callers passing null.
     */
    private void dispatchLoginFinished(boolean success, IExtensionComponent.OnExecuteCallback<Void> callback) {
        if (success) {
            updateOrderQueue();
        }
        if (sdkExtension != null) {
            sdkExtension.onLoginFinished(success, callback);
        } else if (callback != null) {
            callback.onCallback();
        } else {
            onLoginResult(success);
        }
    }

    /**
     * Default false, so user status is fetched only when the game data requires NPPA verification.
     */
    protected boolean isReqUserStatus() {
        return false;
    }

    /**
     * 登陆结果回调
     *
     * @param success 是否登录成功
     */
    protected void onLoginResult(boolean success) {

    }

    /**
     * 获取当前用户未读信息数量
     *
     * @return 未读信息数量
     */
    protected final int getUnreadMessageCount() {
        return userStatusData == null ? 0 : userStatusData.unreadMsg;
    }

    /**
     * 获取当前未领取的礼包列表
     *
     * @return 礼包id列表
     */
    protected final List<Integer> getUnreceivedGift() {
        // Null while no user status has been loaded.
        return userStatusData == null ? null : userStatusData.unreceivedGift;
    }

    /**
     * 当前游戏的Activity上下文
     *
     * @return Activity
     */
    protected final Activity getMainActivity() {
        // init dereferences this, so SDKStorage must already hold the main activity before init
        // runs.
        return SDKStorage.get().getMainActivity();
    }

    /**
     * 获取Application的上下文
     *
     * @return Context
     */
    protected final Context getApplicationContext() {
        return SDKStorage.get().getApplicationContext();
    }

    @Override
    public void onCreate(Activity activity) {
        // All three float-view updates pass false with a foreground or background handler constant
        // matching the lifecycle event.
        getUI().changeFloatViewState(false, Constants.HANDLER_RUNONFOREGROUND);
        if (sdkExtension != null) {
            sdkExtension.onActivityCreated(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (sdkExtension != null) {
            sdkExtension.onActivityStarted(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        // Pause and resume both update online time, so the anti-addiction operator sees each
        // switch.
        getUI().changeFloatViewState(false, Constants.HANDLER_RUNONBACKGROUND);
        updateOnlineTime();
    }

    @Override
    public void onResume(Activity activity) {
        getUI().changeFloatViewState(false, Constants.HANDLER_RUNONFOREGROUND);
        updateOnlineTime();
        // Resume gives the operator the new activity before the extension is notified.
        if (antiAddictionOperator != null) {
            antiAddictionOperator.resume(activity);
        }
        if (sdkExtension != null) {
            sdkExtension.onActivityResumed(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent newIntent) {
        if (sdkExtension != null) {
            sdkExtension.onActivityNewIntent(activity, newIntent);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (sdkExtension != null) {
            sdkExtension.onActivityStopped(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // Unregisters the receiver created by ActionBroadcast.create in init.
        ActionBroadcast.getInstance().unregisterReceiver();
        if (sdkExtension != null) {
            sdkExtension.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded only to an open online-service dialog, found in
        // ActionContainerSet under its class name; with no such container the result is dropped.
        OnlineServiceDialogFragment container = (OnlineServiceDialogFragment) ActionContainerSet.get().take(OnlineServiceDialogFragment.class.getName());
        if (container != null) {
            container.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void handleIntent(Activity activity) {

    }

    @Override
    public void onMenuOpen(IMenu menu) {
        // Each link of the chain may be missing; the menu-open event is passed on only when the
        // extension, its menu view and that view's listener all exist.
        if (sdkExtension != null
                && sdkExtension.getFloatWinMenuView() != null
                && sdkExtension.getFloatWinMenuView().getFloatViewMenuOpenListener() != null) {
            sdkExtension.getFloatWinMenuView().getFloatViewMenuOpenListener().onMenuOpen(menu);
        }
    }

    /**
     * Puts the float window info under "floatWinInfo" into the bundle returned by getExtra; the
     * extension's menu view may then return a different bundle, which becomes the result.
     */
    protected Bundle getFloatViewExtra() {
        Bundle extra = iPresenter.getExtra();
        extra.putSerializable("floatWinInfo", iPresenter.getFloatWinInfo());
        if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
            extra = sdkExtension.getFloatWinMenuView().putFloatViewExtra(extra);
        }
        return extra;
    }

    /**
     * 清除游戏所有数据
     */
    protected final void clearAll() {
        // Clears with true, unlike exit, which clears with false.
        iPresenter.clear(true);
    }

    /**
     * 获取当前事件的Action的执行上下文
     *
     * @param container
     * @return 当前的上下文
     */
    protected final Activity getContainerActivity(IActionContainer container) {
        // Falls back to the main activity when the container, its activity, or a finishing or
        // destroyed activity would be used. That keeps dialogs, toasts and intents on a live
        // activity.
        return container == null || container.getActivity() == null
                || container.getActivity().isFinishing() || container.getActivity().isDestroyed()
                ? getMainActivity() : container.getActivity();
    }

    /**
     * （进入游戏后）基础业务的基本调度
     */
    private final IActionListener baseActionListener = new IActionListener() {
        // Every action goes to all three handlers in this order; each ignores codes it does not
        // know, so a single code can be acted on by more than one of them.
        @Override
        public void handleAction(int action, IActionContainer container, Bundle args) {
            handBaseAction(action, container, args);
            handlePayAction(action, container, args);
            if (sdkExtension != null) {
                sdkExtension.handleExtensionAction(action, container, args);
            }
        }
    };

    /**
     * The close flag is passed through to ActionBroadcast unchanged.
     */
    protected final void sendActionResponse(int action, Object data, Bundle args, boolean close) {
        ActionBroadcast.getInstance().onActionResponse(action, data, args, close);
    }

    /**
     * Overridable; a subclass that replaces it without calling super drops every base action
     * below.
     */
    protected void handBaseAction(int action, IActionContainer container, Bundle args) {
        switch (action) {
            case ActionCode.ACTION_SHOW_HOME_DIALOG:
                getOwnerUI().showHomeDialog(getContainerActivity(container));
                break;
            case ActionCode.ACTION_SHOW_MAIL_DIALOG:
                getOwnerUI().showMailDialog(getContainerActivity(container));
                break;
            case ActionCode.ACTION_SHOW_GIFT_DIALOG:
                getOwnerUI().showGiftDialog(getContainerActivity(container));
                break;
            case ActionCode.ACTION_SHOW_CUSTOMER_DIALOG:
                getOwnerUI().showCustomerServiceDialog(getContainerActivity(container));
                break;
            case ActionCode.ACTION_GOTO_ONLINE_CUSTOMER_SERVICE:
                getOwnerUI().gotoOnlineCustomerService(getContainerActivity(container), args);
                break;
            case ActionCode.ACTION_SHOW_WXGZH_DIALOG:
                // getWxConfig can return null; then there is no WeChat account to show.
                if (getWxConfig() != null) {
                    getOwnerUI().showWxGzhDialog(
                            getContainerActivity(container),
                            getWxConfig().wechatName,
                            getWxConfig().qrcode);
                }
                break;
            case ActionCode.ACTION_REQUEST_MESSAGE_INFO:
                // Message, read-state, gift, customer and permission actions answer the waiting
                // container asynchronously through connector callbacks.
                requestMessageInfo(action, container, args);
                break;
            case ActionCode.ACTION_REQUEST_UPDATE_MESSAGE_STATE:
                updateMsgReadState(action, container, args);
                break;
            case ActionCode.ACTION_REQUEST_GIFT_INFO:
                requestGiftInfo(action, container, args);
                break;
            case ActionCode.ACTION_REQUEST_GIFT_CODE:
                getGiftCode(action, container, args);
                break;
            case ActionCode.ACTION_REQUEST_CUSTOMER:
                requestCustomerService(action, container, args);
                break;
            case ActionCode.ACTION_REQUEST_PERMISSION:
                requestPermission(action, container, args);
                break;
            case ActionCode.ACTION_UPDATE_CACHE:
                dealUpdateCache(action, container, args);
                break;
            default:
                break;
        }
    }

    /**
     * 请求消息列表
     *
     * @param action    动作标志
     * @param container 当前正在等待结果的Action容器
     * @param args      发起当前动作的参数
     */
    protected void requestMessageInfo(final int action, final IActionContainer container, Bundle args) {
        // The unread count is recounted from the fresh list before the container is notified, so
        // the count is current when the container redraws.
        iConnector.getMessageInfo(new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                BaseResultBean<List<MessageInfo>> result = (BaseResultBean<List<MessageInfo>>) object;
                updateMSGTipNum(result);
                if (container != null) {
                    container.notifyDataChanged(action, result);
                }
            }
        });
    }

    private void updateMsgReadState(final int action, final IActionContainer container, Bundle args) {
        // The message id comes from the action args under this key.
        String msgId = args.getString("ActionCode.Argument.msgId");
        iConnector.updateMsgReadState(msgId, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                AlreadyReadResultBean result = (AlreadyReadResultBean) object;
                // The count drops by one only for a ret 1 reply with user status loaded, and never
                // below zero: 3 becomes 2, while 0 stays 0.
                if (result != null && result.ret == 1 && userStatusData != null) {
                    int unread = getUnreadMessageCount();
                    userStatusData.unreadMsg = unread == 0 ? 0 : unread - 1;
                    onMsgReadStateChanged();
                }
                if (container != null) {
                    // The container receives the raw reply object whatever the outcome.
                    container.notifyDataChanged(action, object);
                }
            }
        });
    }

    /**
     * Empty hook, called after the unread count changes in updateMsgReadState or updateMSGTipNum.
     */
    protected void onMsgReadStateChanged() {

    }

    private void requestGiftInfo(final int action, final IActionContainer container, Bundle args) {
        // The reply object is passed on as is; nothing is checked here.
        iConnector.getGiftInfo(new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                if (container != null) {
                    container.notifyDataChanged(action, object);
                }
            }
        });
    }

    private void getGiftCode(final int action, final IActionContainer container, Bundle args) {
        // The gift code comes from the action args under this key.
        String code = args.getString("ActionCode.Argument.giftCode");
        iConnector.getGiftCode(code, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                if (container != null) {
                    container.notifyDataChanged(action, object);
                }
            }
        });
    }

    private void requestCustomerService(final int action, final IActionContainer container, Bundle args) {
        // Role id and server id stay empty strings when no user extra data has been stored.
        String roleId = "";
        String serverId = "";
        if (SDKStorage.get().getUserExtraData() != null) {
            SDKStorage.get().getUserExtraData().getRoleName();
            roleId = SDKStorage.get().getUserExtraData().getRoleId();
            serverId = SDKStorage.get().getUserExtraData().getServerId();
        }
        // Progress shows on the live container activity before the request and is dismissed in the
        // callback, whatever the reply.
        getUI().showProgress(getContainerActivity(container), "正在获取...");
        iConnector.getCustomerServiceContact(getContainerActivity(container), iPresenter.getToken().getUsername(), roleId, serverId, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                getUI().dismissProgress();
                if (container != null) {
                    container.notifyDataChanged(action, object);
                }
            }
        });
    }

    private void requestPermission(final int action, final IActionContainer container, Bundle args) {
        // Nothing happens when the permission name or the container is missing. An already-granted
        // permission answers with the key at once. Otherwise the user is asked: a grant answers
        // with the request key, a denial answers with "" rather than the key.
        final String key = args.getString("ActionCode.Argument.permissionKey");
        final String permission = args.getString("ActionCode.Argument.permissionName");
        if (permission != null && container != null) {
            if (iPresenter.hasPermission(permission)) {
                container.notifyDataChanged(action, key);
            } else {
                iPresenter.requestPermission(getContainerActivity(container), key,
                        new PermissionHelper.PermissionGrantedCallback() {
                            @Override
                            public void onPermissionGranted(String requestKey, String... permissions) {
                                container.notifyDataChanged(action, requestKey);
                            }
                        }, new PermissionHelper.PermissionDeniedCallback() {
                            @Override
                            public boolean onPermissionDenied(String requestKey, String... permissions) {
                                container.notifyDataChanged(action, "");
                                return true;
                            }
                        }, permission);
            }
        }
    }

    /**
     * 更新缓存数据
     *
     * @param action    动作标志
     * @param container 当前正在等待结果的Action容器
     * @param args      发起当前动作的参数
     */
    protected void dealUpdateCache(final int action, final IActionContainer container, Bundle args) {
        // Only the "lastGift" cache name is handled: it stores the float window info's lastGiftId
        // for the current user's uname. Other names are ignored.
        String name = args.getString("ActionCode.Argument.cacheName");
        if (name.equals("lastGift")) {
            SDKSharePreferences.setLastGiftId(
                    getContainerActivity(container),
                    iPresenter.getUserInfo().getUname(),
                    iPresenter.getFloatWinInfo().lastGiftId);
        }
    }

    /**
     * 处理支付相关的动作
     *
     * @param action    动作标志
     * @param container 当前正在等待结果的Action容器
     * @param args      发起当前动作的参数
     */
    private final void handlePayAction(int action, final IActionContainer container, Bundle args) {
        // Actions 301, 300 and 302 share one flow. The action is mapped to a pay type (301→11,
        // 300→10, 302→0) and that type is stored on the local order. Then the matching pay-info
        // request is sent. Actions 303, 401 and 305 go to the order-state, platform-pay and
        // create-order handlers.
        if (action == 301
                || action == 300
                || action == 302) {
            String server_id = args.getString("ActionCode.Argument.serverId");
            String pay_money = args.getString("ActionCode.Argument.payCount");
            final String orderId = args.getString("ActionCode.Argument.order");
            final int payType;
            if (action == 301) {
                payType = 11;
            } else if (action == 300) {
                payType = 10;
            } else {
                payType = 0;
            }
            // The pay type is written to the order database before the request, so the stored
            // order keeps the chosen channel even if the request fails.
            iPresenter.getOrderDB().updateOrderPayType(orderId, payType);
            RequestCallback payCallback = new RequestCallback() {//请求微信，支付宝或者银联的支付信息
                @Override
                public void onRequestFinished(String flag, Object object) {
                    RechargeWebJavaBean result = (RechargeWebJavaBean) object;
                    // Success needs a result with a message, an order id, a non-empty pay URL and
                    // ret 1. The web activity then gets the order id, pay URL, an optional referer
                    // and a "bg" tag picked from the request flag.
                    if (result != null && result.msg != null && result.getOrderid() != null && !TextUtils.isEmpty(result.getPay_url()) && result.ret == 1) {
                        Intent intent = new Intent(getContainerActivity(container), WebReActivity.class);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("pay_url", result.getPay_url());
                        if (!TextUtils.isEmpty(result.getReferer_url())) {
                            intent.putExtra("referer", result.getReferer_url());
                        }
                        if (flag.equals("uploadsAlipayInfo")) {
                            intent.putExtra("bg", "alipay");
                        } else if (flag.equals("uploadsWechatInfo")) {
                            intent.putExtra("bg", "weixin");
                        } else if (flag.equals("uploadsUpmpOrderInfo")) {
                            intent.putExtra("bg", "upmp");
                        }
                        // The pay page opens on the live container activity, and the container
                        // closes right after.
                        getContainerActivity(container).startActivity(intent);
                        container.close();
                    } else {
                        // On failure a generic toast shows, the container closes, the server
                        // message shows if present, and -150 is reported with the pay type chosen
                        // above.
                        getOwnerUI().showToast(getContainerActivity(container), "提交数据失败，请重新下单");
                        container.close();
                        Log.i(flag + " params null , return");
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            getOwnerUI().showToast(getContainerActivity(container), "" + result.msg);
                        }
                        notifyPayResultCallback(-150, payType);//其他失败
                    }
                }
            };
            requestPayInfo(action, server_id, pay_money, orderId, payCallback);
        } else if (action == 303) {
            requestOrderState(action, container, args);
        } else if (action == 401) {
            requestPlatformPay(action, container, args);
        } else if (action == 305) {
            createOrder(action, container, args);
        }
    }

    /**
     * 根据不同响应类型的结果执行响应
     *
     * @param action   充值的接口请求类型
     * @param serverId 当前请求充值的游戏服务器Id
     * @param payMoney 支付的金额
     * @param orderId  当前订单id
     * @param payCallback
     */
    private void requestPayInfo(int action, String serverId, String payMoney, String orderId, RequestCallback payCallback) {
        // The username comes from the current token; an action outside 300–302 sends no request,
        // so the callback never runs.
        String userName = iPresenter.getToken().getUsername();
        switch (action) {
            case 301:
                iConnector.uploadsAlipayInfo(serverId, payMoney, userName, orderId, payCallback);
                break;
            case 300:
                iConnector.uploadsWechatPayInfo(serverId, payMoney, userName, orderId, payCallback);
                break;
            case 302:
                iConnector.uploadsUpmpOrderInfo(serverId, payMoney, userName, orderId, payCallback);
                break;
            default:
                break;
        }
    }

    /**
     * 查询当前订单的的充值结果
     *
     * @param action 充值的请求动用类型
     * @param container 携带执行结果回调的容器
     * @param args 发起充值请求的参数
     */
    private void requestOrderState(final int action, final IActionContainer container, final Bundle args) {
        // The pay type string maps to the same numbers as in handlePayAction: "weixin" gives 10,
        // "alipay" gives 11, anything else gives 0.
        final String orderId = args.getString("ActionCode.Argument.order");
        final String payType = args.getString("ActionCode.Argument.payType");
        final int typeCode;
        if (payType.equals("weixin")) {
            typeCode = 10;
        } else if (payType.equals("alipay")) {
            typeCode = 11;
        } else {
            typeCode = 0;
        }
        lastPayType = typeCode;
        // The check goes through queryOrderState, so the local order database is updated before
        // this callback runs. The reply is a JSON string and is parsed again here.
        queryOrderState(orderId, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                BaseResultBean result = Utils.fromJson((String) object, BaseResultBean.class);
                // The container and the broadcast both receive the raw reply before it is
                // evaluated.
                if (container != null) {
                    container.notifyDataChanged(action, object);
                }
                sendActionResponse(action, object, args, false);
                // An unparsable reply reports -150 and skips dispatchPayResultData.
                if (result == null) {
                    notifyPayResultCallback(-150, typeCode);
                } else {
                    if (result != null && result.ret == 1) {
                        Log.d("pay state == " + result.state);
                        // State 1 reports -153, first uploading the result when the extension's
                        // payment type is 102. Any other state reports -152 with the server
                        // message. A ret other than 1 reports -150 with the message.
                        if (result.state == 1) {
                            Log.d("pay completed");
                            if (getPaymentType() == 102) {
                                uploadPayResultData(orderId, payType, 102);
                            }
                            notifyPayResultCallback(-153, typeCode);
                        } else {
                            notifyPayResultCallback(-152, typeCode);
                            getOwnerUI().showToast(getContainerActivity(container), result.msg);
                        }
                    } else {
                        notifyPayResultCallback(-150, typeCode);
                        if (result != null) {
                            getOwnerUI().showToast(getContainerActivity(container), result.msg);
                        }
                    }
                    // The extension sees success only when ret is 1 and state is 1.
                    dispatchPayResultData(container, typeCode, result != null && result.ret == 1 && result.state == 1, result);
                }
            }
        });
    }

    /**
     * 平台内部调用支付
     *
     * @param action    充值的请求动用类型
     * @param container 携带执行结果回调的容器
     * @param args      发起充值请求的参数
     */
    private void requestPlatformPay(final int action, final IActionContainer container, final Bundle args) {
        // Unlike requestOrderState, the pay type here arrives as an int in the args.
        final String serverId = args.getString("ActionCode.Argument.serverId");
        final String payMoney = args.getString("ActionCode.Argument.payCount");
        final String orderId = args.getString("ActionCode.Argument.order");
        String ext = args.getString("ActionCode.Argument.ext");
        String roleId = args.getString("ActionCode.Argument.roleId");
        final int payType = args.getInt("ActionCode.Argument.payType");
        lastPayType = payType;
        // Error tips are off because this callback reports every outcome itself.
        iConnector.expandPayment(payType, serverId, payMoney, orderId, ext, roleId, new DefaultCallback<BaseResultBean<String>>() {
            @Override
            public boolean isShowErrorTip() {
                return false;
            }

            @Override
            public void onResult(String flag, BaseResultBean<String> result) {
                boolean success = false;
                if (result != null) {
                    if (result.ret == 1) {
                        success = true;
                        // For pay type 101, ret 1 alone is not enough: data must parse to 1. Data
                        // "1" succeeds, while "0" or null reports -150.
                        if (payType == 101) {
                            if (result.data == null || Integer.parseInt(result.data) != 1) {
                                success = false;
                            } else {
                                success = true;
                            }
                        }
                        // Success reports -153 and closes the container; every failure path
                        // reports -150 and leaves it open.
                        if (success) {
                            notifyPayResultCallback(-153, payType);
                            if (container != null) {
                                container.close();
                            }
                        } else {
                            notifyPayResultCallback(-150, payType);
                        }
                    } else {
                        notifyPayResultCallback(-150, payType);
                    }
                } else {
                    notifyPayResultCallback(-150, payType);
                }

                // The extension sees the result first. A toast shows on success, or when the
                // extension did not handle a non-null result.
                boolean rtn = dispatchPayResultData(container, payType, success, result);
                if ((!rtn && result != null) || success) {
                    getOwnerUI().showToast(getContainerActivity(container), result.msg);
                }
            }
        });

    }

    /**
     * 创建订单，此动作若子类没有重写，则是服务器创建订单；如果有重写，需要实现匹配订单创建的回调逻辑
     *
     * @param action    充值的请求动用类型
     * @param container 携带执行结果回调的容器
     * @param args      发起充值请求的参数
     */
    protected void createOrder(final int action, final IActionContainer container, Bundle args) {
        // The order arrives serialized in the args; a null order only logs in requestCreateOrder,
        // and no callback runs.
        final SDKOrderData order = (SDKOrderData) args.getSerializable("ActionCode.Argument.data");
        requestCreateOrder(order, getContainerActivity(container),
                new DefaultCallback<BaseResultBean<OrderIdResultBean>>() {
                    private boolean showTip = false;

                    @Override
                    public void onResult(String flag, BaseResultBean<OrderIdResultBean> result) {
                        // showTip is set from each result: true when the result is null or ret is
                        // anything but -1; isShowErrorTip returns it.
                        showTip = result == null || result.ret != -1;
                    }

                    @Override
                    protected void onSuccess(BaseResultBean<OrderIdResultBean> result) {
                        if (result.data != null) {
                            if (container != null) {
                                // The container receives the order filled in from the server's
                                // reply.
                                container.notifyDataChanged(action, result.data.updateData(order));
                            }
                        }
                    }

                    @Override
                    public boolean isShowErrorTip() {
                        return showTip;
                    }
                });
    }

    /**
     * 请求创建订单
     *
     * @param order 订单的下单信息
     * @param activity 启动购买的activity
     * @param callback 创建订单的结果回调
     */
    protected final void requestCreateOrder(final SDKOrderData order, final Activity activity, final RequestCallback callback) {
        // A null order only logs; the callback is never called in that case.
        if (order == null) {
            Log.e("pay param is null!!!");
        } else {
            iPresenter.createOrder(activity, order, new RequestCallback() {
                @Override
                public void onRequestFinished(String flag, Object object) {
                    BaseResultBean<OrderIdResultBean> result = (BaseResultBean<OrderIdResultBean>) object;
                    if (result != null) {
                        if (result.ret == 1) {
                            if (result.data != null) {
                                // onCreatedOrder runs before the caller's callback, and only for
                                // ret 1 with data; the caller still receives the raw reply on
                                // every outcome.
                                onCreatedOrder(activity, result.data.updateData(order));
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onRequestFinished(flag, object);
                    }
                }
            });
        }
    }

    /**
     * 订单创建完成之后，创建订单成功后回调的方法
     *
     * @param activity  唤起SDK购买界面的activity
     * @param orderData 创建的订单内容
     */
    protected void onCreatedOrder(Activity activity, SDKOrderData orderData) {
        // Default only logs; subclasses override it to start their own payment with the created
        // order.
        Log.d("onCreatedOrder, orderID = " + orderData.orderID);
    }

    /**
     * 上传支付结果
     *
     * @param orderId 订单id
     * @param payType 支付方式
     * @param payMode 支付模式
     */
    protected void uploadPayResultData(String orderId, String payType, int payMode) {
        // The upload reply is ignored.
        iConnector.uploadPayData(orderId, payType, payMode, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {

            }
        });
    }

    /**
     * logout之后调用的方法
     */
    protected void logoutResultCallback() {
        // A plain logout reports SUCCESS. After switchAccount it reports SWITCH_ACCOUNT_SUCCESS
        // once, and the flag is cleared so the next logout is plain again.
        int resultCode = SDKCallBack.SUCCESS;
        if (switchAccount) {
            resultCode = SDKCallBack.SWITCH_ACCOUNT_SUCCESS;
            switchAccount = false;
        }
        if (sdkCallBack != null) {
            sdkCallBack.onLogoutResult(resultCode);
        }
    }

    /**
     * Counts messages whose read flag is 0: five messages with two unread store 2. With no user
     * status loaded, the count is not stored, but the hook still fires.
     */
    private void updateMSGTipNum(BaseResultBean<List<MessageInfo>> result) {
        List<MessageInfo> unreadMessages = new ArrayList<MessageInfo>();
        // A failed message request (no result or no list) leaves the unread count as it is.
        if (result == null || result.data == null) {
            return;
        }
        for (MessageInfo data : result.data) {
            if (data.getRead() == 0) {
                unreadMessages.add(data);
            }
        }
        if (userStatusData != null) {
            userStatusData.unreadMsg = unreadMessages.size();
        }
        onMsgReadStateChanged();
    }

    /**
     * 支付结束之后的结果回调，子类实现。此结果的回调是请求支付之后，自己向服务器请求支付结果之后回调
     *
     * @param resultCode 支付的结果code
     * @param payType 支付类型
     */
    protected void payResultCallback(int resultCode, int payType) {

    }

    /**
     * 支付结束之后的结果回调。 确定是否支付成功之后，回调支付结果
     *
     * @param resultCode 支付的结果code
     * @param payType    支付类型
     */
    protected final void notifyPayResultCallback(int resultCode, int payType) {
        // The game callback receives only the code; the subclass hook receives the code and the
        // pay type.
        if (sdkCallBack != null) {
            sdkCallBack.onPayResult(resultCode);
        }
        payResultCallback(resultCode, payType);
    }

    /**
     * Returns false without an extension, which makes requestPlatformPay show the server message
     * itself.
     */
    protected boolean dispatchPayResultData(IActionContainer container, int payType, boolean success, BaseResultBean result) {
        return sdkExtension != null ? sdkExtension.onPayResult(container, payType, success, result) : false;
    }

    /**
     * 请求服务器有未完成的订单信息
     */
    public final synchronized void updateOrderQueue() {
        // Runs only while logged in, and is synchronized so two calls do not walk the order list
        // at once. Orders with state 1 are deleted in one batch. Every other order is re-queried
        // without a callback and updated through queryOrderState. Example: states 1, 0, 1 give two
        // deletions and one query.
        if (!iPresenter.isLogged()) {
            return;
        }
        List<OrderInfo> orders = iPresenter.getOrderDB().findByUid(iPresenter.getToken().getUserID());
        if (orders != null && orders.size() > 0) {
            Log.d("current order queue size: " + orders.size());
            List<String> orderIds = new ArrayList<String>();
            for (OrderInfo order : orders) {
                Log.w("order_id=" + order.orderId + ", state=" + order.state);
                if (order.state == 1) {
                    orderIds.add(order.orderId);
                } else {
                    queryOrderState(order.orderId, null);
                }
            }
            // Called whenever the user has orders, even when none has state 1 and the id list is
            // empty.
            iPresenter.getOrderDB().deleteByOrderId(orderIds);
        } else {
            Log.d("current order queue is empty");
        }
    }

    /**
     * 请求充值的结果并处理结果
     *
     * @param orderId 订单id
     * @param callback 结果数据回调
     */
    protected final void queryOrderState(final String orderId, final RequestCallback callback) {
        // An empty order id returns at once, so the callback is never called.
        if (TextUtils.isEmpty(orderId)) {
            Log.w("current orderId is empty");
            return;
        }
        iConnector.getOrderPayState(orderId, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                // ret 1 stores isQuery 1 and paid from state; any other ret stores isQuery 2 and
                // paid 0. An unparsable reply leaves the database as it is, but the callback still
                // gets the raw string.
                BaseResultBean result = Utils.fromJson((String) object, BaseResultBean.class);
                if (result != null) {
                    int paid = 0;
                    int isQuery = 0;
                    if (result != null && result.ret == 1) {
                        isQuery = 1;
                        paid = result.state == 1 ? 1 : 0;
                    } else {
                        isQuery = 2;
                    }
                    // The updated order returned by the database is passed to onUpdatedOrder
                    // together with the stored values.
                    OrderInfo info = iPresenter.getOrderDB().updateOrder(orderId, isQuery, paid);
                    onUpdatedOrder(info, orderId, isQuery, paid);
                }
                if (callback != null) {
                    callback.onRequestFinished(flag, object);
                }
            }
        });
    }

    /**
     * 当判断服务器已经处理完订单，本地数据更新后调用
     *
     * @param info 更动的订单数据
     * @param orderId 订单id
     * @param isQuery 是否查询
     * @param paid 已支付
     */
    protected void onUpdatedOrder(OrderInfo info, final String orderId, final int isQuery, final int paid) {
        // Default cleanup removes the current user's completed orders; an override replaces this
        // unless it calls super.
        Log.d("onUpdatedOrder, paid = " + paid);
        iPresenter.getOrderDB().deleteCompletedOrder(iPresenter.getToken().getUserID());
    }

}
