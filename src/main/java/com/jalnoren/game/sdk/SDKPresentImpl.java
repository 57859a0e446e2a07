/*
 * Acts as the SDK's central presenter: the constructor builds the shared helpers, then this class
 * runs the init chain, drives login, payment, ads and player-data reporting, and relays Activity
 * lifecycle calls to the request handler's activity listener and, for most, to the active plugin.
 * Init and login share one asynchronous chain: privacy-policy consent, an optional phone-state
 * permission request, device-id lookup, an announcement check, floating-window info and, when
 * asked for, the login channel type. Two status fields keep init and login from running twice at
 * once, and isCreateOrder blocks a second payment until an order response arrives. Most plugin
 * work goes through startEvent(), which may yield null.
 */
package com.jalnoren.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.common.DataContainer;
import com.jalnoren.common.Log;
import com.jalnoren.common.ResLoader;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.IConnector;
import com.jalnoren.game.sdk.base.IDefaultUI;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.data.IOrderDB;
import com.jalnoren.game.sdk.impl.DefaultUI;
import com.jalnoren.game.sdk.net.DefaultCallback;
import com.jalnoren.game.sdk.net.RequestCallback;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.FloatWinInfoData;
import com.jalnoren.game.sdk.net.model.GameInfoData;
import com.jalnoren.game.sdk.net.model.LoginResultBean;
import com.jalnoren.game.sdk.net.service.UrlBuilder;
import com.jalnoren.game.sdk.plugin.IPluginEvent;
import com.jalnoren.game.sdk.plugin.PluginEventHandler;
import com.jalnoren.game.sdk.plugin.ad.AdListener;
import com.jalnoren.game.sdk.plugin.ad.AdOptions;
import com.jalnoren.mobile.AnnouncementManager;
import com.jalnoren.mobile.VersionUpdateService;
import com.jalnoren.mobile.dialog.BaseDialog;
import com.jalnoren.mobile.utils.MiitHelper;
import com.jalnoren.mobile.utils.PermissionHelper;
import com.jalnoren.mobile.utils.SDKSharePreferences;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.theme.ThemeFactory;

/**
 * Package-private, so only classes in this package can create it; the constructor reads
 * SDKManager.getManager(), so the manager must already hold a context and metadata by then.
 */
class SDKPresentImpl implements IPresenter, SDKRequestCallback.OnResponseListener {

    /**
     * Shared by initStatus and preLoginStatus: WAIT means idle or reset, PROGRESS means a run is
     * in flight and new calls are turned away, FINISH means the run has handed off.
     */
    private static final int STATUS_WAIT = 0;
    private static final int STATUS_PROGRESS = 1;
    private static final int STATUS_FINISH = 2;

    private SDKCallBack mCallBack;

    private String mAgentId = null, mSiteId = null, mDeviceId = null;

    private int channelId = 0;
    private int gameId = 0;
    private String gameVersion = null;
    private String appKey = null, channelKey = null;

    /**
     * Verbose logging needs both this flag and the config's log-debug switch; the level is
     * computed once in initData during construction, so setDebug changes nothing in this class
     * afterwards.
     */
    private boolean isDebug = true;

    /**
     * preLoginStatus returns to WAIT through clear, a login-type lookup that stays unknown, the
     * announcement block in initSDK, or a login before init; initStatus only reaches FINISH once
     * device ids arrive in initSDK.
     */
    private int preLoginStatus = STATUS_WAIT, initStatus = STATUS_WAIT;
    /**
     * Becomes true after the first version-check reply, whatever its code, so later logins skip
     * the check.
     */
    private boolean isCheckVersion = false;
    /**
     * Set by createOrder and cleared by onCreateOrderResponse or clear; while true, pay does
     * nothing.
     */
    private boolean isCreateOrder = false;

    private SDKRequestCallback mRequest;
    private IConnector mConnector;
    private SDKManager sdkManager;
    private ILoginCredentials loginCredentials;
    private DataContainer customData;
    private FloatWinInfoData floatWinInfo;
    private IOrderDB orderDB;
    private PermissionHelper permissionHelper;
    private GameInfoData gameData;
    private InitConfig initConfig;
    /**
     * Starts as an empty Bundle in initData and getExtra hands out this same instance, so values
     * put by one caller are seen by all.
     */
    private Bundle extra;

    /**
     * Order matters: sdkManager is read first because every helper needs its context, mRequest
     * exists before the connector that is built with it, and ThemeFactory.create runs before
     * initData, which reads the theme name through ThemeFactory.get().
     */
    SDKPresentImpl() {
        sdkManager = SDKManager.getManager();
        loginCredentials = new SDKLoginCredentialsImpl(sdkManager.getContext().getApplicationContext());
        orderDB = new OrderQueueDBHelper(sdkManager.getContext());
        mRequest = new SDKRequestCallback(this);
        mConnector = new SDKConnectorImpl(this, mRequest);
        customData = new DataContainer();
        permissionHelper = PermissionHelper.getInstance(sdkManager.getContext());
        ThemeFactory.create(this, sdkManager.getContext().getApplicationContext());
        PluginEventHandler.create(this);
        initData();
    }

    /**
     * Copies configuration into the SDKStorage singleton so other classes can read hosts, the app
     * context, theme and SDK key without this presenter. Example: with the config's log-debug on
     * and isDebug left true the level is VERBOSE; if either is false only WARN and above are
     * logged.
     */
    private void initData() {
        Log.setLevel(getSDKConfig().isLogDebug() && isDebug ? android.util.Log.VERBOSE : android.util.Log.WARN);
        SDKStorage.get().domain = sdkManager.getHost("DOMAIN");
        SDKStorage.get().domains = sdkManager.getHost("DOMAINS");
        SDKStorage.get().msdkDomain = sdkManager.getHost("DOMAIN_MSDK");
        SDKStorage.get().callbackDomain = sdkManager.getHost("DOMAIN_CALLBACK");
        SDKStorage.get().payDomain = sdkManager.getHost("DOMAIN_PAY");
        SDKStorage.get().h5Domain = sdkManager.getHost("DOMAIN_H5");
        SDKStorage.get().appContext = sdkManager.getContext().getApplicationContext();
        SDKStorage.get().themeName = ThemeFactory.get().getThemeName();
        SDKStorage.get().sdkKey = getMetaData().getString("HZSDK_SDK_KEY");
        extra = new Bundle();
    }

    @Override
    public void setInitConfig(InitConfig config) {
        initConfig = config;
    }

    @Override
    public InitConfig getInitConfig() {
        return initConfig;
    }

    /**
     * Only an in-flight init is refused; once initStatus is FINISH a new call runs the whole
     * sequence again. The callback, activity and response listener are wired into mRequest first
     * because later steps report through it.
     */
    @Override
    public void init(final Activity activity, SDKCallBack callBack) {
        if (initStatus == STATUS_PROGRESS) {
            Log.w("initing...");
        } else {
            Log.d("start init");
            initStatus = STATUS_PROGRESS;
            mCallBack = callBack;
            mRequest.setSDKCallback(callBack);
            mRequest.setActivity(activity);
            mRequest.setOnResponseListener(this);
            // Kept for steps that have no Activity argument, such as onTokenResponse and
            // onPayTypeResponse.
            SDKStorage.get().mainActivity = activity;
            Log.e("application is already");
            // Starts the customer-service and game-info requests without waiting for them, so
            // gameData may still be null when init reports.
            initGameInfo(activity);
            Log.d("channelId--->" + channelId);
            mAgentId = Utils.getAgentId(activity);
            mSiteId = Utils.getSiteId(activity);
            // A non-empty channel string from SDKManager overrides the agent and site read from
            // the Activity, but only when splitChannel returns an array; element 0 becomes the
            // agent id and element 1 the site id.
            String cid = sdkManager.getChannel();
            if (!TextUtils.isEmpty(cid)) {
                Log.d(String.format("before agentId=%s, siteId=%s", mAgentId, mSiteId));
                String[] cids = Utils.splitChannel(cid);
                if (cids != null) {
                    mAgentId = cids[0];
                    mSiteId = cids[1];
                    Log.d(String.format("after agentId=%s, siteId=%s", mAgentId, mSiteId));
                }
            }

            // Auto-init defaults to on: a missing key gives 1, and an exception while reading the
            // metadata also leaves 1.
            int init = 1;
            try {
                init = getMetaData().getInt("HZSDK_AUTO_INIT", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With HZSDK_AUTO_INIT set to 0 success is reported at once and initSDK is not reached
            // here, so initStatus stays PROGRESS (later init calls are ignored) and mDeviceId
            // stays null until a login runs the chain.
            if (init == 0) {
                Log.d("skip init");
                if (mCallBack != null) {
                    mCallBack.onInitResult(SDKCallBack.SUCCESS);
                }
            } else {
                // Passing true makes the chain end with a login-channel-type request whose reply
                // goes to mRequest.
                initPrivacyPolicyDialog(activity, true, mRequest);
            }
        }
    }

    /**
     * When the stored flag reads false, a stored answer is reused with no dialog: an agreement, or
     * any call with forced false, is reported with isVisible true; only a forced call after a
     * refusal goes on. Example: stored refusal and forced false gives onClick(false, true). The
     * dialog itself appears only when the config's first-show switch is on; otherwise agreement is
     * reported with isVisible false.
     */
    @Override
    public void showPrivacyPolicy(Activity activity, boolean forced, SDKCallBack.PrivacyPolicyCallBack callBack) {
        if (!SDKSharePreferences.isShowedPrivacyPolicy(activity)) {
            boolean result = SDKSharePreferences.getPrivacyPolicyResult(activity);
            if (result || !forced) {
                if (callBack != null) {
                    callBack.onClick(result, true);
                }
                return;
            } else {
                Log.d("disagree privacy policy");
            }
        }
        boolean isShow = getSDKConfig().isFirstShowPrivacyPolicy();
        if (!isShow) {
            if (callBack != null) {
                callBack.onClick(true, false);
            }
        } else {
            // Each button reports to the caller first, then stores the answer and closes the
            // dialog; the dialog is not cancelable, so one of the two must be pressed.
            IDefaultUI default_ui = new DefaultUI(this);
            BaseDialog dialog = default_ui.showWebDialog(activity, ResLoader.get(activity).getString("yj_privacy_policy_text"), getRegisterAgreementUrl("type=privacy_policy"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callBack != null) {
                                callBack.onClick(true, false);
                            }
                            updatePrivacyPolicyData(activity, true);
                            ((BaseDialog) dialog).close();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callBack != null) {
                                callBack.onClick(false, false);
                            }
                            updatePrivacyPolicyData(activity, false);
                            ((BaseDialog) dialog).close();
                        }
                    });
            dialog.setCancelable(false);
        }
    }

    /**
     * Sets the stored show flag to false and saves the choice for later reads through
     * getPrivacyPolicyResult.
     */
    private void updatePrivacyPolicyData(Context context, boolean result) {
        SDKSharePreferences.setShowPrivacyPolicy(context, false);
        SDKSharePreferences.setPrivacyPolicyResult(context, result);
    }

    /**
     * A non-empty IMEI skips consent and permission entirely. Otherwise the policy is shown
     * non-forced: agreement leads to the phone-state permission request, refusal goes straight to
     * initSDK, so init continues either way.
     */
    private void initPrivacyPolicyDialog(final Activity activity, final boolean reqLoginType, final RequestCallback callback) {
        String imei = Utils.getIMEI(activity);
        if (!TextUtils.isEmpty(imei)) {
            initSDK(activity, reqLoginType, callback);
        } else {
            SDKCallBack.PrivacyPolicyCallBack policyCallBack = new SDKCallBack.PrivacyPolicyCallBack() {
                @Override
                public void onClick(boolean result, boolean isVisible) {
                    Log.d("agreed=" + result);
                    if (result) {
                        requestInitSDKPermission(activity, reqLoginType, callback);
                    } else {
                        initSDK(activity, reqLoginType, callback);
                    }
                }
            };
            showPrivacyPolicy(activity, false, policyCallBack);
        }
    }

    @Override
    public SDKCallBack getSDKCallBack() {
        return mCallBack;
    }

    @Override
    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    @Override
    public IConnector openConnection() {
        return mConnector;
    }

    /**
     * Asks under the key getDevice when the config wants repeats or it was never asked before.
     * Grant and a getDevice denial both mark it asked and call initSDK, so the chain does not stop
     * on the user's answer; a skipped request goes straight on as well.
     */
    private void requestInitSDKPermission(final Activity activity, final boolean reqLoginType, final RequestCallback callback) {
        boolean requestAlways = getSDKConfig().isRepeatRequestPermission();
        boolean requested = SDKSharePreferences.getRequestedPermission(activity, "getDevice");
        if (requestAlways || !requested) {
            permissionHelper.requestPermission(activity, "getDevice", true, new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onPermissionGranted(String permissionKey, String... permissions) {
                    SDKSharePreferences.setRequestedPermission(activity, "getDevice", true);
                    initSDK(activity, reqLoginType, callback);
                }
            }, new PermissionHelper.PermissionDeniedCallback() {
                @Override
                public boolean onPermissionDenied(String permissionKey, String... permissions) {
                    if (permissionKey.equals("getDevice")) {
                        Log.w("初始化获取权限失败");
                        SDKSharePreferences.setRequestedPermission(activity, "getDevice", true);
                        initSDK(activity, reqLoginType, callback);
                    }
                    return true;
                }
            }, "android.permission.READ_PHONE_STATE");
        } else {
            Log.d("skip request permission");
            initSDK(activity, reqLoginType, callback);
        }
    }

    /**
     * Device ids arrive asynchronously; only then is init marked finished and the device id
     * stored. The base-info upload runs unless the preference yj_is_upload was set false, then
     * announcement event 1 decides whether login may go on.
     */
    private void initSDK(final Activity activity, final boolean reqLoginType, final RequestCallback callback) {
        boolean isCN = getSDKConfig().isUseCNAdid();
        Utils.getDeviceParams(activity, isCN, new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid) {
                initStatus = STATUS_FINISH;
                mDeviceId = oaid;
                if (SDKSharePreferences.get(activity, "yj_is_upload", true)) {
                    mConnector.uploadBaseInfo(activity);
                }
                checkAnnouncement(activity, 1, new AnnouncementManager.OnCallbackListener() {
                    @Override
                    public void callback(int code) {
                        // Code 1 blocks login: the progress dialog is closed and no login-state
                        // request is made.
                        if (code == 1) {
                            Log.w("登录限制");
                            // The login that started this chain ends here, so a later one may try again.
                            preLoginStatus = STATUS_WAIT;
                            mRequest.dismissProgress();
                        } else {
                            requestLoginState(reqLoginType, callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * Re-initialises the shared manager with the given activity, connector and listener on each
     * call; eventType 1 is used in initSDK and 2 once a token arrives, where the listener is null.
     */
    private void checkAnnouncement(Activity activity, int eventType, AnnouncementManager.OnCallbackListener callback) {
        AnnouncementManager.getAnnouncementManager()
                .init(activity,
                        mConnector,
                        callback)
                .checkAnnouncement(eventType);
    }

    /**
     * Float-window info is refreshed on every pass: a reply with ret 1 and data stores it and
     * takes its h5sdk flag, anything else clears it and turns H5 mode off. With reqLoginType true
     * the caller's callback receives the login-channel-type reply; otherwise it receives this
     * float-info reply.
     */
    private void requestLoginState(final boolean reqLoginType, final RequestCallback callback) {
        mConnector.getFloatViewInfo(new DefaultCallback<BaseResultBean<FloatWinInfoData>>() {
            @Override
            public void onResult(String flag, BaseResultBean<FloatWinInfoData> result) {
                boolean is_h5 = false;
                if (result != null && result.ret == 1 && result.data != null) {
                    is_h5 = result.data.h5sdk;
                    floatWinInfo = result.data;
                } else {
                    floatWinInfo = null;
                }
                mRequest.useH5SDK(is_h5);
                if (reqLoginType) {
                    mConnector.getLoginChannelType(callback);
                } else {
                    callback.onRequestFinished(flag, result);
                }
            }
        });
    }

    /**
     * Runs only when an app key exists, the game id is non-zero and the channel is the default or
     * release one; getChannelId maps a metadata value of 0 to the default channel, so an unset
     * channel id still qualifies. gameData is replaced only by a reply with ret 1.
     */
    private void initGameInfo(final Activity activity) {
        if (getAppKey() != null && getGameId() != 0 && (getChannelId() == SDKConstants.CHANNEL_ID_DEFAULT || getChannelId() == SDKConstants.CHANNEL_ID_RELEASE)) {
            mConnector.getCustomerServiceContact(activity, "", "", "", null);

            mConnector.getGameInfo(new DefaultCallback<BaseResultBean<GameInfoData>>() {
                @Override
                public void onResult(String flag, BaseResultBean<GameInfoData> result) {
                    if (result != null && result.ret == 1) {
                        gameData = result.data;
                    }
                }
            });
        }
    }

    /**
     * Looks up the plugin handler on every call, so callers that test and then use startEvent()
     * make two lookups; null means no handler is running.
     */
    private IPluginEvent startEvent() {
        IPluginEvent event = null;
        PluginEventHandler handler = PluginEventHandler.start();
        if (handler != null) {
            event = handler.event();
        }
        return event;
    }

    /**
     * Cached only when non-zero: a metadata value of 0 is read again on every call.
     */
    @Override
    public int getGameId() {
        if (gameId == 0) {
            gameId = getMetaData().getInt("HZSDK_GAME_ID");
        }
        return gameId;
    }

    @Override
    public String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = getMetaData().getString("HZSDK_APP_KEY");
        }
        return appKey;
    }

    /**
     * Falls back to 1.0.0 when the metadata is empty; that default is non-empty, so it is cached
     * like a real value.
     */
    @Override
    public String getGameVersion() {
        if (TextUtils.isEmpty(gameVersion)) {
            String version = getMetaData().getString("HZSDK_GAME_VERSION");
            if (TextUtils.isEmpty(version)) {
                version = "1.0.0";
            }
            gameVersion = version;
        }
        return gameVersion;
    }

    /**
     * Missing metadata yields MHSDK; a stored empty string is read again each time.
     */
    @Override
    public String getChannelKey() {
        if (TextUtils.isEmpty(channelKey)) {
            channelKey = getMetaData().getString("HZSDK_CHANNEL_KEY", "MHSDK");
        }
        return channelKey;
    }

    /**
     * Example: metadata 0 or absent becomes SDKConstants.CHANNEL_ID_DEFAULT; any other value is
     * kept as read.
     */
    @Override
    public int getChannelId() {
        if (channelId == 0) {
            channelId = getMetaData().getInt("HZSDK_CHANNELID");
            channelId = channelId == 0 ? SDKConstants.CHANNEL_ID_DEFAULT : channelId;
        }
        return channelId;
    }

    /**
     * Null until init runs; login treats a null agent or site id as not initialised.
     */
    @Override
    public String getAgentId() {
        return mAgentId;
    }

    @Override
    public String getSiteId() {
        return mSiteId;
    }

    /**
     * Set only when initSDK receives device ids, so it is null before then and after an init that
     * skipped auto-init.
     */
    @Override
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Expects getUserInfo() to be non-null, as it is read three times for uid, name and session.
     */
    @Override
    public String getGameLoginUrl(String appVersion) {
        UrlBuilder builder = new UrlBuilder();
        return builder.getGameLoginUrl(getGameId(), appVersion, getDeviceId(),
                getUserInfo().getUid(), getUserInfo().getUname(), getUserInfo().getSessionid());
    }

    @Override
    public String getH5WebUrl() {
        UrlBuilder builder = new UrlBuilder();
        return builder.getH5WebUrl(getGameId(), getDeviceId(), getAgentId(), getSiteId());
    }

    @Override
    public String getRegisterAgreementUrl() {
        UrlBuilder builder = new UrlBuilder();
        return builder.getRegisterAgreementUrl(getGameId(), getGameVersion());
    }

    /**
     * Unlike the no-argument overload, this builds the user-agreement URL and passes extra to the
     * builder; showPrivacyPolicy passes type=privacy_policy.
     */
    @Override
    public String getRegisterAgreementUrl(String extra) {
        UrlBuilder builder = new UrlBuilder();
        return builder.getUserAgreementUrl(getGameId(), getGameVersion(), extra);
    }

    @Override
    public int getLoginType() {
        return mRequest.getLoginType();
    }

    @Override
    public GameInfoData getGameData() {
        return gameData;
    }

    /**
     * Uses the server's hideWin once float info has been loaded; before that, or after a failed
     * reply cleared it, the caller's default is returned.
     */
    @Override
    public boolean hideWindow(boolean defState) {
        return floatWinInfo != null ? floatWinInfo.hideWin : defState;
    }

    @Override
    public FloatWinInfoData getFloatWinInfo() {
        return floatWinInfo;
    }

    @Override
    public Bundle getMetaData() {
        return sdkManager.getMetaData();
    }

    @Override
    public SDKParams getSDKConfig() {
        return sdkManager.getSDKConfig();
    }

    @Override
    public SDKToken getToken() {
        return loginCredentials.getToken();
    }

    @Override
    public void setToken(SDKToken token) {
        loginCredentials.setToken(token);
    }

    @Override
    public String getSessionId() {
        return loginCredentials.getSessionId();
    }

    @Override
    public void setSessionId(String session) {
        loginCredentials.setSessionId(session);
    }

    @Override
    public void setUserInfo(LoginResultBean userInfo) {
        loginCredentials.setLoginInfo(userInfo);
    }

    @Override
    public LoginResultBean getUserInfo() {
        return loginCredentials.getLoginInfo();
    }

    @Override
    public boolean userRealNameVerified() {
        return loginCredentials.isRealNameVerified();
    }

    /**
     * Returns the string 0 when no user info is held.
     */
    @Override
    public String getRegTime() {
        return getUserInfo() == null ? String.valueOf(0) : getUserInfo().getReg_time();
    }

    /**
     * The uid is captured before credentials are cleared so the plugin's logout notice still
     * carries it, and the plugin is told before SDKStorage is reset. Resetting preLoginStatus and
     * isCreateOrder lets the next login and payment start fresh; all goes straight to
     * loginCredentials.clear.
     */
    @Override
    public void clear(boolean all) {
        String uid = loginCredentials.getUid();
        preLoginStatus = STATUS_WAIT;
        isCreateOrder = false;
        mRequest.setCurrentPayParams(null);
        customData.clear();
        if (startEvent() != null) {
            startEvent().onLogoutFinished(true, uid);
        }
        SDKStorage.get().reset();
        loginCredentials.clear(all);
    }

    //---------------Main Method----------------//
    @Override
    public void login(Activity activity) {
        // Login passes three gates: init must have set agent and site ids, no login may be in
        // progress, and an already logged-in user just gets its token back. Otherwise, when the
        // login type is unknown or float info is missing, the init chain is run again before the
        // version check; else the version check starts at once.
        Log.i("login now and time, status=" + preLoginStatus);
        // Without init the callback still fires, with whatever getToken() holds, so the game gets
        // an answer.
        if (mAgentId == null || mSiteId == null) {
            Log.e("must be init");
            preLoginStatus = STATUS_WAIT;
            if (mCallBack != null) {
                mCallBack.onLoginResult(getToken());
            }
        } else if (preLoginStatus == STATUS_PROGRESS) {
            ToastUtils.toastShow(activity, "正在登录中，请稍等");
            Log.d("logging");
        } else {
            preLoginStatus = STATUS_PROGRESS;
            if (isLogged()) {
                preLoginStatus = STATUS_FINISH;
                ToastUtils.toastShow(activity, "当前已登录");
                if (mCallBack != null) {
                    mCallBack.onLoginResult(getToken());
                }
            } else {
                // Example: after an init whose float-info request failed, floatWinInfo is null
                // while the login type may be known, so reqLoginType is false and the callback's
                // float-info result is ignored before checkUpdate.
                if (mRequest.isUnknownLoginType() || floatWinInfo == null) {
                    mRequest.showProgress(activity, "正在连接...");
                    final boolean reqLoginType = mRequest.isUnknownLoginType();
                    initPrivacyPolicyDialog(activity, reqLoginType, new RequestCallback() {
                        @Override
                        public void onRequestFinished(String requestType, Object object) {
                            if (reqLoginType) {
                                // Feeds the reply to mRequest under the getLoginType tag so it can
                                // take the type from it; if the type is still unknown afterwards,
                                // the status returns to WAIT and the user may try again.
                                mRequest.onRequestFinished("getLoginType", object);
                                if (!mRequest.isUnknownLoginType()) {
                                    checkUpdate(activity);
                                } else {
                                    preLoginStatus = STATUS_WAIT;
                                }
                            } else {
                                checkUpdate(activity);
                            }
                        }
                    });
                } else {
                    checkUpdate(activity);
                }
            }
        }
    }

    @Override
    public void switchAccount(Activity activity) {
        if (startEvent() != null) {
            startEvent().switchAccount(activity);
        }
    }

    /**
     * After the first reply every login goes straight to loginEvent. Code -204 stops this login
     * with the progress dialog closed, yet still marks the check done, so the next login skips it.
     */
    private void checkUpdate(final Activity activity) {
        if (isCheckVersion) {
            loginEvent(activity);
        } else {
            mRequest.showProgress(activity, "正在连接...");
            VersionUpdateService.getInstance().init(activity, mConnector, new VersionUpdateService.OnCallbackListener() {
                @Override
                public void callback(int code) {
                    preLoginStatus = STATUS_FINISH;
                    isCheckVersion = true;
                    Log.d("checkUpdate code=" + code);
                    if (code != -204) {
                        loginEvent(activity);
                    } else {
                        mRequest.dismissProgress();
                    }
                }
            }).checkUpdate();
        }
    }

    /**
     * The status becomes FINISH here because the plugin takes over; later login calls are no
     * longer refused as in progress.
     */
    private void loginEvent(Activity activity) {
        Log.d("start login");
        preLoginStatus = STATUS_FINISH;
        if (startEvent() != null) {
            startEvent().login(activity);
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.i("sdk logout");
        if (startEvent() != null) {
            startEvent().logout(activity);
        }
    }

    /**
     * extraData must be non-null; it is kept in SDKStorage and passed to the plugin before the
     * server upload. The user id sent is the token's id, or nologin without a token, and data type
     * 2 also sets the guide-tip flag for that role.
     */
    @Override
    public void submitPlayerData(Activity activity, SDKPlayerData extraData) {
        Log.d("submitExtendData:" + extraData);
        SDKStorage.get().userExtraData = extraData;
        if (startEvent() != null) {
            startEvent().onPlayerStatusChange(activity, extraData);
        }
        String userId = getToken() == null ? "nologin" : ("" + getToken().getUserID());
        if (extraData.getDataType() == 2) {
            SDKSharePreferences.updateShowGuideTip(activity, extraData.getRoleId(), true);
        }
        mConnector.submitData2Server(extraData.getDataType(), extraData.getServerId(), extraData.getServerName(), userId,
                extraData.getRoleId(), extraData.getRoleName(), extraData.getRoleLevel(), extraData.getMoneyNum());
    }

    @Override
    public void exit(Activity activity) {
        Log.d("exit");
        if (startEvent() != null) {
            startEvent().exit(activity);
        }
    }

    /**
     * Refused with NOT_LOGIN when no user is logged in; while an order is being created a second
     * call does nothing and calls nothing back. Otherwise the params are kept in mRequest and a
     * pay-type request starts with the current login type, with mRequest as its callback.
     */
    @Override
    public void pay(Activity activity, SDKPayData params) {
        if (!isLogged()) {
            ToastUtils.toastShow(activity, "未登录");
            if (mCallBack != null) {
                mCallBack.onPayResult(SDKCallBack.NOT_LOGIN);
            }
        } else if (!isCreateOrder) {
            mRequest.showProgress(activity, "正在打开支付");
            mRequest.setCurrentPayParams(params);
            int loginType = getLoginType();
            mConnector.getPayType(loginType, mRequest);
        }
    }

    /**
     * isCreateOrder stays true until onCreateOrderResponse or clear, which blocks further pay
     * calls. The reply goes to mRequest first and then to the caller's callback, which may be
     * null.
     */
    @Override
    public void createOrder(final Activity activity, SDKOrderData params, final RequestCallback callback) {
        isCreateOrder = true;
        mRequest.showProgress("发起订单");
        String payOpenKey = PluginEventHandler.start().getPayOpenKey();
        mConnector.createOrder(params, payOpenKey, new RequestCallback() {
            @Override
            public void onRequestFinished(String requestType, Object object) {
                mRequest.onRequestFinished(requestType, object);
                if (callback != null) {
                    callback.onRequestFinished(requestType, object);
                }
            }
        });
    }

    /**
     * Does nothing without a plugin. Phone-state and storage permissions are asked under the key
     * showAd; on grant the plugin shows the ad, on denial a toast appears and listener is not
     * called.
     */
    @Override
    public void showAd(final Activity activity, final int adId, final AdOptions adOptions, final AdListener listener) {
        if (startEvent() != null) {
            requestPermission(activity, "showAd", new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onPermissionGranted(String permissionKey, String... permissions) {
                    startEvent().showAd(activity, adId, adOptions, listener);
                }
            }, new PermissionHelper.PermissionDeniedCallback() {
                @Override
                public boolean onPermissionDenied(String permissionKey, String... permissions) {
                    ToastUtils.toastShow(activity, "未获得权限，无法查看广告");
                    return true;
                }
            }, "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * Values live in memory until clear() empties them.
     */
    @Override
    public <T> void addCustomData(String name, T data) {
        customData.putData(name, data);
    }

    @Override
    public <T> T getCustomData(String name, T defData) {
        return customData.getData(name, defData);
    }

    /**
     * Maps HZAPI constants to ActivityInfo values and only stores the result in SDKStorage; no
     * Activity is changed here. Example: landscape becomes SCREEN_ORIENTATION_SENSOR_LANDSCAPE and
     * any unknown value becomes SCREEN_ORIENTATION_SENSOR.
     */
    @Override
    public void setScreenOrientation(int orientation) {
        int activityOrientation;
        switch (orientation) {
            case HZAPI.SCREEN_ORIENTATION_PORTRAIT:
                activityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case HZAPI.SCREEN_ORIENTATION_LANDSCAPE:
                activityOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            default:
                activityOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
        SDKStorage.get().screenOrientation = activityOrientation;
    }

    @Override
    public ILoginCredentials getLoginCredentials() {
        return loginCredentials;
    }

    /**
     * onCreateOrderResponse inserts orders here, keyed by the token's user id.
     */
    @Override
    public IOrderDB getOrderDB() {
        return orderDB;
    }

    @Override
    public boolean isLogged() {
        return loginCredentials.isLogged();
    }

    /**
     * tag and data go to the plugin unchanged; nothing happens without one.
     */
    @Override
    public void dispatchEvent(int tag, Bundle data) {
        if (startEvent() != null) {
            startEvent().dispatch(tag, data);
        }
    }

    /**
     * A non-null activity replaces the one mRequest holds. Each lifecycle hook here calls
     * mRequest's activity listener first and the plugin second.
     */
    @Override
    public void onCreate(Activity activity) {
        Log.w("onCreate");
        if (activity != null) {
            mRequest.setActivity(activity);
        }
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onCreate(activity);
        }
        if (startEvent() != null) {
            startEvent().onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onActivityResult(activity, requestCode, resultCode, data);
        }
        if (startEvent() != null) {
            startEvent().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onStart(activity);
        }
        if (startEvent() != null) {
            startEvent().onActivityStarted(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onPause(activity);
        }
        if (startEvent() != null) {
            startEvent().onActivityPaused(activity);
        }
    }

    /**
     * permissionHelper sees the resume first, before the activity listener and the plugin.
     */
    @Override
    public void onResume(Activity activity) {
        permissionHelper.onResume(activity);
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onResume(activity);
        }
        if (startEvent() != null) {
            startEvent().onActivityResumed(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onNewIntent(activity, intent);
        }
        if (startEvent() != null) {
            startEvent().onActivityNewIntent(activity, intent);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onStop(activity);
        }
        if (startEvent() != null) {
            startEvent().onActivityStopped(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onDestroy(activity);
        }
        if (startEvent() != null) {
            startEvent().onActivityDestroyed(activity);
        }
    }

    /**
     * onRestart, handleIntent and onBackPressed reach only the activity listener; no plugin hook
     * is called for them.
     */
    @Override
    public void onRestart(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onRestart(activity);
        }
    }

    @Override
    public void handleIntent(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().handleIntent(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onConfigurationChanged(activity, newConfig);
        }
        if (startEvent() != null) {
            startEvent().onActivityConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onSaveInstanceState(activity, outState);
        }
        if (startEvent() != null) {
            startEvent().onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onBackPressed(activity);
        }
    }

    /**
     * Checks against the application context stored in SDKStorage by initData, not against an
     * Activity.
     */
    @Override
    public boolean hasPermission(String permission) {
        return permissionHelper.hasPermission(SDKStorage.get().appContext, permission);
    }

    /**
     * Passes true for the helper's third argument, as requestInitSDKPermission does.
     */
    @Override
    public void requestPermission(Activity activity, String permissionKey, PermissionHelper.PermissionGrantedCallback permissionGrantedCallback, PermissionHelper.PermissionDeniedCallback deniedCallback, String... permissions) {
        permissionHelper.requestPermission(activity, permissionKey, true, permissionGrantedCallback, deniedCallback, permissions);
    }

    /**
     * The helper receives the result before the plugin does.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        if (startEvent() != null) {
            startEvent().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns null when no plugin is running, which callers cannot tell apart from a method that
     * returned null.
     */
    @Override
    public Object call(String method, Object... args) {
        return startEvent() != null ? startEvent().invokeMethod(method, args) : null;
    }

    @Override
    public Bundle getExtra() {
        return extra;
    }

    /**
     * Reports activation to the server, then starts and initialises the plugin handler that
     * startEvent() and createOrder later look up, and returns it.
     */
    @Override
    public PluginEventHandler onGameActivated() {
        mConnector.activateGame(sdkManager.getContext());
        PluginEventHandler handler = PluginEventHandler.start();
        handler.init();
        return handler;
    }

    /**
     * Copies the plugin's name and custom version into SDKStorage when a plugin is running; the
     * type value itself is not stored here.
     */
    @Override
    public void onLoginTypeResponse(int type) {
        IPluginEvent event = startEvent();
        if (event != null) {
            SDKStorage.get().pluginName = event.getPluginName();
            SDKStorage.get().customVersion = event.getCustomVersion();
        }
    }

    /**
     * Each new token triggers announcement event 2 on the Activity saved by init, with no
     * listener, so its outcome does not affect the login.
     */
    @Override
    public void onTokenResponse(SDKToken token) {
        checkAnnouncement(SDKStorage.get().mainActivity, 2, null);
    }

    /**
     * Starts the plugin payment only when the pay-type reply succeeded and a plugin exists; an
     * order type of 1 is passed as true. On failure nothing is called here.
     */
    @Override
    public void onPayTypeResponse(boolean status, SDKOrderData payParams) {
        IPluginEvent event = startEvent();
        if (status && event != null) {
            event.pay(SDKStorage.get().mainActivity, payParams, payParams.type == 1);
        }
    }

    /**
     * Clearing isCreateOrder first lets pay run again even when data is null; non-null orders are
     * stored against the current token's user id, so a token must exist.
     */
    @Override
    public void onCreateOrderResponse(SDKOrderData data) {
        isCreateOrder = false;
        if (data != null) {
            getOrderDB().insert(getToken().getUserID(), data);
        }
    }

}
