/*
 * Wraps the account server's login-related endpoints: channel check, login, registration, phone
 * and mail binding, password recovery, logout, tokens, real-name state and user status. Most
 * methods follow one pattern: start from a signed parameter map supplied by a BaseService helper,
 * add call-specific fields, URL-encode the map, POST it through callHttpRequestAndResponse,
 * usually pass the result to transformsException, then parse the JSON body with Utils.fromJson. A
 * few methods instead hand the map straight to HttpUtils.httpGet or httpPost and compute their own
 * MD5 sign. The class keeps no fields of its own; getHistoryAccount reads the device id from
 * RSAContext.
 */
package com.jalnoren.game.sdk.net.service;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.net.HttpCallResult;
import com.jalnoren.game.sdk.net.HttpUtility;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.HistoryLoginResultBean;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;
import com.jalnoren.game.sdk.net.model.LoginResultBean;
import com.jalnoren.game.sdk.net.model.RealNameVerifiedResultBean;
import com.jalnoren.game.sdk.net.model.RegisterResultBean;
import com.jalnoren.game.sdk.net.model.UserStatusData;
import com.jalnoren.game.sdk.net.utils.EncryptUtils;
import com.jalnoren.game.sdk.net.utils.HttpUtils;
import com.jalnoren.game.sdk.net.utils.MD5;
import com.jalnoren.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * feature:登录相关接口<br>
 */
public class LoginService extends BaseService {

	/**
	 * 检测渠道接口
	 * @param appid
	 * @param platform
	 * @param agent
	 * @param site
	 * @param channelkey
	 * @param game_version
	 * @param imei
	 * @return
	 */
	public String getLoginPlatformFlag(int appid, String platform, String agent,
			String site, String channelkey, String game_version, String imei) {
		// Seconds, not milliseconds, are used both in the signed string and in the base
		// parameters, so the two must come from this one value.
		long timestamp = System.currentTimeMillis() / 1000;
		String timestampString = String.valueOf(timestamp);
		// The sign input is the plain concatenation of appid, seconds and platform with no
		// separators; for appid 12, timestamp 1000 and platform "a" the MD5 input is "121000a".
		String signString = appid + timestampString +platform;
		String sign = MD5.getMD5String(signString);
		Map<String,Object> map=getBaseParams(sign, timestamp, "login");
		map.put("appid", appid);
		map.put("platform", platform);
		map.put("agent_id", agent);
		map.put("site_id", site);
		map.put("channelkey", channelkey);
		map.put("gameVersion", game_version);
		map.put("imei", imei);
		String parameter = HttpUtils.toUrlEncodedFormParams(map);
        Log.i("parameter : " + parameter);
        HttpCallResult result = callHttpRequestAndResponse(BASE_PLATFORMSTATE,
                "utf8", parameter, HttpUtility.HttpMethod.POST);
        // A null HttpCallResult yields null here rather than an exception, so callers must handle
        // a null flag.
        return result==null ? null : result.result;
	}

	/**
	 * 登陆操作
	 * 
	 * @param account
	 *            账号
	 * @param password
	 *            密码
	 * @param appID
	 *            游戏标识ID
	 * @return
	 */
	public LoginResultBean login(String account, String password, int appID,
			String appKey, String agentID, String siteID, String version)
			throws Exception {
		// The type tells the server how to read pwd: a 32-character password, the length of an MD5
		// hex string, is sent with type 2, and any other length with type 1. A null password
		// throws before any request is built.
		int type = 1;
		if (password.length() == 32) {
			type = 2;
		}

		Map<String, Object> hashMap = getAppKeySignParams(appKey,
				"login");
		hashMap.put("uname", account);
		hashMap.put("pwd", password);
		hashMap.put("uuid", encryptUDID());
		hashMap.put("type", type);
		hashMap.put("appid", appID);
		hashMap.put("agentid", agentID);
		hashMap.put("siteid", siteID);
		hashMap.put("version", version);
		String parameter = HttpUtils.toUrlEncodedFormParams(hashMap);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		// The response is checked before parsing; Utils.fromJson below reads result.result
		// directly.
		transformsException(result);
        return Utils.fromJson(result.result, LoginResultBean.class);
	}

	/**
	 * 注册
	 * 
	 * @param account
	 * @param password
	 * @param parasMap
	 * @return
	 */
	public RegisterResultBean register(String account, String password,
			HashMap<String, String> parasMap, String appKey,String game_version, String agent_id, String site_id,
			String channelId) throws Exception {
		// Registration uses the OS-aware signing helper with the "reg" action and the channel id,
		// unlike login, which uses getAppKeySignParams.
		Map<String, Object> hashMap = getAppKeySignParamsWithOS(appKey,
				"reg",channelId);
		hashMap.put("uname", account);
		hashMap.put("pwd", password);
		hashMap.put("uuid", encryptUDID());
		hashMap.put("reg_type", "1");
        hashMap.put("gameVersion", game_version);
		hashMap.put("agentid", agent_id);
		hashMap.put("siteid", site_id);
		// The caller's extra map is merged last, so any of its keys that match a fixed key such as
		// "uname" or "pwd" replace the value set above.
		hashMap.putAll(parasMap);
		String parameter = HttpUtils.toUrlEncodedFormParams(hashMap);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
        return Utils.fromJson(result.result,
                RegisterResultBean.class);

	}

	/**
	 * 用手机号注册
	 * 
	 * @param phone
	 * @param password
	 * @param code
	 * @return
	 */
	public RegisterResultBean registerByPhone(String phone, int appid,
			String appKey, String phpsessid, String password, String code,
			String channelId, String agentid,String siteid) throws Exception {
		Map<String, Object> hashMap = getAppKeySignParamsWithOS(appKey,
				"reg_phone",channelId);
		hashMap.put("uuid", encryptUDID());
		hashMap.put("pwd", password);
		hashMap.put("code", code);
		hashMap.put("phpsessid", phpsessid);
		hashMap.put("appid", appid);
		hashMap.put("phone", phone);
		// Phone registration sends the agent and site ids as "agent_id" and "placeid", not the
		// "agentid" and "siteid" keys that register uses.
		hashMap.put("agent_id", agentid);
        hashMap.put("placeid", siteid);
		String parameter = HttpUtils.toUrlEncodedFormParams(hashMap);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
        return Utils.fromJson(result.result,
                RegisterResultBean.class);
	}

	/**
	 * 获取注册手机号验证码
	 * 
	 * @param appid
	 * @param appKey
	 * @param phone
	 * @return
	 */
	public LoginBaseResultBean getRegisterVerificationCode(int appid,
			String appKey, String phone) throws Exception {
		Map<String, Object> hashMap = getAppKeySignParamsWithOS(appKey,
				"get_reg_phone_code");
		hashMap.put("phone", phone);
		hashMap.put("appid", appid);
		hashMap.put("uuid", encryptUDID());
		String parameter = HttpUtils.toUrlEncodedFormParams(hashMap);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
        // transformsException is not called in this method; the body is parsed directly and its
        // msg is logged before the bean is returned.
        LoginBaseResultBean loginBaseResultBean = Utils.fromJson(
                result.result, LoginBaseResultBean.class);
        Log.i(loginBaseResultBean.msg);
        return loginBaseResultBean;
	}

	/**
	 * 根据设备号获取历史账号
	 * 
	 * @param appid
	 * @param appKey
	 * @return
	 */
	public HistoryLoginResultBean getHistoryAccount(int appid, String appKey,
			String channelPartnerId, String mtype, String agent_id,
			String site_id) throws Exception {
		// The device id is checked first, so an empty UDID throws IllegalArgumentException before
		// any request is sent.
		if (TextUtils.isEmpty(RSAContext.shareContext().UDID)) {
			throw new IllegalArgumentException("设备id不能为空");
		}
		Map<String, Object> hashMap = getAppKeySignParamsWithOS(appKey,
				"getuuid");

		hashMap.put("uuid", encryptUDID());
		hashMap.put("appid", appid);
		hashMap.put("mtype", mtype);
		hashMap.put("site_id", site_id);
		hashMap.put("agent_id", agent_id);
		hashMap.put("channelkey", channelPartnerId);
		String parameter = HttpUtils.toUrlEncodedFormParams(hashMap);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		// A body shorter than 10 characters, for example "0" or "[]", returns null without JSON
		// parsing, as does a null body.
		return result.result == null || result.result.length() < 10 ? null
				: Utils.fromJson(result.result,
						HistoryLoginResultBean.class);
	}

	/**
	 * 绑定邮箱
	 * 
	 * @param appKey
	 * @param account
	 * @param password
	 * @param email
	 * @return
	 */
	public int bindMail(String appKey, String account, String password,
			String email) throws Exception {
		Map<String, Object> signParams = getAppKeySignParams(appKey,
				"bindemail");
		signParams.put("uname", account);
		signParams.put("pwd", password);
		signParams.put("email", email);

		String parameter = HttpUtils.toUrlEncodedFormParams(signParams);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);
		// The body is expected to be a bare integer; a non-numeric body makes Integer.parseInt
		// throw NumberFormatException.
		return Integer.parseInt(result.result);
	}

	/**
	 * 发送绑定手机验证码
	 * 
	 * @param account
	 * @param appid
	 * @param appKey
	 * @param phone
	 * @param sessionid
	 * @return
	 */

	public LoginBaseResultBean bindPhoneCode(String account, int appid,
			String appKey, String phone, String sessionid) throws Exception {
		Map<String, Object> signParams = getAppKeySignParamsWithOS(appKey,
				"bind_phone_code");
		signParams.put("uname", account);
		signParams.put("phone", phone);
		signParams.put("appid", appid);
		signParams.put("phpsessid", sessionid);
		String parameter = HttpUtils.toUrlEncodedFormParams(signParams);

		// Both the encoded request and the raw response are logged for this call; no
		// transformsException check is made before parsing.
		Log.i("bindphonecode : " + parameter);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		Log.i("result.result : " + result.result);
        return Utils.fromJson(
                result.result, LoginBaseResultBean.class);
	}

	/**
	 * 绑定手机
	 * 
	 * @param appid
	 * @param appKey
	 * @param code
	 * @param sessionid
	 * @return
	 */

	public LoginBaseResultBean bindPhone(int appid, String appKey, String code,
			String sessionid) throws Exception {
		Map<String, Object> signParams = getAppKeySignParamsWithOS(appKey,
				"bind_phone");
		// Only the code, appid and session id are sent; the phone number must already be tied to
		// phpsessid by the request that bindPhoneCode sent.
		signParams.put("code", code);
		signParams.put("appid", appid);
		signParams.put("phpsessid", sessionid);
		String parameter = HttpUtils.toUrlEncodedFormParams(signParams);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
        return Utils.fromJson(
                result.result, LoginBaseResultBean.class);
	}

	/**
	 * 找回密码
	 * 
	 * @param account
	 * @param newpwd
	 * @param appid
	 * @param appKey
	 * @param sessionid
	 * @return
	 */
	public LoginBaseResultBean findPassword(String account, String newpwd,
			int appid, String appKey, String sessionid) throws Exception {
		// Unlike findPasswordCode, this step takes a session id, the same kind the code-check step
		// sends.
		Map<String, Object> signParams = getAppKeySignParamsWithOS(appKey,
				"getpwd_mobile_reset");
		signParams.put("uname", account);
		signParams.put("newpwd", newpwd);
		signParams.put("appid", appid);
		signParams.put("phpsessid", sessionid);
		String parameter = HttpUtils.toUrlEncodedFormParams(signParams);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
        return Utils.fromJson(
                result.result, LoginBaseResultBean.class);
	}

	/**
	 * 发送找回密码验证码
	 * 
	 * @param account
	 * @param phone
	 * @param appid
	 * @param appKey
	 * @return
	 */
	public LoginBaseResultBean findPasswordCode(String account, String phone,
			int appid, String appKey) throws Exception {
		Map<String, Object> signParams = getAppKeySignParamsWithOS(appKey,
				"getpwd_mobile_code");
		signParams.put("uname", account);
		signParams.put("phone", phone);
		signParams.put("appid", appid);

		String parameter = HttpUtils.toUrlEncodedFormParams(signParams);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
        return Utils.fromJson(
                result.result, LoginBaseResultBean.class);
	}

	/**
	 * 找回密码步骤2 验证验证码
	 * 
	 * @param account
	 * @param phone
	 * @param code
	 * @param appid
	 * @param appKey
	 * @param sessionid
	 * @return
	 */
	public LoginBaseResultBean findPasswordCodeCheck(String account,
			String phone, String code, int appid, String appKey,
			String sessionid) throws Exception {
		// The action depends on whether an account was given: an empty or null account selects
		// "getpwd_mobile_check" and sends no uname, while account "bob" selects
		// "getpwd_mobile_check_back" and sends uname "bob".
		String actionType = "getpwd_mobile_check";
		if (!TextUtils.isEmpty(account)) {
			actionType = "getpwd_mobile_check_back";
		}
		// The chosen action is passed into the signing helper, so it must be settled before this
		// call.
		Map<String, Object> signParams = getAppKeySignParamsWithOS(appKey,
				actionType);
		if (!TextUtils.isEmpty(account)) {
			signParams.put("uname", account);
		}
		signParams.put("code", code);
		signParams.put("phone", phone);
		signParams.put("appid", appid);
		signParams.put("phpsessid", sessionid);
		String parameter = HttpUtils.toUrlEncodedFormParams(signParams);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
        return Utils.fromJson(
                result.result, LoginBaseResultBean.class);
	}

	/**
	 * 登出
	 * 
	 * @param appid
	 * @param appKey
	 * @return
	 */
	public int logout(int appid, String appKey) throws Exception {
		Map<String, Object> signParams = getAppKeySignParamsWithOS(appKey,
				"unlogin");
		signParams.put("appid", appid);
		String parameter = HttpUtils.toUrlEncodedFormParams(signParams);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
        LoginBaseResultBean loginBaseResultBean=Utils.fromJson(
                result.result, LoginBaseResultBean.class);
        // Only the ret field of the parsed response is returned; its msg is dropped.
        return loginBaseResultBean.ret;
	}

	/**
	 * 修改密码
	 * 
	 * @param account
	 * @param oldpwd
	 * @param newpwd
	 * @param appid
	 * @param appKey
	 * @param sessionid
	 * @return
	 */
	public LoginBaseResultBean changePassword(String account, String oldpwd,
											  String newpwd, int appid, String appKey, String sessionid)
			throws Exception {
		// The old password goes under "pwd" and the new one under "newpwd", as in findPassword.
		Map<String, Object> signParams = getAppKeySignParamsWithOS(appKey,
				"password");
		signParams.put("uname", account);
		signParams.put("pwd", oldpwd);
		signParams.put("newpwd", newpwd);
		signParams.put("appid", appid);
		signParams.put("phpsessid", sessionid);
		String parameter = HttpUtils.toUrlEncodedFormParams(signParams);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
        return Utils.fromJson(
                result.result, LoginBaseResultBean.class);
	}

	/**
	 * 游戏请求token
	 * @param appId
	 * @param channelId
	 * @param extension json
	 * @param sdkVersionCode 版本号
	 * @param sdkSecret 签名密钥
	 * @return
	 */
	public String requestToken(String appId, String channelId, String extension,
			String sdkVersionCode, String sdkSecret) {
		String sign;
		// sdkVersionCode is sent with the request but is not part of the signed string below.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appID", appId);
		map.put("channelID", channelId);
		map.put("extension", extension);
		map.put("sdkVersionCode", sdkVersionCode);

		// The sign string is key=value pairs with no separators followed by the secret; for appId
		// "7", channelId "3", an empty extension and secret "k" the MD5 input is
		// "appID=7channelID=3k", lowercased after hashing.
		StringBuilder s = new StringBuilder();
		s.append("appID=").append(appId).append("channelID=").append(channelId);
		// An empty extension is left out of the sign string but still put in the request map
		// above.
		if (!TextUtils.isEmpty(extension)){
			s.append("extension=").append(extension);
		}
		s.append(sdkSecret);
		sign = EncryptUtils.md5(s.toString()).toLowerCase();
		map.put("sign", sign);

		// This request uses GET with the map, not the encoded POST path used by most other
		// methods.
		return HttpUtils.httpGet(TOKEN_URL,map);
	}

	/**
	 * Builds a signed GET for channel auto-login: the sign covers appID and channelID followed by
	 * the secret, and the response body string is returned unparsed.
	 */
	public String thirdPartyAutoLogin(int appID, String appSecret, int platformId, String imei) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appID", appID);
        map.put("channelID", platformId);
        // For appID 5, platformId 2 and secret "s" the MD5 input is "appID=5channelID=2s".
        String s = "appID=" + appID + "channelID=" + platformId + appSecret;
        String sign = EncryptUtils.md5(s).toLowerCase(Locale.getDefault());
        map.put("sign", sign);
        Log.d("autoLogin sign==" + sign);
        // imei is added after the sign is computed, so it is sent but not covered by the sign.
        map.put("imei", imei);
        return HttpUtils.httpGet(AUTO_LOGIN_URL, map);
	}

	/**
	 * Signs with the "changeMobile" action and posts the map through HttpUtils.httpPost, skipping
	 * transformsException, so the raw body goes straight to fromJson.
	 */
	public LoginBaseResultBean sendPhoneCode(String phone, int appid, String appKey) {
		Map<String, Object> signParams = getAppKeySignParams(appKey,
				"changeMobile");
		signParams.put("phone", phone);
	    signParams.put("appid", appid);
		String result = HttpUtils.httpPost(BASE_URL, signParams);
        return Utils.fromJson(
                result, LoginBaseResultBean.class);
    }

    /**
     * 获取手机号绑定的帐号列表
     * @param phone
     * @return
     */
    public HistoryLoginResultBean getBoundPhoneAccountList(String phone) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		// The phone number itself is the value passed to getSDKKeySignParams, and the map that
		// helper returns replaces params.
		params = getSDKKeySignParams(phone, params);
		String result = HttpUtils.httpPost(BOUND_PHONE_ACCOUNT_URL, params);
		return Utils.fromJson(result, HistoryLoginResultBean.class);
	}

    /**
	 * 获取实名认证状态
	 * 
	 * @param appId
	 * @param uName
	 * @return
	 */
	public RealNameVerifiedResultBean getRealNameVerifiedState(int appId, String uName) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game_id", appId);
		params.put("user_name", uName);
		// Here the game id, turned into a string with appId+"", is the value passed to the SDK-key
		// signing helper.
		params = getSDKKeySignParams(appId+"", params);
		String result = HttpUtils.httpPost(REALNAME_STATE_URL, params);
		return Utils.fromJson(result, 
				RealNameVerifiedResultBean.class);
	}

	/**
	 * 获取申请验证码
	 * 
	 * @param appid
	 * @param appKey
	 * @param phone
	 * @return
	 */
	public LoginBaseResultBean getApplyVerificationCode(int appid,
			String appKey, String phone, String uname) throws Exception {
		// Like getRegisterVerificationCode but with the "get_code" action and an extra uname;
		// again no transformsException check before parsing.
		Map<String, Object> hashMap = getAppKeySignParamsWithOS(appKey,
				"get_code");
		hashMap.put("phone", phone);
		hashMap.put("appid", appid);
		hashMap.put("uuid", encryptUDID());
		hashMap.put("uname", uname);
		String parameter = HttpUtils.toUrlEncodedFormParams(hashMap);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
        LoginBaseResultBean loginBaseResultBean = Utils.fromJson(
                result.result, LoginBaseResultBean.class);
        Log.i(loginBaseResultBean.msg);
        return loginBaseResultBean;
	}

	/**
	 * 用手机号登录游戏
	 * 
	 * @param phone
	 * @param password
	 * @param code
	 * @return
	 */
	public RegisterResultBean registerALoginByPhone(String phone, int appid,
			String appKey, String phpsessid, String password, String code,
			String channelId, String agentid,String siteid) throws Exception {
		// Same fields and keys as registerByPhone, but the "login_phone_code" action makes the
		// server treat it as login by phone code.
		Map<String, Object> hashMap = getAppKeySignParamsWithOS(appKey,
				"login_phone_code",channelId);
		hashMap.put("uuid", encryptUDID());
		hashMap.put("pwd", password);
		hashMap.put("code", code);
		hashMap.put("phpsessid", phpsessid);
		hashMap.put("appid", appid);
		hashMap.put("phone", phone);
		hashMap.put("agent_id", agentid);
        hashMap.put("placeid", siteid);
		String parameter = HttpUtils.toUrlEncodedFormParams(hashMap);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
        return Utils.fromJson(
                result.result, RegisterResultBean.class);
	}
    /**
     * 获取登录验证码
     * 
     * @param appid
     * @param appKey
     * @param phone
     * @return
     */
    public LoginBaseResultBean getLoginPhoneCode(int appid,
            String appKey, String phone) throws Exception {
        // This code request is signed with getAppKeySignParams, not the OS-aware variant used by
        // the other phone-code requests.
        Map<String, Object> hashMap = getAppKeySignParams(appKey,
                "get_phone_login_code");
        hashMap.put("phone", phone);
        hashMap.put("appid", appid);
        hashMap.put("uuid", encryptUDID());
        String parameter = HttpUtils.toUrlEncodedFormParams(hashMap);
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpUtility.HttpMethod.POST);
        LoginBaseResultBean loginBaseResultBean = Utils.fromJson(
                result.result, LoginBaseResultBean.class);
        Log.i(loginBaseResultBean.msg);
        return loginBaseResultBean;
	}
	/**
	 * Posts to USER_STATUS_URL with an empty action string and parses a generic BaseResultBean;
	 * the anonymous TypeToken keeps the UserStatusData type argument that erasure would otherwise
	 * lose.
	 */
	public BaseResultBean<UserStatusData> getUserStatus(int appID, String appKey, String userName) {
		Map<String, Object> signParams = getAppKeySignParams(appKey,
				"");
		signParams.put("user_name", userName);
		signParams.put("game_id", appID);
		String parameter = HttpUtils.toUrlEncodedFormParams(signParams);
		HttpCallResult result = callHttpRequestAndResponse(USER_STATUS_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		return Utils.fromJson(
				result.result, new TypeToken<BaseResultBean<UserStatusData>>() {
				}.getType());
	}
}
