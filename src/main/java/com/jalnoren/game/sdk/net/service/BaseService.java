/*
 * Builds signed request parameters and endpoint addresses for the SDK's HTTP services, and manages
 * the RSA key used to encrypt the device id. Subclasses pick a parameter builder (signed with the
 * appKey or with the SDK key), add their own fields, send the map through the inherited HTTP call
 * and check the status with transformsException. initPrivateKey must run before encryptUDID: it
 * fetches the key from the passport endpoint and stores it, with the device id, in the shared
 * RSAContext singleton. All endpoint URLs are fixed when the class loads, from domains read once
 * from SDKStorage.
 */
package com.jalnoren.game.sdk.net.service;

import android.text.TextUtils;

import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.game.sdk.net.HttpCallResult;
import com.jalnoren.game.sdk.net.HttpUtility;
import com.jalnoren.game.sdk.net.exception.NetworkException;
import com.jalnoren.game.sdk.net.exception.TimeoutException;
import com.jalnoren.game.sdk.net.model.PrivateKeyResult;
import com.jalnoren.game.sdk.net.utils.Base64;
import com.jalnoren.game.sdk.net.utils.HttpUtils;
import com.jalnoren.game.sdk.net.utils.MD5;
import com.jalnoren.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {
    /**
     * Fallback passed to SDKStorage.getSdkKey when SDK_KEY is initialised below.
     */
    private final static String DEFAULT_SDK_KEY = "YOUR_SDK_KEY";
    /**
     * Static initialisers run at class load, so SDKStorage.get() must already hold its domains by
     * then; later changes there do not reach these URLs.
     */
    protected static final String SDK_DOMAIN = SDKStorage.get().getDomain();
    protected static final String PAY_DOMAIN = SDKStorage.get().getPayDomain();
    protected static final String MSDK_DOMAIN = SDKStorage.get().getMsdkDomain();
    protected static final String H5_DOMAIN = SDKStorage.get().getH5Domain();
    protected static final String BASE_URL = SDK_DOMAIN + "/member/passport.php";
    protected static final String GAME_INDEX_URL = SDK_DOMAIN + "/api/game/index.php";
    protected static final String UPDATE_URL = SDK_DOMAIN + "/member/version_update.php";
    protected static final String BASE_PAY_URL = PAY_DOMAIN + "/api/sdk/confirm";
    protected static final String BASE_PAY_CALLBACK_URL = SDK_DOMAIN + "/api/get_order_state.php";
    protected static final String HIDE_FLOAT_URL = SDK_DOMAIN + "/api/get_hidewindow.php";
    protected static final String BOUND_PHONE_ACCOUNT_URL = SDK_DOMAIN + "/api/new_sdk/identity_map.php";
    protected static final String BASE_DATAUP_URL = MSDK_DOMAIN + "/getUserInfo.php";
    protected static final String REALNAME_STATE_URL = SDK_DOMAIN + "/api/checkVerified.php";
    protected static final String USER_STATUS_URL = SDK_DOMAIN + "/api/user/status.php";
    protected static final String BASE_PLATFORMSTATE = SDK_DOMAIN + "/member/state.php";
    protected static final String GETORDER_URL = PAY_DOMAIN + "/api/sdk/createOrder";
    protected static final String KF_ADDRESS_URL = SDK_DOMAIN + "/api/kf.php";
    protected static final String TOKEN_URL = SDK_DOMAIN + "/member/token/";
    protected static final String AUTO_LOGIN_URL = SDK_DOMAIN + "/member/token/autologin.php";
    protected static final String TJ_URL = MSDK_DOMAIN + "/tongji.php";
    protected static final String REPORT_LEVEL_INFO_URL = SDK_DOMAIN + "/api/sbszkddm.php";
    protected static final String REPORT_PAY_INFO_URL = MSDK_DOMAIN + "/getreport_n.php";
    protected static final String GET_ANNOUNCEMENT_URL = SDK_DOMAIN + "/api/new_sdk/elastic_frame.php";
    protected static final String EXPAND_PAY_URL = PAY_DOMAIN + "/api/expand/pay";
    protected static final String EXPAND_PAY_SUBMIT_URL = PAY_DOMAIN + "/api/expand/uploadPayData";
    protected static final String EXPAND_PAY_SUPPORT_URL = PAY_DOMAIN + "/api/expand/supportPaymentMethod";

    /**
     * Secret appended to every sign built by getSDKKeySignParams.
     */
    protected static final String SDK_KEY = SDKStorage.get().getSdkKey(DEFAULT_SDK_KEY);
    /**
     * Maps a non-200 HTTP status to an exception and returns normally on 200. For example, state
     * 408 throws TimeoutException, while state 500 throws NetworkException whose message carries
     * the 500 and the response body.
     */
    protected void transformsException(HttpCallResult objResult) throws Exception {
        if (objResult.state != 200) {
            if (objResult.state == 408) {
                throw new TimeoutException();
            }
            throw new NetworkException("服务器异常:" + objResult.state + "|result:" + objResult.result);
        }
    }
    /**
     * Fetches the key only if either the UDID or the key is still null. Once both are set, later
     * calls do nothing and a different deviceId is ignored.
     */
    public void initPrivateKey(int gameId, String appKey, String deviceId) throws Exception {
        if (RSAContext.shareContext().UDID == null || RSAContext.shareContext().privateKey == null) {
            String privateKey = getPrivateKey(gameId, appKey);
            // The key is stored before the UDID, so if getPrivateKey or createPrivateKey throws,
            // the UDID stays unset and the next call retries.
            RSAContext.shareContext().createPrivateKey(privateKey);
            RSAContext.shareContext().UDID = deviceId;
        }
    }
    /**
     * Requires initPrivateKey to have run. It encrypts the stored UDID's bytes with the stored key
     * and returns them as Base64.
     */
    protected String encryptUDID() throws Exception {
        if (RSAContext.shareContext().privateKey == null) throw new IllegalArgumentException("私钥不能为空");
        if (TextUtils.isEmpty(RSAContext.shareContext().UDID))
            throw new IllegalArgumentException("UDID不能为空");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, RSAContext.shareContext().privateKey);
        byte[] enBytes = cipher.doFinal(RSAContext.shareContext().UDID.getBytes());
        return Base64.encode(enBytes);
    }

    /**
     * Same as the four-argument form with no channel key.
     */
    protected Map<String, Object> getBaseParams(String sign, long time, String doStr) {
        return getBaseParams(sign, time, doStr, null);
    }

    /**
     * 获取基础的上传参数列表
     * sign 请求签名，由(appKey + time)md5加密产生
     * time 当前时间戳
     * doStr
     * channelKey 渠道key
     */
    protected Map<String, Object> getBaseParams(String sign, long time, String doStr, String channelKey) {
        // Each call returns a new mutable map, so callers can add their own fields.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign", sign);
        params.put("time", time);
        // A null or empty doStr or channelKey leaves its key out of the map rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(doStr)) {
            params.put("do", doStr);
        }
        if (!TextUtils.isEmpty(channelKey)) {
            params.put("channelkey", channelKey);
        }
        return params;
    }

    @Deprecated
    protected Map<String, Object> getBaseParamsWithOS(String sign, long time, String doStr, String channelKey) {
        Map<String, Object> params = getBaseParams(sign, time, doStr, channelKey);
        params.put("os", "android");
        return params;
    }

    @Deprecated
    protected Map<String, Object> getBaseParamsWithOS(String sign, long time, String doStr) {
        return getBaseParamsWithOS(sign, time, doStr, null);
    }

    /**
     * 通过appKey参数方式进行参数上传
     * 请求签名，由(appKey + time)md5加密
     */
    protected Map<String, Object> getAppKeySignParams(String appKey, String doStr) {
        // Time is in whole seconds. With appKey "abc" and time 1000, the sign is the MD5 of
        // "abc1000".
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(appKey + time);
        return getBaseParams(sign, time, doStr, null);
    }

    /**
     * Same as the three-argument form with no channel key.
     */
    protected Map<String, Object> getAppKeySignParamsWithOS(String appKey, String doStr) {
        return getAppKeySignParamsWithOS(appKey, doStr, null);
    }

    /**
     * Signs like getAppKeySignParams, but also passes the channel key through and adds os=android.
     */
    protected Map<String, Object> getAppKeySignParamsWithOS(String appKey, String doStr, String channelKey) {
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParams(sign, time, doStr, channelKey);
        params.put("os", "android");
        return params;
    }

    /**
     * 获取访问api/game/index.php所需要的参数
     */
    protected Map<String, Object> getGameIndexParams(String appKey, String action) {
        // Uses the same appKey+time sign as getAppKeySignParams, but sends the request name under
        // "action" instead of "do" and adds no os field.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(appKey + time);
        params.put("time", time);
        params.put("sign", sign);
        return params;
    }

    /**
     * Builds the action (when given), game_id and user_name fields and signs them.
     */
    protected Map<String, Object> getSignParams(int appId, String uName, String action) {
        // A null or empty action is left out. game_id and user_name are always sent, even when
        // uName is null.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        params.put("game_id", appId);
        params.put("user_name", uName);
        // The int and the name are joined as text before signing. With appId 12 and uName "bob",
        // the pre-sign is "12bob".
        return getSDKKeySignParams(appId + uName, params);
    }

    /**
     * 通过sdkKey对参数列表进行处理
     * 添加 时间戳
     * 添加 签名(预加密字符串 + 时间戳 + sdkKey)
     *
     * @param preSign 预加密字符串
     * @param params  参数列表
     */
    protected Map<String, Object> getSDKKeySignParams(String preSign, Map<String, Object> params) {
        // A null map gets a fresh one. Otherwise the caller's own map is changed and returned, and
        // any existing time or sign entries are overwritten.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        long time = System.currentTimeMillis() / 1000;
        // The sign joins the pre-sign, the time in seconds and the SDK key, then takes the MD5 of
        // the result, e.g. "12bob" + 1000 + SDK_KEY.
        String sign = MD5.getMD5String(preSign + time + SDK_KEY);
        params.put("time", time);
        params.put("sign", sign);
        return params;
    }

    /**
     * 从服务器获取私钥
     */
    protected String getPrivateKey(int game_id, String appKey) throws Exception {
        // Sends do=getprivkey, os=android and appid, signed with the appKey.
        Map<String, Object> params = getAppKeySignParamsWithOS(appKey, "getprivkey");
        params.put("appid", game_id);
        String parameter = HttpUtils.toUrlEncodedFormParams(params);
        // Posts the form-encoded body to the passport endpoint. A non-200 status stops here with
        // an exception before any JSON is parsed.
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
        transformsException(result);
        // The key text returned is the pri_k2 field of the JSON reply; initPrivateKey passes it to
        // RSAContext.createPrivateKey.
        PrivateKeyResult keyResult = Utils.fromJson(result.result, PrivateKeyResult.class);
        return keyResult.getPri_k2();
    }

}
