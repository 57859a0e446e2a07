/*
 * Sends real-name and anti-addiction requests to USER_STATUS_URL. Each method starts from
 * getSignParams(appId, uName, action), differing only in the action and the extra fields added,
 * URL-encodes and POSTs the map, and parses the body as BaseResultBean<String> through a Gson
 * TypeToken. No transformsException check is made, and the declared return type is the raw
 * BaseResultBean.
 */
package com.jalnoren.game.sdk.net.service;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.game.sdk.net.HttpCallResult;
import com.jalnoren.game.sdk.net.HttpUtility;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.utils.HttpUtils;
import com.jalnoren.mobile.utils.Utils;

import java.util.Map;

/**
 * Feature:未成年防沉迷接口 <br>
 * 
 */
public class NppaService extends BaseService {

	/**
	 * 提交实名认证
	 * 
	 * @param appId
	 * @param uName
	 * @param truename
	 * @param idcard
	 * 
	 * @return
	 */
	public BaseResultBean reqNppaVerify(int appId, String uName, String truename, String idcard) {
		// The signed map already carries the game and user; only the name and id-card number are
		// added for the "nppa_verify" action.
		Map<String, Object> params = getSignParams(appId, uName, "nppa_verify");
		params.put("truename", truename);
		params.put("idcard", idcard);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(USER_STATUS_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		return Utils.fromJson(
				result.result, new TypeToken<BaseResultBean<String>>() {
				}.getType());
	}

	public BaseResultBean reqNppaQuery(int appId, String uName) {
		// The query sends nothing beyond the signed base parameters for "nppa_query".
		Map<String, Object> params = getSignParams(appId, uName, "nppa_query");
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(USER_STATUS_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		return Utils.fromJson(
				result.result, new TypeToken<BaseResultBean<String>>() {
				}.getType());
	}

	public BaseResultBean reqNppaSubmit(int appId, String uName, String sessionId, String uuid, int type) {
		// Uploads a session record under "nppa_upload"; the caller supplies the session id, uuid
		// and an integer type.
		Map<String, Object> params = getSignParams(appId, uName, "nppa_upload");
		params.put("session_id", sessionId);
		params.put("uuid", uuid);
		params.put("type", type);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(USER_STATUS_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		return Utils.fromJson(
				result.result, new TypeToken<BaseResultBean<String>>() {
				}.getType());
	}

}
