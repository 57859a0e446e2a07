/*
 * Wraps the SDK's server calls: most methods seed a parameter map from a signing helper inherited
 * from BaseService, add request fields, URL-encode the map, send it through
 * callHttpRequestAndResponse and parse the JSON body with Utils.fromJson. Methods that declare
 * throws Exception let transformsException and parse errors reach the caller. Most of the others
 * catch everything, print the stack trace and return null, so their callers must null-check. A few
 * methods build their own MD5 signature from a timestamp or a constant key, and the report and
 * announcement calls go through HttpUtils.httpGet/httpPost directly. activateGame also keeps a
 * per-game activation flag in shared preferences.
 */
package com.jalnoren.game.sdk.net.service;

import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.common.CommonUtils;
import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.net.HttpCallResult;
import com.jalnoren.game.sdk.net.HttpUtility;
import com.jalnoren.game.sdk.net.model.AlreadyReadResultBean;
import com.jalnoren.game.sdk.net.model.AnnouncementInfoBean;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.game.sdk.net.model.FastRegResultBean;
import com.jalnoren.game.sdk.net.model.FloatWinInfoData;
import com.jalnoren.game.sdk.net.model.GameInfoData;
import com.jalnoren.game.sdk.net.model.GiftCodeResultBean;
import com.jalnoren.game.sdk.net.model.GiftInfo;
import com.jalnoren.game.sdk.net.model.KfAddressResultBean;
import com.jalnoren.game.sdk.net.model.MessageInfo;
import com.jalnoren.game.sdk.net.model.NewAppVersionInfoBean;
import com.jalnoren.game.sdk.net.model.ReportIsPayResultBean;
import com.jalnoren.game.sdk.net.model.ReportLevelResultBean;
import com.jalnoren.game.sdk.net.utils.EncryptUtils;
import com.jalnoren.game.sdk.net.utils.HttpUtils;
import com.jalnoren.game.sdk.net.utils.MD5;
import com.jalnoren.mobile.utils.PhoneInfoUtils;
import com.jalnoren.mobile.utils.SDKSharePreferences;
import com.jalnoren.mobile.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemService extends BaseService {
	/**
	 * Appended after the device imei to form the uploadBaseInfo signature.
	 */
	private final static String UPLOAD_KEY = "YOUR_UPLOAD_KEY";
	/**
	 * Prefixed to the millisecond timestamp to form the getReportLevel signature.
	 */
	private final static String REPORT_KEY = "YOUR_REPORT_KEY";

	// 检查版本
	public NewAppVersionInfoBean checkAppUpdate(int appId, String version, String imei) throws Exception {
		// Milliseconds here, unlike the seconds used in upDataToServer; the same value goes into
		// both the signature and the "time" field, so the two always agree.
		long time = System.currentTimeMillis();
		// Concatenation order is version, time, appId; e.g. version "1.2", time 1000, appId 7
		// signs the string "1.210007".
		String sign = MD5.getMD5String(version + time + appId);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sign", sign);
		params.put("time", time);
		params.put("game_id", appId);
		params.put("version", version);
		params.put("imei", imei);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(UPDATE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		// Unlike the other throwing methods, no transformsException check runs before the body is
		// parsed.
		Log.d("checkAppUpdate result --->" + result.result);
		return Utils.fromJson(result.result, NewAppVersionInfoBean.class);
	}

	// 获取联系方式
	public KfAddressResultBean getKfAddress(int appId, String gameName, String userName, String roleId, String roleName, String serverName) throws Exception {
		// The app id is passed to the signing helper as a string, and the map it returns is then
		// filled with the contact-lookup fields.
		Map<String, Object> params = getSDKKeySignParams(appId + "", null);
		params.put("gameid", appId);
		params.put("gameName", gameName);
		params.put("userName", userName);
		params.put("roleId", roleId);
		params.put("roleName", roleName);
		params.put("serverName", serverName);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(KF_ADDRESS_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		// Runs before parsing; because this method throws, any exception from it reaches the
		// caller rather than becoming a null result.
		transformsException(result);
		return Utils.fromJson(result.result, KfAddressResultBean.class);
	}

	// 客服中心
	public BaseResultBean<List<CustomerServiceItemData>> getCustomerService(int game_id, String appKey, String game_version, String uname, String role_id, String server_id) {
		// The second argument selects the action on GAME_INDEX_URL: getGameInfo passes "" and
		// getFloatWinData passes "floatwin_info" to the same endpoint.
		Map<String, Object> params = getGameIndexParams(appKey, "customer_service_info");
		params.put("game_id", game_id);
		params.put("game_version", game_version);
		params.put("role_id", role_id);
		params.put("server_id", server_id);
		params.put("user_name", uname);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(GAME_INDEX_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		BaseResultBean<List<CustomerServiceItemData>> bean = null;
		// A failure in the result check or in parsing is only printed, and the method then returns
		// null.
		try {
			transformsException(result);
			// The anonymous TypeToken subclass keeps the nested generic type, which a plain class
			// literal would lose to erasure.
			bean = Utils.fromJson(result.result, new TypeToken<BaseResultBean<List<CustomerServiceItemData>>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	// 消息已读更新
	public AlreadyReadResultBean updateMsgReadState(int game_id, String appKey, String device_id, String phpsessid, String notice_id, String username, String userid) {
		// Action "notice_read" is sent by GET to BASE_URL with the same identity fields as
		// getMsgInfo plus notice_id.
		Map<String, Object> params = getAppKeySignParamsWithOS(appKey, "notice_read");
		params.put("from", "u8");
		params.put("appid", game_id);
		params.put("device_id", device_id);
		params.put("notice_id", notice_id);
		params.put("phpsessid", phpsessid);
		params.put("username", username);
		params.put("userid", userid);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);
		AlreadyReadResultBean bean = null;
		try {
			transformsException(result);
			bean = Utils.fromJson(result.result, AlreadyReadResultBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;

	}

	// 获取游戏公告
	public BaseResultBean<List<MessageInfo>> getMsgInfo(int game_id, String appKey, String device_id, String phpsessid, String username, String userid) {
		// Same fields as updateMsgReadState except notice_id, with the action "notice".
		Map<String, Object> params = getAppKeySignParamsWithOS(appKey, "notice");
		params.put("from", "u8");
		params.put("appid", game_id);
		params.put("device_id", device_id);
		params.put("phpsessid", phpsessid);
		params.put("username", username);
		params.put("userid", userid);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);
		BaseResultBean<List<MessageInfo>> bean = null;
		try {
			transformsException(result);
			bean = Utils.fromJson(result.result, new TypeToken<BaseResultBean<List<MessageInfo>>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;

	}

	// index游戏信息
	public BaseResultBean<GameInfoData> getGameInfo(int gameId, String appKey) throws Exception {
		// An empty action string is passed. The try/catch below turns check and parse failures
		// into a null return even though the method declares throws Exception.
		Map<String, Object> params = getGameIndexParams(appKey, "");
		params.put("game_id", gameId);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(GAME_INDEX_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);
		BaseResultBean<GameInfoData> bean = null;
		try {
			transformsException(result);
			bean = Utils.fromJson(result.result, new TypeToken<BaseResultBean<GameInfoData>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Fetches the gift list with the action "gamecode", sending the same identity fields as
	 * getMsgInfo; any failure yields null.
	 */
	public BaseResultBean<List<GiftInfo>> getGiftInfo(int game_id, String appKey, String device_id, String phpsessid, String username, String userid) {
		Map<String, Object> params = getAppKeySignParamsWithOS(appKey, "gamecode");
		params.put("from", "u8");
		params.put("appid", game_id);
		params.put("device_id", device_id);
		params.put("phpsessid", phpsessid);
		params.put("username", username);
		params.put("userid", userid);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);
		BaseResultBean<List<GiftInfo>> bean = null;
		try {
			transformsException(result);
			bean = Utils.fromJson(result.result, new TypeToken<BaseResultBean<List<GiftInfo>>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;

	}

	// 根据giftId请求礼包兑换码
	public GiftCodeResultBean getGiftCodeData(int game_id, String appKey, String device_id, String hd, String phpsessid, String username, String userid) {
		// Same fields as getGiftInfo under the action "get_gamecode", plus "hd".
		Map<String, Object> params = getAppKeySignParamsWithOS(appKey, "get_gamecode");
		params.put("from", "u8");
		params.put("appid", game_id);
		params.put("device_id", device_id);
		params.put("hd", hd);
		params.put("phpsessid", phpsessid);
		params.put("username", username);
		params.put("userid", userid);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);
		GiftCodeResultBean bean = null;
		try {
			transformsException(result);
			bean = Utils.fromJson(result.result, GiftCodeResultBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;

	}

	// 随机账号
	public FastRegResultBean getRandomAccount(String appKey, HashMap<String, String> parasMap, String channelkey) throws Exception {
		// This overload also hands channelkey to the signing helper.
		Map<String, Object> params = getAppKeySignParamsWithOS(appKey, "fastreg", channelkey);
		params.put("reg_type", 1);
		params.put("uuid", encryptUDID());
		// Added last, so any caller key such as "reg_type" or "uuid" overwrites the value set
		// above.
		params.putAll(parasMap);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		return Utils.fromJson(result.result, FastRegResultBean.class);
	}
	
	//上传登陆设备的信息
	public int uploadBaseInfo(HashMap<String, String> hashMap, String phpsessid) throws Exception{
		// If the map has no "imei" entry, get returns null and the signed string starts with the
		// literal text "null".
		String sign = MD5.getMD5String(hashMap.get("imei") + UPLOAD_KEY);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sign", sign);
		params.put("do", "device");
		params.put("uuid", encryptUDID());
		params.put("phpsessid", phpsessid);
		// putAll runs after the fixed entries, so a caller-supplied "sign", "do", "uuid" or
		// "phpsessid" replaces them.
		params.putAll(hashMap);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		// The body must be a bare integer; anything else throws NumberFormatException to the
		// caller.
		return Integer.parseInt(result.result);
	}

	// 上报数据给服务器
	public void upDataToServer(int dataType,int gameid, String agent_id, String serverid, String
			servername, String userid, String roleid, String rolename, int upgradelv, String moneynum,
							   String game_version) {
		// Seconds here, unlike checkAppUpdate. The signature is gameid + seconds + agent_id; e.g.
		// gameid 7, time 1000 and agent "a1" sign "71000a1".
		long time = System.currentTimeMillis() / 1000;
		String timeString = String.valueOf(time);
		String sign = MD5.getMD5String(gameid + timeString + agent_id);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sign", sign);
		map.put("time", time);
		map.put("dataType", dataType);
		map.put("appid", gameid);
		map.put("mtype", agent_id);
		map.put("serverID", serverid);
		map.put("serverName", servername);
		map.put("userid", userid);
		map.put("roleID", roleid);
		map.put("roleName", rolename);
		map.put("roleLevel", upgradelv);
		map.put("moneyNum", moneynum);
		map.put("game_version", game_version);
		String parameter = HttpUtils.toUrlEncodedFormParams(map);
		// The response is discarded and no error check runs, so a failed report goes unnoticed by
		// the caller.
		callHttpRequestAndResponse(BASE_DATAUP_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
	}

	/**
	 * Sends the real name and id-card number under the action "setFcm" by POST and returns the
	 * parsed body as an untyped BaseResultBean.
	 */
	public BaseResultBean fcm(int appId, String appKey, String realName, String idCard, String phpSessid) throws Exception {
		Map<String, Object> params = getAppKeySignParams(appKey, "setFcm");
		params.put("idcard", idCard);
		params.put("truename", realName);
		params.put("appid", appId);
		params.put("phpsessid", phpSessid);
		String parameter = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		return Utils.fromJson(result.result, BaseResultBean.class);
	}

	public void activateGame(Context ctx, String uid, String sid, int gid, String version, String cplaceid, String channel_key) {
		//		ref: 包名
		//		uid: 渠道ID(字符串格式)
		//		gid: 游戏ID(整形)
		//		sid: 渠道ID(字符串格式)
		//		step: 激活步
		//		adagent: 区分广告
		//		android_version: 安卓版本
		//		kernel_version: 系统内核
		//		battery: 电池电量
		//		channelkey: SDK渠道编号
		//		game_version: 游戏版本
		//		cplaceid: 设备标识
		//		model: 机型
		//		t: 当前时间戳(秒)
		if (gid == 0) {
			// Missing ids are only logged; the request below is still sent with whatever values
			// were given.
			Log.d("不存在gid");
		}
		if (sid == null || "0".equals(sid) || "".equals(sid)) {
			Log.d("不存在sid");
		}
		if (uid == null || "0".equals(uid) || "".equals(uid)) {
			Log.d("不存在uid");
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ref", ctx.getPackageName());
		map.put("uid", uid);
		map.put("gid", gid);
		map.put("aid", "");
		map.put("sid", sid);
		map.put("rand", "");
		map.put("type", "");
		map.put("step", "3");
		map.put("adagent", "2");
		map.put("android_version", android.os.Build.VERSION.RELEASE);
		map.put("kernel_version", PhoneInfoUtils.getKernelVersion());
		map.put("battery", CommonUtils.getBattery(ctx));
		map.put("game_version", version);
		map.put("cplaceid", cplaceid);
		map.put("model", android.os.Build.MODEL);
		// The first ten digits of the millisecond count give whole seconds; e.g. "1234567890123"
		// becomes "1234567890".
		String unixSeconds = String.valueOf(System.currentTimeMillis()).substring(0, 10);
		map.put("t", unixSeconds);
		map.put("channelkey", channel_key);

		// The flag is stored per game id under "yj_flag" + gid; the first call marks it "no"
		// before the request, so a failed request leaves "no" rather than no entry.
		String activateFlag = SDKSharePreferences.get(ctx, "activate_xml", "yj_flag" + gid, "NULL");
		if ("NULL".equals(activateFlag)) {
			SDKSharePreferences.save(ctx, "activate_xml", "yj_flag" + gid, "no");
		}

		HttpCallResult result = callHttpRequestAndResponse(TJ_URL, "utf8", HttpUtils.toUrlEncodedFormParams(map), HttpUtility.HttpMethod.GET);
		// Only HTTP 200 sets "yes". The flag is never read here to skip the call, so every call
		// sends the request again.
		if (result.state == 200) {
			SDKSharePreferences.save(ctx, "activate_xml", "yj_flag" + gid, "yes");
		}
	}

	public BaseResultBean<FloatWinInfoData> getFloatWinData(int game_id,String app_key) {
		// Action "floatwin_info" on GAME_INDEX_URL. Like getCustomerService, it returns null on a
		// failed check or parse.
		Map<String,Object> params = getGameIndexParams(app_key, "floatwin_info");
		params.put("game_id", game_id);
		String urlParams = HttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult repsone = callHttpRequestAndResponse(GAME_INDEX_URL, "utf8", urlParams, HttpUtility.HttpMethod.GET);
		BaseResultBean<FloatWinInfoData> bean = null;
		try {
			transformsException(repsone);
			bean = Utils.fromJson(repsone.result,new TypeToken<BaseResultBean<FloatWinInfoData>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 上报角色等级
	 * 请求方式：GET
	 */
	public ReportLevelResultBean getReportLevel(int gameId,String agentId,String userName,String deviceId,int money) {
		// The signature is md5(REPORT_KEY + milliseconds) through EncryptUtils rather than the MD5
		// helper used elsewhere in this class.
		long time = System.currentTimeMillis();
		StringBuilder signBuilder = new StringBuilder(REPORT_KEY);
		signBuilder.append(time);
		Map<String, Object> params = new HashMap<>();
		params.put("game_id", gameId);
		params.put("imei", deviceId);
		params.put("agent_id", agentId);
		params.put("user_name", userName);
		params.put("sign", EncryptUtils.md5(signBuilder.toString()));
		params.put("time", time);
		params.put("money", money);
		//发送请求
		String response = HttpUtils.httpGet(REPORT_LEVEL_INFO_URL, params);
		return Utils.fromJson(response, ReportLevelResultBean.class);
	}

	/**
	 * Sent by POST with no signature or timestamp, only the four lookup fields.
	 */
	public ReportIsPayResultBean getReportPayLevel(int gameId, String agentId, String siteId, String regTime){
		Map<String, Object> params = new HashMap<>();
		params.put("game_id", gameId);
		params.put("agent_id", agentId);
		params.put("site_id", siteId);
		params.put("reg_time", regTime);
		//发送请求
		String response = HttpUtils.httpPost(REPORT_PAY_INFO_URL, params);
		return Utils.fromJson(response, ReportIsPayResultBean.class);

	}

	/**
	 * 额外公告
	 * @param type 查询类型，1、device_id；其他、user_name
	 * @param code 查询值，type为1时为设备号，否则为用户名
	 */
	public AnnouncementInfoBean getAnnouncement(int game_id, int type, String code) {
		Map<String, Object> params = new HashMap<>();
		// The freshly created map is handed to the signing helper, and the map it returns replaces
		// it.
		params = getSDKKeySignParams(game_id + "", params);
		params.put("type",type);
		// The key depends on type: 1 sends code as "imei", and any other value sends it as
		// "user_name"; e.g. type 2 with code "abc" gives user_name=abc.
		params.put(type == 1 ? "imei" : "user_name",code);
		params.put("game_id",game_id);
		String respon = HttpUtils.httpPost(GET_ANNOUNCEMENT_URL, params);
		return Utils.fromJson(respon, AnnouncementInfoBean.class);

	}
}
