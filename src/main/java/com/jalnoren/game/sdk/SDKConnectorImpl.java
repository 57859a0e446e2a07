/*
 * Runs every network request of the game SDK by wrapping each call in an anonymous IRequest and
 * passing it to doRequest. doRequest runs the request on a ThreadManager worker, then hands the
 * result, the callback and a string flag to RequestLooper. Each request reads its ids, keys,
 * session and user values from the shared IPresenter at the moment the worker runs, builds a new
 * LoginService, SystemService, PayService or NppaService, and returns the bean or text that
 * service gives back. Some requests also write state: the yj_is_upload preference, the customer
 * service list in SDKStorage, and session ids or passwords on the presenter. The phone-code
 * requests store a session id that later steps send, so they must run before those steps.
 */
package com.jalnoren.game.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.common.CommonUtils;
import com.jalnoren.common.Log;
import com.jalnoren.common.StringUtils;
import com.jalnoren.game.sdk.base.IConnector;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.net.RequestCallback;
import com.jalnoren.game.sdk.net.ThreadManager;
import com.jalnoren.game.sdk.net.model.AccountInfo;
import com.jalnoren.game.sdk.net.model.AlreadyReadResultBean;
import com.jalnoren.game.sdk.net.model.AnnouncementInfoBean;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.game.sdk.net.model.FastRegResultBean;
import com.jalnoren.game.sdk.net.model.FloatWinInfoData;
import com.jalnoren.game.sdk.net.model.GameInfoData;
import com.jalnoren.game.sdk.net.model.GiftCodeResultBean;
import com.jalnoren.game.sdk.net.model.GiftInfo;
import com.jalnoren.game.sdk.net.model.HistoryLoginResultBean;
import com.jalnoren.game.sdk.net.model.KfAddressResultBean;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;
import com.jalnoren.game.sdk.net.model.LoginResultBean;
import com.jalnoren.game.sdk.net.model.MessageInfo;
import com.jalnoren.game.sdk.net.model.NewAppVersionInfoBean;
import com.jalnoren.game.sdk.net.model.OrderIdRequestBean;
import com.jalnoren.game.sdk.net.model.OrderIdResultBean;
import com.jalnoren.game.sdk.net.model.RealNameVerifiedResultBean;
import com.jalnoren.game.sdk.net.model.RechargeWebJavaBean;
import com.jalnoren.game.sdk.net.model.RegisterResultBean;
import com.jalnoren.game.sdk.net.model.ReportIsPayResultBean;
import com.jalnoren.game.sdk.net.model.ReportLevelResultBean;
import com.jalnoren.game.sdk.net.model.SupportPaymentMethodData;
import com.jalnoren.game.sdk.net.model.ThirdPartyLoginResultBean;
import com.jalnoren.game.sdk.net.model.UserStatusData;
import com.jalnoren.game.sdk.net.service.LoginService;
import com.jalnoren.game.sdk.net.service.NppaService;
import com.jalnoren.game.sdk.net.service.PayService;
import com.jalnoren.game.sdk.net.service.SystemService;
import com.jalnoren.game.sdk.net.utils.RequestLooper;
import com.jalnoren.mobile.utils.PhoneInfoUtils;
import com.jalnoren.mobile.utils.SDKSharePreferences;
import com.jalnoren.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Package-private IConnector implementation. Its only state is the presenter and the token
 * callback, so concurrent requests share nothing except what the presenter, SDKStorage and the
 * preferences hold.
 */
class SDKConnectorImpl implements IConnector {

    /**
     * Private, so code outside this class can only create instances through the two-argument
     * constructor that supplies the presenter and the callback.
     */
    private SDKConnectorImpl(){

    }

    /**
     * Callback fixed at construction. Only requestToken delivers through it; every other request
     * takes its callback as a parameter.
     */
    private RequestCallback mCallBack;

    /**
     * Source of every game id, app key, device id, session id and user value the requests send.
     * The getters are called inside each worker task, so a request sends the values that are
     * current when the task runs, not when the public method was called.
     */
    IPresenter mPresenter;



    /**
     * Stores both collaborators as given; neither is checked for null here.
     */
    SDKConnectorImpl(IPresenter presenter,RequestCallback callback) {
        mCallBack = callback;
        mPresenter = presenter;
    }

    /**
     * 实际请求方法
     * @param flag 业务标识
     * @param request 业务内容
     * @param callback 业务回调
     */
    @Override
    public <T> void doRequest(final String flag, final IRequest<T> request, final RequestCallback callback) {
        // A null request is only logged. No task is queued and the callback is never invoked, so a
        // caller waiting on it gets no reply at all.
        if (request == null) {
            Log.w("IRequest must not be null");
            return;
        }

        // All service work runs on a ThreadManager thread. Each public method therefore returns at
        // once, and its result arrives only through RequestLooper.
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // Starts as null and stays null when execute throws, because the assignment never
                // completes. In that case the callback receives null as the result, so callbacks
                // must cope with a null value.
                T result = null;
                try {
                    // Runs the blocking service call. Any Exception is caught below instead of
                    // escaping the worker, including a NullPointerException from a null service
                    // response or from missing user info or token.
                    result = request.execute();
                } catch (Exception e) {
                    Log.e("IConnector doRequest Exception");
                    e.printStackTrace();
                    if(result instanceof Number) {
                        result = (T) Integer.valueOf(0);
                    }
                }

                // With a null callback the result is computed and then dropped. The
                // fire-and-forget requests (uploadBaseInfo, activateGame, submitData2Server) rely
                // on this. Otherwise the flag, result and callback go to RequestLooper together.
                if (callback != null)
                    RequestLooper.doRequestFinished(flag, result, callback);
            }
        });
    }


    @Override
    public void checkVersionUpdate(RequestCallback callback) {
        // Flag checkVersionUpdate. Sends the game id, game version and device id, and passes the
        // NewAppVersionInfoBean from the service straight through to the callback.
        doRequest("checkVersionUpdate", new IRequest<NewAppVersionInfoBean>() {
            @Override
            public NewAppVersionInfoBean execute() throws Exception {
                //检测APK版本更新
                SystemService service = new SystemService();
                return service.checkAppUpdate(mPresenter.getGameId(), mPresenter.getGameVersion(), mPresenter.getDeviceId());
            }
        }, callback);
    }

    @Override
    public void uploadBaseInfo(final Context cxt) {
        // Empty flag and null callback. The returned status is used only to set the stored upload
        // flag below; nobody receives it.
        doRequest("", new IRequest<Integer>() {
            @Override
            public Integer execute() throws Exception {
                String imei = Utils.getIMEI(cxt, true); // 获取IMEI
                String networkType = PhoneInfoUtils.getNetWorkType(cxt);
                String cpuHz = PhoneInfoUtils.getMaxCpuFreq();
                String cpuCores = String.valueOf(PhoneInfoUtils.getNumCores());
                String totalMemory = PhoneInfoUtils.getTotalMemory(cxt);
                // The IP address text is turned into an int by CommonUtils.ip2int and then back
                // into decimal text. The server therefore receives a single number, not dotted
                // notation.
                String ipAdress = String.valueOf(CommonUtils.ip2int(CommonUtils.getIPAddressStr(cxt)));
                String androidVersion = Build.VERSION.RELEASE;
                String agentId = mPresenter.getAgentId();

                // The map keys are sent exactly as written, including the spelling ipAdress and
                // the snake-case agent_id, so the server contract depends on these strings.
                HashMap<String, String> map = new HashMap<>();
                map.put("imei", imei);
                map.put("networkType", networkType);
                map.put("cpuHz", cpuHz);
                map.put("cpuCores", cpuCores);
                map.put("totalMemory", totalMemory);
                map.put("ipAdress", ipAdress);
                map.put("androidVersion", androidVersion);
                map.put("agent_id", agentId);
                map.put("channelkey", mPresenter.getChannelKey());

                SystemService service = new SystemService();
                // Each request builds its own SystemService, so key setup runs on this same
                // instance before the upload call that uses it.
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());
                int uploadStatus = service.uploadBaseInfo(map, mPresenter.getSessionId());
                // Only status 1 counts as success and writes false to yj_is_upload. Any other
                // status, for example 0, writes true. If the upload throws, no preference is
                // written and the earlier value stays.
                if (uploadStatus == 1) {// 上传成功
                    SDKSharePreferences.save(cxt, "yj_is_upload", false);
                } else {// 上传失败
                    SDKSharePreferences.save(cxt, "yj_is_upload", true);
                }
                return uploadStatus;
            }
        }, null);
    }

    /**
     * 联网，获取　登录基础信息
     * callback 回调
     */
    @Override
    public void getLoginChannelType(RequestCallback callback) {
        // Uses the flag getLoginType, not the method name. The int channel id and the channel key
        // are sent as text by concatenating them with an empty string.
        doRequest("getLoginType", new IRequest<String>() {

            @Override
            public String execute() throws Exception {
                LoginService service = new LoginService();
                return service.getLoginPlatformFlag(
                        mPresenter.getGameId(),
                        mPresenter.getChannelId()+"",
                        mPresenter.getAgentId(),
                        mPresenter.getSiteId(),
                        mPresenter.getChannelKey()+"",
                        mPresenter.getGameVersion(),
                        mPresenter.getDeviceId());
            }
        }, callback);
    }

    //激活游戏
    @Override
    public void activateGame(final Context context) {
        // Fire-and-forget: empty flag, null callback, and a Void result that is always null. The
        // caller learns nothing about whether activation succeeded.
        doRequest("", new IRequest<Void>() {
            @Override
            public Void execute() throws Exception {
                new SystemService().activateGame(context, mPresenter.getAgentId(),
                        mPresenter.getSiteId(), mPresenter.getGameId(), mPresenter.getGameVersion(), mPresenter.getDeviceId(),
                        mPresenter.getChannelKey());

                return null;
            }
        }, null);
    }

    @Override
    public void getCustomerServiceContact(final Context context,
                                          final String userName, final String roleId, final String roleName, final String serverName,
                                          RequestCallback callback) {
        // Uses an empty flag, unlike most requests. The server is sent the application name read
        // from the context, together with the user and role values.
        doRequest("", new IRequest<KfAddressResultBean>() {

            @Override
            public KfAddressResultBean execute() throws Exception {
                KfAddressResultBean kfaddress=new SystemService().getKfAddress(mPresenter.getGameId(),
                        Utils.getApplicationName(context), userName,
                        roleId, roleName, serverName);

                // Only ret 1 refreshes the stored list. With any other ret, the earlier SDKStorage
                // list is left untouched, and the bean is still returned to the callback either
                // way.
                if (kfaddress.ret == 1) {
                    // Entries are added in the fixed order QQ, telephone, online, each only when
                    // its field is non-empty. For example, a phone number with no QQ or contact
                    // URL gives a one-item list. If all three fields are empty, an empty list
                    // replaces the stored one.
                    List<CustomerServiceItemData> customerServiceList = new ArrayList<>();
                    if (!TextUtils.isEmpty(kfaddress.data.qqUrl)) {
                        final CustomerServiceItemData itemQQ = new CustomerServiceItemData();
                        itemQQ.type = CustomerServiceItemData.TYPE_QQ;
                        itemQQ.content = kfaddress.data.qqUrl;
                        itemQQ.name = "QQ客服";
                        customerServiceList.add(itemQQ);
                    }

                    if (!TextUtils.isEmpty(kfaddress.data.phonenum)) {
                        final CustomerServiceItemData itemTelephone = new CustomerServiceItemData();
                        itemTelephone.type = CustomerServiceItemData.TYPE_TEL;
                        itemTelephone.content = kfaddress.data.phonenum;
                        itemTelephone.name = "电话客服";
                        customerServiceList.add(itemTelephone);
                    }

                    if (!TextUtils.isEmpty(kfaddress.data.contactUrl)) {
                        final CustomerServiceItemData itemOnline = new CustomerServiceItemData();
                        itemOnline.type = CustomerServiceItemData.TYPE_ONLINE;
                        itemOnline.content = kfaddress.data.contactUrl;
                        itemOnline.name = "在线客服";
                        customerServiceList.add(itemOnline);
                    }
                    // The list lives on the SDKStorage singleton. The other overload writes the
                    // same field, so whichever request finishes last decides what is stored.
                    SDKStorage sdkStorage = SDKStorage.get();
                    sdkStorage.customerServiceInfo = customerServiceList;
                }
                return kfaddress;
            }
        }, callback);
    }

    @Override
    public void getCustomerServiceContact(final Context context, final String userName, final String roleId, final String serverId, RequestCallback callback) {
        doRequest("", new IRequest<BaseResultBean<List<CustomerServiceItemData>>>() {
            @Override
            public BaseResultBean<List<CustomerServiceItemData>> execute() throws Exception {
                // This overload gets the list ready-made from the server instead of building it
                // from three separate fields. It also sends the app key and game version, and
                // identifies the server by id rather than name.
                BaseResultBean<List<CustomerServiceItemData>> result = new SystemService().getCustomerService(
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        mPresenter.getGameVersion(),
                        userName,
                        roleId,
                        serverId
                );

                // On ret 1, the server's data list replaces SDKStorage.customerServiceInfo as it
                // is, with no filtering.
                if (result.ret == 1) {
                    SDKStorage.get().customerServiceInfo = result.data;
                }
                return null;
            }
        }, callback);
    }

    @Override
    public void requestToken(String extension) {
        // Flag token. The result goes to mCallBack from the constructor, so callers of this method
        // cannot supply their own callback.
        doRequest("token", new IRequest<BaseResultBean<SDKToken>>() {
            @Override
            public BaseResultBean<SDKToken> execute() throws Exception {
                LoginService service = new LoginService();
                // When the config's SDK version code is empty or null (TextUtils.isEmpty covers
                // both), 2.0.0 is sent. A non-empty value such as 3.1.0 is sent unchanged.
                String tokenResult = service.requestToken(mPresenter.getGameId()+"", mPresenter.getChannelId()+"", extension,
                        TextUtils.isEmpty(mPresenter.getSDKConfig().getSdkVersionCode()) ? "2.0.0" : mPresenter.getSDKConfig().getSdkVersionCode(), mPresenter.getAppKey());
                // The raw JSON text is parsed with a TypeToken, so Gson builds SDKToken inside
                // BaseResultBean rather than a generic map.
                return Utils.fromJson(tokenResult, new TypeToken<BaseResultBean<SDKToken>>(){}.getType());
            }
        }, mCallBack);
    }

    /**
     * 获取第三方SDK登陆，当前已登录账号信息
     * @param requestCallback
     */
    @Override
    public void thirdPartyAutoLogin(RequestCallback requestCallback) {
        // Asks the server for the account currently logged in through the third-party SDK, using
        // the game id, app key, channel id and device id. The string response is parsed into
        // ThirdPartyLoginResultBean.
        doRequest("thirdPartyAutoLogin", new IRequest<ThirdPartyLoginResultBean>() {
            @Override
            public ThirdPartyLoginResultBean execute() throws Exception {
                LoginService service = new LoginService();
                String result = service.thirdPartyAutoLogin(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getChannelId(), mPresenter.getDeviceId());

                return Utils.fromJson(result, ThirdPartyLoginResultBean.class);
            }
        }, requestCallback);
    }

    /**--------------------------------------SDK通用接口----------------------------------------------------**/

    /**
     * 获取悬浮框信息
     *
     * @param callback
     */
    @Override
    public void getFloatViewInfo(RequestCallback callback) {

        // The flag is hideFloatWin even though this fetches float window data, so RequestLooper
        // and callbacks see that name for this request.
        doRequest("hideFloatWin", new IRequest<BaseResultBean<FloatWinInfoData>>() {
            @Override
            public BaseResultBean<FloatWinInfoData> execute() throws Exception {
                SystemService service = new SystemService();
                return service.getFloatWinData(mPresenter.getGameId(), mPresenter.getAppKey());
            }
        }, callback);
    }

    /**
     * 上报等级
     *
     * @param userName
     * @param money
     * @param callback
     */
    @Override
    public void requestReportLevel(final String userName, final int money, RequestCallback callback) {
        // The user name and the int money are forwarded with the game, agent and device ids. The
        // bean from the service goes to the callback unchanged.
        doRequest("reportLevel", new IRequest<ReportLevelResultBean>() {
            @Override
            public ReportLevelResultBean execute() throws Exception {
                SystemService service = new SystemService();
                return service.getReportLevel(
                        mPresenter.getGameId(),
                        mPresenter.getAgentId(),
                        userName,
                        mPresenter.getDeviceId(),
                        money
                );

            }
        }, callback);
    }

    /**
     * 上报是否充值
     */

    @Override
    public void requestReportPay(RequestCallback callback) {
        // Flag reportPayLevel. Sends the registration time held by the presenter, together with
        // the game, agent and site ids.
        doRequest("reportPayLevel", new IRequest<ReportIsPayResultBean>() {
            @Override
            public ReportIsPayResultBean execute() throws Exception {
                SystemService service = new SystemService();
                return service.getReportPayLevel(
                        mPresenter.getGameId(),
                        mPresenter.getAgentId(),
                        mPresenter.getSiteId(),
                        mPresenter.getRegTime());
            }
        }, callback);
    }

    /**
     * 获取历史账号
     *
     * @param context
     * @param callback
     */
    @Override
    public void getHistoryAccount(Context context, RequestCallback callback) {

        // Shares the flag login with the login method below. The int channel id is sent as text in
        // the platform type position.
        doRequest("login", new IRequest<List<AccountInfo>>() {
            @Override
            public List<AccountInfo> execute() throws Exception {
                int platformType = mPresenter.getChannelId();
                LoginService loginService = new LoginService();
                // Key setup runs on this LoginService instance before getHistoryAccount is called
                // on it.
                loginService.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());

                HistoryLoginResultBean result = loginService.getHistoryAccount(mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        mPresenter.getChannelKey(),
                        platformType + "",
                        mPresenter.getAgentId(),
                        mPresenter.getSiteId());

                // Returns only the data list, dropping ret and any message. A null result from the
                // service throws here, and the callback then receives null.
                return result.data;
            }
        }, callback);

    }

    /**
     * 获取用户名状态
     *
     * @param callback
     */
    @Override
    public void getUserStatus(RequestCallback callback) {

        doRequest("getUserStatus", new IRequest<BaseResultBean<UserStatusData>>() {
            @Override
            public BaseResultBean<UserStatusData> execute() throws Exception {
                LoginService loginService = new LoginService();
                // The user name comes from the presenter's user info. If user info is not set yet,
                // the dereference throws inside the worker and the callback receives null.
                return loginService.getUserStatus(
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        mPresenter.getUserInfo().getUname()
                );
            }
        }, callback);
    }

    /**
     * 登陆账号登陆
     *
     * @param context
     * @param account 账号
     * @param pwd 密码
     * @param callback
     */
    @Override
    public void login(Context context, String account, String pwd, RequestCallback callback) {

        doRequest("login", new IRequest<LoginResultBean>() {
            @Override
            public LoginResultBean execute() throws Exception {
                LoginService loginService = new LoginService();
                // Key setup runs on the same new LoginService before the login call.
                loginService.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());

                // Sends the account and password as given, with game, app key, agent, site and
                // version values. The LoginResultBean goes to the callback without being stored
                // here.
                return loginService.login(account, pwd,
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        mPresenter.getAgentId(),
                        mPresenter.getSiteId(),
                        mPresenter.getGameVersion());
            }
        }, callback);

    }


    /**
     * 注销
     *
     * @param context
     * @param callback
     */
    @Override
    public void logout(Context context, RequestCallback callback) {
        doRequest("logout", new IRequest<Integer>() {
            @Override
            public Integer execute() throws Exception {
                Log.d("##### logout request ####");
                LoginService service = new LoginService();
                // Key setup runs before logout on this fresh instance.
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(),mPresenter.getDeviceId());
                int logoutResult = service.logout(mPresenter.getGameId(), mPresenter.getAppKey());
                // Server status 1 maps to SDKCallBack.SUCCESS; any other value, for example 0,
                // maps to SDKCallBack.LOGOUT_FAILED. No local user or session state is cleared
                // here.
                return logoutResult == 1?SDKCallBack.SUCCESS:SDKCallBack.LOGOUT_FAILED;
            }
        }, callback);
    }

    @Override
    public void submitData2Server(final int dataType, final String serverID,
                                  final String serverName, final String userId, final String roleId,
                                  final String roleName, final int roleLevel, final String moneyNum) {
        // Logged on the calling thread. The upload itself runs on a worker with a null callback,
        // so a failure shows only in the log written by doRequest.
        Log.d("submitData2Server");
        doRequest("submitData2Server", new IRequest<Void>() {
            @Override
            public Void execute() throws Exception {
                SystemService systemService = new SystemService();
                // dataType and all server, user and role values are forwarded unchanged. The int
                // channel id is sent as text, and the result of upDataToServer is not kept.
                systemService.upDataToServer(
                        dataType,
                        mPresenter.getGameId(),
                        mPresenter.getChannelId() + "",
                        serverID,
                        serverName,
                        userId,
                        roleId,
                        roleName,
                        roleLevel,
                        moneyNum,
                        mPresenter.getGameVersion());

                return null;
            }
        }, null);

    }

    @Override
    public void getGameInfo(RequestCallback callback) {
        doRequest("getGameInfo", new IRequest<BaseResultBean<GameInfoData>>() {
            @Override
            public BaseResultBean<GameInfoData> execute() throws Exception {
                SystemService systemService = new SystemService();
                // Game info for the current game id and app key, passed straight to the callback.
                return systemService.getGameInfo(mPresenter.getGameId(), mPresenter.getAppKey());
            }
        }, callback);
    }

    /**
     * 创建订单，向服务器获取订单
     *
     * @param payParams
     * @param openKey
     * @param callback
     */
    @Override
    public void createOrder(SDKPayData payParams, String openKey,
                            RequestCallback callback) {
        doRequest("order", new IRequest<BaseResultBean<OrderIdResultBean>>() {
            @Override
            public BaseResultBean<OrderIdResultBean> execute() throws Exception {
                // Builds the order payload. openId and userID come from the presenter's token, so
                // a token must already exist or the call throws and the callback receives null.
                // Role, server, price, extension, product and unit come from payParams; level and
                // price are turned into text.
                OrderIdRequestBean params = new OrderIdRequestBean();
                params.openId = mPresenter.getToken().getSdkUserID();
                params.uuid = mPresenter.getDeviceId();
                params.userID = mPresenter.getToken().getUserID();
                params.roleId = payParams.getRoleId();
                params.roleName = payParams.getRoleName();
                params.roleLevel = payParams.getRoleLevel() + "";
                params.serverID = payParams.getServerId();
                params.money = payParams.getPrice() + "";
                params.extension = payParams.getExtension();
                params.productId = payParams.getProductId();
                params.unit = payParams.getUnit();
                // The openKey argument is carried inside the payload rather than sent as its own
                // parameter.
                params.openKey = openKey;

                // The whole payload travels as one JSON string in the extension argument, apart
                // from the birth year and verified flag sent next to it.
                String extension = Utils.toJson(params);
                // Defaults used when no user info is held: birth year 0 and not verified.
                int yearOfBirth = 0;
                boolean realname = false;
                if (mPresenter.getUserInfo() != null) {
                    // The birth year string is parsed by StringUtils.string2Num with 0 as its
                    // default argument, then narrowed to int.
                    yearOfBirth = StringUtils.string2Num(mPresenter.getUserInfo().getYearOfBirth(), 0).intValue();
                    realname = mPresenter.userRealNameVerified();
                }
                // The verified state goes to the server as 1 or 0, and the int channel id as text.
                String resp = new PayService().getThirdOrderId(
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(), mPresenter.getChannelId() + "",
                        extension,
                        mPresenter.getGameVersion(),
                        yearOfBirth,
                        realname ? 1 : 0);


                // The response text is parsed with a TypeToken so OrderIdResultBean stays the
                // generic type inside BaseResultBean.
                BaseResultBean<OrderIdResultBean> result = Utils.fromJson(resp,
                        new TypeToken<BaseResultBean<OrderIdResultBean>>() {
                        }.getType());

                return result;
            }
        }, callback);
    }

    /**
     * 联网获取支付类型
     *
     * @param loginType
     * @param callback
     */
    @Override
    public void getPayType(final int loginType, RequestCallback callback) {
        // Flag pay. Sends the token's username, so a token must exist before this runs. loginType
        // and the channel id are sent as decimal text.
        doRequest("pay", new IRequest<String>() {
            @Override
            public String execute() throws Exception {
                String gameVersion = mPresenter.getGameVersion();
                String result = new PayService().getChargePlatformFlag(
                        mPresenter.getGameId(),
                        mPresenter.getChannelId() + "",
                        mPresenter.getToken().getUsername(),
                        mPresenter.getAgentId(),
                        mPresenter.getSiteId(),
                        mPresenter.getChannelKey(),
                        gameVersion,
                        loginType + "",
                        mPresenter.getDeviceId());
                // Returns the raw response text; any parsing is left to the callback.
                return result;
            }
        }, callback);
    }


    /**
     * 银联支付　联网上传数据获取返回值
     *
     * @param requestCallback
     */
    @Override
    public void uploadsUpmpOrderInfo(String serverId, String payMoney, String userName, String order, RequestCallback requestCallback) {
        // UnionPay upload. Here the order comes before the site id, the reverse of the Alipay call
        // below, so the argument lists are not interchangeable.
        doRequest("uploadsUpmpOrderInfo", new IRequest<RechargeWebJavaBean>() {
            @Override
            public RechargeWebJavaBean execute() throws Exception {
                PayService payService = new PayService();
                RechargeWebJavaBean result = payService.UpmpUpload(
                        mPresenter.getGameId()+"",
                        mPresenter.getAppKey(),
                        serverId,
                        payMoney,
                        userName,
                        mPresenter.getAgentId(),
                        order,
                        mPresenter.getSiteId(),
                        mPresenter.getChannelId()+"");
                return result;
            }
        }, requestCallback);
    }

    @Override
    public void uploadsAlipayInfo(final String serverId, final String payMoney,
                                  final String userName, final String order, RequestCallback requestCallback) {
        doRequest("uploadsAlipayInfo", new IRequest<RechargeWebJavaBean>() {
            @Override
            public RechargeWebJavaBean execute() throws Exception {
                PayService payService = new PayService();
                // Site id comes before order here, unlike UpmpUpload. The game id and channel id
                // are sent as text.
                RechargeWebJavaBean result = payService.alipayUpload(
                        mPresenter.getGameId()+"",
                        mPresenter.getAppKey(),
                        serverId,
                        payMoney,
                        userName,
                        mPresenter.getAgentId(),
                        mPresenter.getSiteId(),
                        order,
                        mPresenter.getChannelId()+"");
                return result;
            }
        }, requestCallback);

    }

    @Override
    public void uploadsWechatPayInfo(final String serverId, final String payMoney, final String userName, final String ext, RequestCallback requestCallback) {
        doRequest("uploadsWechatInfo", new IRequest<RechargeWebJavaBean>() {
            @Override
            public RechargeWebJavaBean execute() throws Exception {
                PayService payService = new PayService();
                // The ext value sits where the order does in the other two uploads, before the
                // site id.
                RechargeWebJavaBean result = payService.wechatUpload(
                        mPresenter.getGameId()+"",
                        mPresenter.getAppKey(),
                        serverId,
                        payMoney,
                        userName,
                        mPresenter.getAgentId(),
                        ext, mPresenter.getSiteId(),
                        mPresenter.getChannelId()+"");

                return result;
            }
        }, requestCallback);
    }

    @Override
    public void getOrderPayState(final String orderId, RequestCallback requestCallback) {
        // Flag checkPayState. Sends the order id with the game id as text and returns the raw
        // response string.
        doRequest("checkPayState", new IRequest<String>() {
            @Override
            public String execute() throws Exception {
                String result = new PayService().getOrderPayState(orderId, mPresenter.getGameId()+"");

                return result;
            }
        }, requestCallback);
    }


    @Override
    public <T extends BaseResultBean> void expandPayment(final int paymentType, final String serverId, final String payMoney,
                                                         final String order, final String ext,
                                                         final String roleId,RequestCallback<T> requestCallback) {
        // The callback's type T is not tied to the BaseResultBean<String> produced here, so
        // callers must expect that type. The user name comes from user info, which must be set.
        doRequest("platformPay", new IRequest<BaseResultBean<String>>() {
            @Override
            public BaseResultBean<String> execute() throws Exception {
                BaseResultBean<String> result = null;
                // paymentType is forwarded as an int together with the order, ext, role and device
                // values.
                result = new PayService().expandPay(
                        mPresenter.getGameId(),
                        mPresenter.getAgentId(),
                        mPresenter.getSiteId(),
                        mPresenter.getUserInfo().getUname(),
                        serverId,
                        payMoney,
                        order,
                        ext,
                        roleId,
                        mPresenter.getDeviceId(),
                        paymentType);
                return result;
            }
        }, requestCallback);
    }

    @Override
    public void uploadPayData(final String order, final String payType,final int method, RequestCallback requestCallback) {
        doRequest("submitPayData", new IRequest<BaseResultBean<String>>() {
            @Override
            public BaseResultBean<String> execute() throws Exception {
                PayService service=new PayService();
                // The user name comes from user info; the order, the payType text and the int
                // method are forwarded unchanged.
                BaseResultBean<String> result = service.uploadPayData(mPresenter.getGameId(),
                        mPresenter.getUserInfo().getUname(),
                        order, payType, method);
                return result;
            }
        }, requestCallback);
    }

    @Override
    public void supportPaymentMethod(int method, RequestCallback requestCallback) {
        doRequest("supportPaymentMethod", new IRequest<BaseResultBean<SupportPaymentMethodData>>() {
            @Override
            public BaseResultBean<SupportPaymentMethodData> execute() throws Exception {
                PayService service=new PayService();
                // Asks which payment methods are supported for the given int method, using the
                // user name from user info and the agent and site ids.
                BaseResultBean<SupportPaymentMethodData> result = service.supportPaymentMethod(
                        mPresenter.getGameId(),
                        mPresenter.getUserInfo().getUname(),
                        mPresenter.getAgentId(),
                        mPresenter.getSiteId(),
                        method);
                return result;
            }
        }, requestCallback);
    }

    @Override
    public void realNameVerify(String realName, String idCard, RequestCallback callback) {
        // Real-name check through SystemService.fcm, using the current session id; the NPPA
        // requests below are a separate path. The result is a raw BaseResultBean with no data
        // type.
        doRequest("realName", new IRequest<BaseResultBean>() {
            @Override
            public BaseResultBean execute() throws Exception {
                String sessionId = mPresenter.getSessionId();
                return new SystemService().fcm(
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        realName,
                        idCard,
                        sessionId
                );
            }
        }, callback);

    }


    @Override
    public void getRandomAccount(final Context context, RequestCallback callback) {
        doRequest("getRandomAccount", new IRequest<FastRegResultBean>() {
            @Override
            public FastRegResultBean execute() throws Exception {
                SystemService service = new SystemService();
                // Key setup runs on the fresh SystemService before the random account request.
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(),mPresenter.getDeviceId());
                HashMap<String, String> map = new HashMap<>();
                // server_id is fixed at 1. registerByAccount sends a map of the same shape.
                map.put("server_id", "1");
                map.put("appid", mPresenter.getGameId()+"");
                map.put("agent_id", mPresenter.getAgentId());
                map.put("placeid", mPresenter.getSiteId());
                return service.getRandomAccount(mPresenter.getAppKey(), map, mPresenter.getChannelKey());
            }
        }, callback);

    }

    @Override
    public void getBindPhoneVerificationCode(final String phone, RequestCallback callback) {
        doRequest("getBindPhoneVerificationCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                // The user name here comes from the stored login credentials, not from user info,
                // and is sent with the current session id.
                return service.bindPhoneCode(mPresenter.getLoginCredentials().getUname(),
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        phone,
                        mPresenter.getSessionId());
            }
        }, callback);

    }

    @Override
    public void requestBindPhone(final String code, RequestCallback callback) {
        doRequest("bindPhone", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                // Only the code and the session id are sent, not the phone number, so the session
                // id must belong to the earlier bind-phone code request.
                return service.bindPhone(
                        mPresenter.getGameId(),
		                mPresenter.getAppKey(),
		                code,
		                mPresenter.getSessionId());
            }
        }, callback);


    }

    @Override
    public void modifyPassword(final String oldPwd, final String newPwd, RequestCallback callback) {
        doRequest("modifyPassword", new IRequest<LoginBaseResultBean>() {

            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                // Sends the user name from user info with the old and new passwords. Stored
                // credentials are not updated here, unlike findPassword.
                return service.changePassword(mPresenter
								.getUserInfo().getUname(), oldPwd, newPwd,
			                                                      mPresenter.getGameId(),
			                                                      mPresenter.getAppKey(),
			                                                      mPresenter.getSessionId());
            }
        }, callback);
    }

    @Override
    public void getMessageInfo(RequestCallback callback) {
        doRequest("getMessageInfo", new IRequest<BaseResultBean<List<MessageInfo>>>() {

            @Override
            public BaseResultBean<List<MessageInfo>> execute() throws Exception {
                // Needs the token for the username and user id; the id is sent as text.
                return new SystemService().getMsgInfo(
								mPresenter.getGameId(),
				                mPresenter.getAppKey(),
				                mPresenter.getDeviceId(),
				                mPresenter.getSessionId(),
				                mPresenter.getToken().getUsername(),
				                mPresenter.getToken().getUserID() + "");
            }
        }, callback);
    }

    @Override
    public void updateMsgReadState(final String id, RequestCallback callback) {
        doRequest("updateMsgReadState", new IRequest<AlreadyReadResultBean>() {

            @Override
            public AlreadyReadResultBean execute() throws Exception {
                // Marks the message with the given id as read, sending the same identity fields as
                // getMessageInfo.
                return new SystemService().updateMsgReadState(
								mPresenter.getGameId(),
				                mPresenter.getAppKey(),
				                mPresenter.getDeviceId(),
				                mPresenter.getSessionId(),
				                id,
				                mPresenter.getToken().getUsername(),
				                mPresenter.getToken().getUserID() + "");
            }
        }, callback);
    }

    @Override
    public void getGiftInfo(RequestCallback callback) {
        doRequest("getGiftInfo", new IRequest<BaseResultBean<List<GiftInfo>>>() {
            @Override
            public BaseResultBean<List<GiftInfo>> execute() throws Exception {
                // Gift list request using the token's username and the user id as text, so a token
                // must exist.
                return new SystemService().getGiftInfo(
								mPresenter.getGameId(),
				                mPresenter.getAppKey(),
				                mPresenter.getDeviceId(),
				                mPresenter.getSessionId(),
				                mPresenter.getToken().getUsername(),
				                (mPresenter.getToken().getUserID() + ""));
            }
        }, callback);
    }

    @Override
    public void getGiftCode(final String code, RequestCallback callback) {

        doRequest("getGiftCode", new IRequest<GiftCodeResultBean>() {
            @Override
            public GiftCodeResultBean execute() throws Exception {
                // Redeems or fetches the gift for the given code. The code sits between the device
                // id and the session id in the argument list.
                return new SystemService().getGiftCodeData(
								mPresenter.getGameId(),
				                mPresenter.getAppKey(),
				                mPresenter.getDeviceId(),
								code,
				                mPresenter.getSessionId(),
				                mPresenter.getToken().getUsername(),
				                mPresenter.getToken().getUserID() + "");
            }
        }, callback);

    }

    /**
     * 获取找回密码验证码
     * @param account
     * @param phone
     * @param callback
     */
    @Override
    public void getFindPasswordVerificationCode(final String account, final String phone,
                                                RequestCallback callback) {

        doRequest("getFindPasswordVerificationCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                // The returned session id is stored through setSessionId so that
                // verifyFindPasswordVerificationCode and findPassword can send it. If those run
                // first, they send whatever session id was held before.
                LoginBaseResultBean result = service.findPasswordCode(account, phone, mPresenter.getGameId(), mPresenter.getAppKey());
                setSessionId(result);
                return result;
            }
        }, callback);
    }

    /**
     * Stores the session id of a successful response on the presenter. With no user info yet, it
     * creates a LoginResultBean holding only that session id and installs it as user info;
     * otherwise it replaces just the session id. A null result or any ret other than 1 changes
     * nothing. It runs on the worker thread.
     */
    private void setSessionId(LoginBaseResultBean result) {
        if (result != null && result.ret == 1) {
            if (mPresenter.getUserInfo() == null) {
                LoginResultBean sessionObj = new LoginResultBean();
                sessionObj.setSessionid(result.getSessionid());
                mPresenter.setUserInfo(sessionObj);
            } else {
                mPresenter.setSessionId(result.getSessionid());
            }
        }
    }

    /**
     * 验证找回密码验证码
     * @param account
     * @param phone
     * @param code
     * @param callback
     */
    @Override
    public void verifyFindPasswordVerificationCode(final String account, final String phone, final String code, RequestCallback callback) {
        doRequest("verifyFindPasswordVerificationCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                // Sends the session id stored by getFindPasswordVerificationCode, along with the
                // account, phone and code.
                return service.findPasswordCodeCheck(account, phone, code, mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getSessionId());
            }
        }, callback);
    }

    /**
     * 重置密码
     * @param account
     * @param pwd
     * @param callback
     */
    @Override
    public void findPassword(final String account, final String pwd, RequestCallback callback) {
        doRequest("findPassword", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                LoginBaseResultBean result = service.findPassword(account,pwd,mPresenter.getGameId(),mPresenter.getAppKey(),mPresenter.getSessionId());
                // On ret 1, the saved login credentials for the account are updated with the new
                // password. Any other result leaves them as they were.
                if (result != null && result.ret==1) {

                    mPresenter.getLoginCredentials().modifyPassword(account, pwd);
                }
                return result;
            }
        }, callback);

    }

    @Override
    public void sendCode2Phone(final String phone, RequestCallback callback) {
        doRequest("sendCode2Phone", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                // The session id from the phone code response is stored through setSessionId, the
                // same way as for the password codes.
                LoginBaseResultBean result = service.sendPhoneCode(phone, mPresenter.getGameId(), mPresenter.getAppKey());
                setSessionId(result);
                return result;
            }
        }, callback);

    }

    @Override
    public void getBoundPhoneAccountList(final String phone, RequestCallback callback) {
        doRequest("getBoundPhoneAccountList", new IRequest<HistoryLoginResultBean>() {
            @Override
            public HistoryLoginResultBean execute() throws Exception {
                LoginService service = new LoginService();
                // Only the phone number is sent; no game id, key or session.
                return service.getBoundPhoneAccountList(phone);
            }
        }, callback);
    }

    @Override
    public void getRegisterVerificationCode(final String phone, RequestCallback callback) {
        doRequest("getRegisterVerificationCode", new IRequest<LoginBaseResultBean>() {

            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                // Key setup runs before the code request on this instance.
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(),mPresenter.getDeviceId());
                LoginBaseResultBean result = service.getRegisterVerificationCode(mPresenter.getGameId(), mPresenter.getAppKey(), phone);
                // The session id stored here is the one registerByPhone sends afterwards.
                setSessionId(result);
                return result;
            }
        }, callback);
    }

    @Override
    public void registerByPhone(final String phone, final String code, final String pwd, RequestCallback callback) {
        doRequest("registerByPhone", new IRequest<RegisterResultBean>() {

            @Override
            public RegisterResultBean execute() throws Exception {
                LoginService service = new LoginService();
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(),mPresenter.getDeviceId());
                // Sends the session id saved by getRegisterVerificationCode, together with the
                // password, the code and the channel, agent and site values.
                return service.registerByPhone(phone, mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getSessionId(), pwd, code, mPresenter.getChannelKey(), mPresenter.getAgentId(), mPresenter.getSiteId());
            }
        }, callback);
    }

    @Override
    public void registerByAccount(Context context, final String account, final String pwd, RequestCallback callback) {
        doRequest("registerByAccount", new IRequest<RegisterResultBean>() {
            @Override
            public RegisterResultBean execute() throws Exception {
                // Same fixed server_id of 1 and the same keys as getRandomAccount.
                HashMap<String, String> map = new HashMap<>();
                map.put("server_id", "1");
                map.put("appid", mPresenter.getGameId()+"");
                map.put("agent_id", mPresenter.getAgentId());
                map.put("placeid", mPresenter.getSiteId());

                LoginService service = new LoginService();
                // Key setup runs before register on this instance. Agent and site ids are sent
                // both inside the map and as separate arguments.
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(),mPresenter.getDeviceId());
                return service.register(account, pwd, map, mPresenter.getAppKey(), mPresenter.getGameVersion(), mPresenter.getAgentId(), mPresenter.getSiteId(), mPresenter.getChannelKey());
            }
        }, callback);

    }

    @Override
    public void getAnnouncement(RequestCallback callback, final int type) {
        // The identifier is chosen on the caller's thread, before the task is queued. Type 1 uses
        // the device id; any other type, for example 2, uses the user name. Missing user info with
        // a type other than 1 therefore throws to the caller instead of being caught in doRequest.
        String info = "";
        if (type == 1) {
            info = mPresenter.getDeviceId();
        } else {
            info = mPresenter.getUserInfo().getUname();
        }
        // Copied into a final local so the anonymous request can capture it.
        final String finalInfo = info;
        doRequest("getAnnouncement", new IRequest<AnnouncementInfoBean>() {

            @Override
            public AnnouncementInfoBean execute() throws Exception {
                return new SystemService().getAnnouncement(mPresenter.getGameId(), type, finalInfo);
            }
        }, callback);
    }

    @Override
    public void getRealNameVerifiedState(final String userName, RequestCallback callback) {
        doRequest("getRealNameVerifiedState", new IRequest<RealNameVerifiedResultBean>() {

            @Override
            public RealNameVerifiedResultBean execute() throws Exception {
                LoginService service = new LoginService();
                // Queries verification state for the user name passed in, not the presenter's
                // user.
                return service.getRealNameVerifiedState(mPresenter.getGameId(), userName);
            }
        }, callback);
    }

    @Override
    public void requestLoginPhoneCode(final String phone, RequestCallback callback) {
        doRequest("loginAndRegWithPhoneCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                // Key setup runs before the login code request.
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(),mPresenter.getDeviceId());

                LoginBaseResultBean result = service.getLoginPhoneCode(mPresenter.getGameId(), mPresenter.getAppKey(), phone);
                // Same session handling as setSessionId, written out inline. On ret 1, either a
                // session-only user info is created or the existing session id is replaced.
                if (result != null&&result.ret==1) {
                    if (mPresenter.getUserInfo() == null) {
                        LoginResultBean sessionObj = new LoginResultBean();
                        sessionObj.setSessionid(result.getSessionid());
                        mPresenter.setUserInfo(sessionObj);
                    } else {
                        mPresenter.setSessionId(result.getSessionid());
                    }
                }
                return result;
            }
        }, callback);
    }

    @Override
    public void loginAndRegWithPhone(final String phone, final String code, RequestCallback callback) {
        doRequest("loginAndRegWithPhone", new IRequest<RegisterResultBean>() {

            @Override
            public RegisterResultBean execute() throws Exception {
                LoginService service = new LoginService();
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(),mPresenter.getDeviceId());
                // Sends the session id stored by requestLoginPhoneCode, so that request must
                // complete first.
                return service.registerALoginByPhone(phone, mPresenter.getGameId(), mPresenter.getAppKey(),
		                mPresenter.getSessionId(),
		                code, code, mPresenter.getChannelKey(),
		                mPresenter.getAgentId(), mPresenter.getSiteId());
            }
        }, callback);

    }

    @Override
    public void nppaRealNameVerify(final String realName, final String idCard, RequestCallback callback) {
        doRequest("nppaRealNameVerify", new IRequest<BaseResultBean<String>>() {
            @Override
            public BaseResultBean<String> execute() throws Exception {
                NppaService service = new NppaService();
                // NPPA verification for the user name from user info, with the given real name and
                // id card.
                return service.reqNppaVerify(mPresenter.getGameId(), mPresenter.getUserInfo().getUname(), realName, idCard);
            }
        }, callback);
    }

    @Override
    public void nppaRealNameQuery(RequestCallback callback) {
        doRequest("nppaRealNameQuery", new IRequest<BaseResultBean<String>>() {
            @Override
            public BaseResultBean<String> execute() throws Exception {
                NppaService service = new NppaService();
                // NPPA query for the same user name; user info must be set or the callback
                // receives null.
                return service.reqNppaQuery(mPresenter.getGameId(), mPresenter.getUserInfo().getUname());
            }
        }, callback);
    }

    @Override
    public void nppaSubmitAction(final int type, final String name, final String session, RequestCallback callback) {
        doRequest("nppaSubmitAction", new IRequest<BaseResultBean<String>>() {
            
            @Override
            public BaseResultBean<String> execute() throws Exception {
                NppaService service = new NppaService();
                // type, name and session are forwarded unchanged with the game id and device id.
                return service.reqNppaSubmit(mPresenter.getGameId(), name, session, mPresenter.getDeviceId(), type);
            }
        }, callback);
    }

}
