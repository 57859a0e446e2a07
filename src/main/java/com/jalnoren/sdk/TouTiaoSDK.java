/*
 * Passes the game SDK's lifecycle, account, role and payment callbacks on to the AppLog analytics
 * library. onPostInit reads the TOUTIAO_* and DATAPLAYER_MODE settings from SDKParams and then
 * starts AppLog. Each later override calls the HZSDK base first and then reports.
 * dispatchRegisterEvent always reports registration and sets isUpRegister; role creation and a
 * qualifying level-up report it only while that flag is still false. pay or onCreatedOrder keeps
 * the order in payParams until onUpdatedOrder hands the result to uploadPay, which asks the server
 * whether to report the purchase.
 */
package com.jalnoren.sdk;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.SDKConstants;
import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.SDKParams;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.data.entity.OrderInfo;
import com.jalnoren.game.sdk.net.RequestCallback;
import com.jalnoren.game.sdk.net.model.ReportLevelResultBean;

import java.util.HashMap;
import java.util.Map;

public class TouTiaoSDK extends HZSDK {
    /**
     * 日志 TAG
     */
    private static final String TAG = TouTiaoSDK.class.getSimpleName();
    /**
     * Created on the first getInstance call and never cleared in this class.
     */
    private static TouTiaoSDK instance;

    private String ttAppName;
    /**
     * Read from TOUTIAO_AID; its decimal string form becomes the first InitConfig argument, so
     * 12345 is passed as "12345".
     */
    private int ttAid;
    /**
     * TOUTIAO_DELAYED 配置
     */
    private boolean isDelayed = true;

    /**
     * 是否开启数据分析Log
     */
    private boolean isDebugMode;
    /**
     * 初始化等级限制
     */
    private int ttInitLevel = 0;

    /**
     * 是否已上传注册事件
     */
    private boolean isUpRegister;

    /**
     * 上报注册等级限制
     */
    private int ttRegisterLevel = 0;

    /**
     * 获取单例
     *
     * @return TouTiaoSDK
     */
    public static TouTiaoSDK getInstance() {
        if (instance == null) {
            instance = new TouTiaoSDK();
        }
        return instance;
    }


    @Override
    protected boolean onPostInit(SDKParams params) {
        // The base result is ignored, and the method returns true once AppLog init has been
        // called.
        super.onPostInit(params);

        isDelayed = params.getBoolean("TOUTIAO_DELAYED");

        ttInitLevel = params.getInt("TOUTIAO_INIT");
        // A level-up to this level or higher also reports registration if it has not been sent
        // yet. With the value 0, the first level-up sends it.
        ttRegisterLevel = params.getInt("TOUTIAO_REGISTER");

        ttAppName = params.getString("TOUTIAO_APPNAME");
        ttAid = params.getInt("TOUTIAO_AID");
        isDebugMode = params.getBoolean("DATAPLAYER_MODE");

        Log.i(TAG, "TOUTIAO_DELAYED : " + isDelayed);
        Log.i(TAG, "TOUTIAO_APPNAME : " + ttAppName);
        Log.i(TAG, "TOUTIAO_AID : " + ttAid);

        initDataAnay(getMainActivity());
        return true;
    }

    private void initDataAnay(Activity activity) {

        // Uses the ttAid and isDebugMode values that onPostInit has just read, so this must run
        // after those reads.
        InitConfig config = new InitConfig(String.valueOf(ttAid), iPresenter.getAgentId());
        config.setUriConfig(0);
        config.setLogger(new ILogger() {
            @Override
            public void log(String msg, Throwable e) {
                // isDebugMode is read each time AppLog logs, not captured at init, so library
                // messages are forwarded only while DATAPLAYER_MODE was true.
                if (isDebugMode) {
                    Log.d(TAG, msg, e);
                }
            }
        });

        config.setEnablePlay(true);
        config.setAutoStart(true);
        AppLog.init(activity, config);
        Log.d(TAG, "current deviceId: " + iPresenter.getDeviceId());
        Log.d(TAG, "initDataAnay initTT");

    }


    /**
     * SDK分发注册事件
     *
     * @param account 帐号
     * @param type    注册方式
     */
    @Override
    void dispatchRegisterEvent(String account, int type) {
        // Sends register whether or not role creation or a level-up already did, then sets the
        // flag so those paths skip it.
        super.dispatchRegisterEvent(account, type);
        GameReportHelper.onEventRegister("register", true);
        Log.d(TAG, "result:  dispatchRegisterEvent  register");
        isUpRegister = true;
    }

    @Override
    public void submitPlayerData(Activity activity, SDKPlayerData extraData) {
        super.submitPlayerData(activity, extraData);

        // Any exception from the player data or the reporter is printed and swallowed, so it never
        // reaches the caller after the base has already run.
        try {
            Log.d(TAG, "toutiao submitExtraData");
            int roleLevel = extraData.getRoleLevel();
            Log.d(TAG, "roleLevel -- " + roleLevel);
            // Types 2, 3 and 4 are role creation, entering the game and level-up, as the case
            // comments say; any other type reports nothing here.
            switch (extraData.getDataType()) {
                // 创建角色
                case 2:
                    // When nothing has reported registration yet, creating a role sends it before
                    // the create-role event.
                    if (!isUpRegister) {
                        // 上报注册事件
                        GameReportHelper.onEventRegister("register", true);

                        Log.d(TAG, "result:  submitExtraData  register");
                        isUpRegister = true;
                    }
                    GameReportHelper.onEventCreateGameRole(extraData.getRoleName());
                    break;
                // 进入游戏
                case 3:
                    GameReportHelper.onEventLogin("enter_game", true);
                    Log.d(TAG, "result:  submitExtraData  enter_game");
                    break;
                // 角色升级
                case 4:
                    GameReportHelper.onEventUpdateLevel(extraData.getRoleLevel());
                    Log.d(TAG, "result:  submitExtraData onEventUpdateLevel");

                    // A level-up to TOUTIAO_REGISTER or above also sends register once.
                    if (roleLevel >= ttRegisterLevel && !isUpRegister) {
                        // Example: with TOUTIAO_REGISTER at 10, a level-up to 12 with no earlier
                        // register sends it. A later level 15 does not, because the flag is now
                        // set.
                        GameReportHelper.onEventRegister("register", true);

                        Log.d(TAG, "roleLevel >= " + ttRegisterLevel + " upload register");
                        Log.d(TAG, "result:  submitExtraData 5 upload register");
                        isUpRegister = true;
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        // After the base reset the saved order is dropped, so a later order update finds payParams
        // null and uploadPay reports nothing.
        super.reset();
        // 还原订单参数
        payParams = null;
    }

    /**
     * The order being paid. pay and onCreatedOrder set it, and the later call wins.
     * payResultCallback and uploadPay read it. reset clears it, and so does uploadPay after a
     * successful payment.
     */
    private SDKOrderData payParams;

    @Override
    public void pay(Activity context, SDKOrderData params) {
        super.pay(context, params);
        // 保存订单参数
        payParams = params;
    }

    @Override
    protected void onCreatedOrder(Activity activity, SDKOrderData orderData) {
        // Replaces whatever pay stored with the order data given here.
        super.onCreatedOrder(activity, orderData);
        // 保存订单参数
        payParams = orderData;
    }

    @Override
    protected void payResultCallback(int code, int payType) {
        super.payResultCallback(code, payType);
        // Only logs. Purchase reporting is driven by onUpdatedOrder through uploadPay.
        if (payParams == null) {
            Log.w(TAG, "pay param is null");
            return;
        }
        Log.d(TAG, "payResultCallback:code==" + code + ",money==" + payParams.getPrice() + ",type==" + payType);
    }

    /**
     * 上传支付数据（仅微信、支付宝）
     **/
    private void uploadPay(boolean succeed, int payType) {

        if (payParams == null) {
            return;
        }
        // Only WECHAT_PAY and ALIPAY are reported; any other type returns before logging.
        if (payType != SDKConstants.WECHAT_PAY && payType != SDKConstants.ALIPAY) {
            return;
        }
        // On failure the order is only logged and payParams is kept.
        if (!succeed) {
            Log.w(TAG, "pay failed: " + payParams.orderID);
        } else {
            Log.d(TAG, "pay result: orderId==" + payParams.orderID + ",money==" + payParams.amountConvertYuan() + ",type==" + payType);

            // 匹配帐号
            int money = payParams.amountConvertRoundYuan();
            int count = payParams.getBuyNum();
            String productId = payParams.getProductId();
            String productName = payParams.getProductName();
            try {
                // The server is asked with the user name and the rounded yuan amount. The callback
                // may run after payParams is cleared below, so it uses only the locals captured
                // here.
                iConnector.requestReportLevel(iPresenter.getUserInfo().getUname(), money, new RequestCallback() {
                    @Override
                    public void onRequestFinished(String tag, Object result) {
                        // A null result ends without reporting. A report needs code 0 and non-null
                        // data.
                        ReportLevelResultBean levelResultBean = (ReportLevelResultBean) result;
                        if (levelResultBean == null) {
                            return;
                        }
                        if (levelResultBean.code == 0 && levelResultBean.data != null) {
                            ReportLevelResultBean.ReportInfo reportInfo = levelResultBean.data;
                            boolean uploadPayData = reportInfo.isUploadPayData;
                            int totalPaid = reportInfo.totalPaid;
                            int limitMoney = reportInfo.limitMoney;

                            // Example with limitMoney 100: a 128 order reports current_filter, and
                            // 50 with totalPaid 300 reports total_filter. 50 with totalPaid 80
                            // reports nothing, and money equal to 100 falls through to the total
                            // check.
                            if (uploadPayData) {
                                if (money > limitMoney) {
                                    GameReportHelper.onEventPurchase("game_currency_current_filter", productName, productId, count, payType == SDKConstants.ALIPAY ? "alipay" : "wechat", "¥", true, money);
                                    Log.d(TAG, "result: TTUploadPayInfo game_currency_current_filter");
                                } else if (totalPaid > limitMoney) {

                                    GameReportHelper.onEventPurchase("game_currency_total_filter", productName, productId, count, payType == SDKConstants.ALIPAY ? "alipay" : "wechat", "¥", true, money);
                                    Log.d(TAG, "result: TTUploadPayInfo game_currency_total_filter");
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // If starting the request throws, the purchase is reported under exception_filter
                // without the server threshold check.
                GameReportHelper.onEventPurchase("game_currency_exception_filter", productName, productId, count, payType == SDKConstants.ALIPAY ? "alipay" : "wechat", "¥", succeed, money);
                Log.d(TAG, "result: TTUploadPayInfo game_currency_exception_filter");
            }
            // Cleared as soon as the request is started, not when it finishes, so a repeated
            // update for this order returns early.
            payParams = null;
        }
    }

    @Override
    protected void onLoginResult(boolean success) {
        super.onLoginResult(success);

        if (success) {
            // AppLog ties later events to the logged-in uid; logout sets it back to null.
            AppLog.setUserUniqueID(iPresenter.getUserInfo().getUid());
        }
    }

    @Override
    protected void logoutResultCallback() {
        super.logoutResultCallback();
        AppLog.setUserUniqueID(null);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // AppLog's resume and pause follow the activity lifecycle after the base handling.
        AppLog.onResume(activity);
    }

    @Override
    protected void onUpdatedOrder(OrderInfo order, String orderId, int payStatus, int checkStatus) {
        super.onUpdatedOrder(order, orderId, payStatus, checkStatus);
        // Updates without an order are ignored. Success is taken from checkStatus being 1;
        // payStatus is not consulted.
        if (order != null) {
            boolean succeed = checkStatus == 1;
            int payType = order.payType;
            // 订单未带支付方式时使用上次的支付方式
            if (payType == 0) {
                payType = lastPayType;
            }
            uploadPay(succeed, payType);
        }
    }


    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        AppLog.onPause(activity);

    }

    /***
     *
     * 上传通用数据
     */
    private void uploadCommonUserData() {
        Map<String, Object> headerInfo = new HashMap<>();
        headerInfo.put("level", 8);
        headerInfo.put("gender", "female");
        // headerInfo is built as a HashMap, so the raw cast always succeeds.
        AppLog.setHeaderInfo((HashMap) headerInfo);

    }
}
