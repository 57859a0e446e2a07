/*
 * Builds page URLs rather than sending requests. Each method fills a map, turns it into a query
 * string with Utils.getUrlParamsByMap and prefixes a domain constant from BaseService. Only the
 * user-protocol URL carries an MD5 signature, and only that URL can take extra raw query text.
 */
package com.jalnoren.game.sdk.net.service;

import android.text.TextUtils;

import com.jalnoren.game.sdk.net.utils.MD5;
import com.jalnoren.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class UrlBuilder extends BaseService {

	public String getGameLoginUrl(int gameId, String appVersion, String deviceId, String uId, String uName, String session) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uId);
		params.put("uname", uName);
		params.put("appid", gameId);
		params.put("sessionid", session);
		params.put("gameversion", appVersion);
		// "logotype" repeats the game id that "appid" already carries.
		params.put("logotype", gameId);
		params.put("imei", deviceId);
		return SDK_DOMAIN + "/h5/login_skip.php?" + Utils.getUrlParamsByMap(params);
	}

	public String getH5WebUrl(int gameId, String uid, String agentId, String site_id) {
		StringBuilder builder = new StringBuilder();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appid", gameId);
		params.put("uid", uid);
		params.put("agent_id", agentId);
		params.put("site_id", site_id);
		params.put("os", "android");
		//告知H5页，当前在app内打开
		params.put("is_app", 1);
		String query = Utils.getUrlParamsByMap(params);
		// The domain is joined into the format pattern, so a '%' character in H5_DOMAIN would be
		// read as a format specifier.
		String url = String.format(H5_DOMAIN + "/login.html?%s", query);
		builder.append(url);
		return builder.toString();
	}
	
	//获取注册协议的地址
	public String getRegisterAgreementUrl(int gameID,String gameVersion){
		// Passing an empty ext means no extra query text is appended.
		return getUserAgreementUrl(gameID, gameVersion, "");
	}

	public String getUserAgreementUrl(int gameId, String gameVersion, String ext) {
		// The signature is MD5 of the id followed by the version; e.g. id 7 and version "1.2" sign
		// "71.2".
		String sign = MD5.getMD5String(gameId + gameVersion);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("gameid", gameId);
		params.put("gameversion", gameVersion);
		params.put("sign", sign);
		String query = Utils.getUrlParamsByMap(params);
		String url = String.format(SDK_DOMAIN + "/user_protocol.php?%s", query);
		// 追加额外的查询参数
		if (!TextUtils.isEmpty(ext)) {
			// ext is appended unencoded, and "&" is added only when it is missing: "a=1" becomes
			// "...&a=1", while "&a=1" is added as is.
			url = url + (ext.startsWith("&") ? "" : "&") + ext;
		}
		return url;
	}

}
