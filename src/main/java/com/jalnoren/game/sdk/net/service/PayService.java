/*
 * Builds each payment call's parameter map, signs it, posts it, and returns either the raw reply
 * text or a parsed bean. getThirdOrderId and getChargePlatformFlag hash their own concatenations,
 * while the other calls start from signed maps made by BaseService helpers. The three web-pay
 * uploads share one private upload method and differ only in the type value. Calls made through
 * HttpUtils.httpPost get null for any non-200 reply. getChargePlatformFlag and upload call the
 * inherited request directly, so they see the body whatever the status.
 */
package com.jalnoren.game.sdk.net.service;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.game.sdk.net.HttpCallResult;
import com.jalnoren.game.sdk.net.HttpUtility;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.RechargeWebJavaBean;
import com.jalnoren.game.sdk.net.model.SupportPaymentMethodData;
import com.jalnoren.game.sdk.net.utils.EncryptUtils;
import com.jalnoren.game.sdk.net.utils.HttpUtils;
import com.jalnoren.game.sdk.net.utils.MD5;
import com.jalnoren.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付相关接口: order creation, pay type, web-pay uploads, order state and the expand payments.
 */
public class PayService extends BaseService {

    /**
     * Creates the order; signed like the token request (appID, channelID, extension, then appKey).
     * Returns the raw reply, parsed by the caller as BaseResultBean&lt;OrderIdResultBean&gt;.
     */
    public String getThirdOrderId(int gameId, String appKey, String channelId, String extension,
                                  String gameVersion, int yearOfBirth, int realName) {
        // Hashes the fields run together with no separators and appKey last; e.g. gameId 5,
        // channel "c", extension "e" and key "k" hash "appID=5channelID=cextension=ek".
        // game_version, year_of_birth and is_realname are sent but not signed.
        String sign = EncryptUtils.md5("appID=" + gameId + "channelID=" + channelId + "extension=" + extension + appKey);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appID", gameId);
        params.put("channelID", channelId);
        params.put("extension", extension);
        params.put("game_version", gameVersion);
        params.put("year_of_birth", yearOfBirth);
        params.put("is_realname", realName);
        params.put("sign", sign);
        // Null when the call does not end with HTTP 200, so the caller's parse receives null.
        return HttpUtils.httpPost(GETORDER_URL, params);
    }

    /**
     * 获取支付方式: a bare number or a PayStateResultBean JSON, returned unparsed.
     */
    public String getChargePlatformFlag(int gameId, String channelId, String userName, String agentId,
                                        String siteId, String channelKey, String gameVersion,
                                        String loginType, String deviceId) {
        // Unix seconds, read once so that the signature and getBaseParams get the same value.
        long time = System.currentTimeMillis() / 1000;
        // Joins gameId, time and channelId with no separator; e.g. 5, 1000 and "c" hash "51000c".
        String sign = MD5.getMD5String(gameId + String.valueOf(time) + channelId);
        Map<String, Object> params = getBaseParams(sign, time, "pay");
        params.put("appid", gameId);
        params.put("platform", channelId);
        params.put("uname", userName);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        params.put("channelkey", channelKey);
        params.put("gameVersion", gameVersion);
        params.put("login_flag", loginType);
        params.put("imei", deviceId);
        // Bypasses HttpUtils, so the body is returned for any status; after a timeout or other
        // failure it is null.
        HttpCallResult result = callHttpRequestAndResponse(BASE_PLATFORMSTATE, "utf8",
                HttpUtils.toUrlEncodedFormParams(params), HttpUtility.HttpMethod.POST);
        return result.result;
    }

    /**
     * Takes order before siteId, unlike alipayUpload; the call below passes both in the order
     * upload expects, so all three uploads build the same map.
     */
    public RechargeWebJavaBean UpmpUpload(String gameId, String appKey, String serverId, String payMoney,
                                          String userName, String agentId, String order, String siteId,
                                          String channelId) throws Exception {
        return upload("upmp", gameId, appKey, serverId, payMoney, userName, agentId, siteId, order, channelId);
    }

    public RechargeWebJavaBean alipayUpload(String gameId, String appKey, String serverId, String payMoney,
                                            String userName, String agentId, String siteId, String order,
                                            String channelId) throws Exception {
        return upload("alipay", gameId, appKey, serverId, payMoney, userName, agentId, siteId, order, channelId);
    }

    public RechargeWebJavaBean wechatUpload(String gameId, String appKey, String serverId, String payMoney,
                                            String userName, String agentId, String order, String siteId,
                                            String channelId) throws Exception {
        return upload("wechat", gameId, appKey, serverId, payMoney, userName, agentId, siteId, order, channelId);
    }

    private RechargeWebJavaBean upload(String type, String gameId, String appKey, String serverId, String payMoney,
                                       String userName, String agentId, String siteId, String order,
                                       String channelId) throws Exception {
        // Starts from the appKey-signed base map, with a null second argument; the payment fields
        // are then added to the returned map.
        Map<String, Object> params = getAppKeySignParams(appKey, null);
        params.put("type", type);
        params.put("appid", gameId);
        params.put("serverid", serverId);
        params.put("paymoney", payMoney);
        params.put("uname", userName);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        params.put("orderid", order);
        params.put("channelid", channelId);
        HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
                HttpUtils.toUrlEncodedFormParams(params), HttpUtility.HttpMethod.POST);
        // Gets the whole result before parsing; fromJson runs only if this returns normally.
        transformsException(result);
        return Utils.fromJson(result.result, RechargeWebJavaBean.class);
    }

    /**
     * 查询订单状态: the raw BaseResultBean JSON (state 1 = paid).
     */
    public String getOrderPayState(String orderId, String gameId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderid", orderId);
        params.put("game_id", gameId);
        // The map is replaced by the one getSDKKeySignParams returns, signed over orderId; only
        // the returned map is posted.
        params = getSDKKeySignParams(orderId, params);
        return HttpUtils.httpPost(BASE_PAY_CALLBACK_URL, params);
    }

    public BaseResultBean<String> expandPay(int gameId, String agentId, String siteId, String userName,
                                            String serverId, String payMoney, String order, String ext,
                                            String roleId, String deviceId, int paymentType) {
        // The common map signed from gameId and userName; each expand call adds its own fields to
        // it.
        Map<String, Object> params = getSignParams(gameId, userName, null);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        params.put("serverid", serverId);
        params.put("paymoney", payMoney);
        params.put("orderid", order);
        params.put("ext", ext);
        params.put("role_id", roleId);
        params.put("device_id", deviceId);
        params.put("payment_type", paymentType);
        // The anonymous TypeToken keeps the generic argument at runtime so data is parsed as a
        // String; a null body from httpPost is passed to fromJson unchanged.
        return Utils.fromJson(HttpUtils.httpPost(EXPAND_PAY_URL, params),
                new TypeToken<BaseResultBean<String>>() {
                }.getType());
    }

    public BaseResultBean<String> uploadPayData(int gameId, String userName, String order, String payType, int method) {
        Map<String, Object> params = getSignParams(gameId, userName, null);
        params.put("orderid", order);
        params.put("type", payType);
        // payType fills type and method fills payment_method; these are separate fields.
        params.put("payment_method", method);
        return Utils.fromJson(HttpUtils.httpPost(EXPAND_PAY_SUBMIT_URL, params),
                new TypeToken<BaseResultBean<String>>() {
                }.getType());
    }

    public BaseResultBean<SupportPaymentMethodData> supportPaymentMethod(int gameId, String userName, String agentId,
                                                                         String siteId, int method) {
        Map<String, Object> params = getSignParams(gameId, userName, null);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        params.put("payment_method", method);
        // Same TypeToken pattern, with data parsed as SupportPaymentMethodData.
        return Utils.fromJson(HttpUtils.httpPost(EXPAND_PAY_SUPPORT_URL, params),
                new TypeToken<BaseResultBean<SupportPaymentMethodData>>() {
                }.getType());
    }
}
