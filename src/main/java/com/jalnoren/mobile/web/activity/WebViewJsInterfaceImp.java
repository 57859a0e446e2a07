/*
 * Bridges JavaScript in a web page to the game SDK. Methods marked @JavascriptInterface run on a
 * WebView background thread. They turn their string arguments into SDK data objects and post a
 * Message to mHandler, which makes the SDK calls and starts activities on the thread that built
 * this object. The page can also register JavaScript function names per ad event index; the ad
 * listener built in the handler calls those names back through loadJs, with each argument escaped
 * into a quoted string.
 */
package com.jalnoren.mobile.web.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.common.Log;
import com.jalnoren.common.StringUtils;
import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.SDKPayData;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.plugin.ad.AdOptions;
import com.jalnoren.game.sdk.plugin.ad.BaseRewardVideoListener;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.mobile.web.wk.IWebView;
import com.jalnoren.mobile.web.wk.view.WebViewJsInterface;

import java.util.HashMap;
import java.util.Map;

public class WebViewJsInterfaceImp extends DefaultJsInterface implements
		WebViewJsInterface {
	private Activity activity;
	private IWebView webView;

	public WebViewJsInterfaceImp(Activity activity, IWebView webView) {
		super(activity, webView.getWebView());
		this.activity = activity;
		this.webView = webView;
		// Starts empty, so every ad event is dropped by loadCallbackFunction until the page
		// registers a function name through setCallbackFunction.
		this.callbackFunctions = new HashMap<>();
	}

	/**
	 * Message codes; each one selects a branch of handleMessage. submitPlayerData can post two of
	 * them in a row.
	 */
	private static final int ACTION_PAY = 0x00;
	private static final int ACTION_SUBMITEXTENDDATA = 0x01;
	private static final int ACTION_LOGIN = 0x02;
	private static final int ACTION_LOGOUT = 0x03;
	private static final int ACTION_GAMEPLAYERINFO = 0x04;
	private static final int ACTION_AUTOLOGINFAIL = 0x05;
	private static final int ACTION_ONLINE = 0x07;
	private static final int ACTION_CALLMETHOD = 0x08;
	private static final int ACTION_SHOW_AD = 0x09;

	/**
	 * Keys of the JSON envelope that callMethod builds and the ACTION_CALLMETHOD branch parses
	 * back.
	 */
	private final String KEY_PARAM_METHOD = "method";
	private final String KEY_PARAM_ARGS = "args";

	/**
	 * Created in a field initializer, so it binds to the Looper of the thread that constructs this
	 * object. Bridge methods only queue messages, and the messages are handled here in the order
	 * they were sent.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ACTION_PAY:
				HZAPI.getInstance().pay(activity, (SDKPayData) msg.obj);
				break;
			case ACTION_SUBMITEXTENDDATA:
				HZAPI.getInstance().submitPlayerData(activity,
						(SDKPlayerData) msg.obj);
				break;
			case ACTION_LOGIN:
				// This path skips login when the SDK already reports a logged-in user, while
				// ACTION_AUTOLOGINFAIL always calls login.
				if (!HZAPI.getInstance().isLogged()) {
					HZAPI.getInstance().login(activity);
				}
				break;
			case ACTION_LOGOUT:
				HZAPI.getInstance().logout(activity);
				break;
			case ACTION_GAMEPLAYERINFO:
				// Kept in the web extras, which the SDK web pages opened later receive.
				GamePlayerInfo info = (GamePlayerInfo) msg.obj;
				// When the web view has no extras bundle, the role and server info is dropped
				// without notice.
				Bundle extras = getCurrentExtras();
				if (extras != null) {
					extras.putString("role_id", info.roleId);
					extras.putString("role_name", info.roleName);
					extras.putString("server_id", info.serverId);
					extras.putString("server_name", info.serverName);
				}
				break;
			case ACTION_AUTOLOGINFAIL:
				showTips("登录失败,请重新登录");
				HZAPI.getInstance().login(activity);
				break;
			case ACTION_ONLINE:
				// msg.obj holds the int boxed by openCustomerService. String.valueOf turns, for
				// example, 2 into "2" before it is converted back to a number.
				Intent intent = new Intent(activity, OnlineActivity.class);
				intent.putExtra("serviceType",
						StringUtils.string2Num(String.valueOf(msg.obj), 0));
				activity.startActivity(intent);
				break;
			case ACTION_CALLMETHOD:
				if (msg.obj != null) {
					String json = (String) msg.obj;
					// Two-stage parse. callMethod("share", "[\"a\"]") arrives as
					// {"method":"share","args":"[\"a\"]"}, and args becomes a one-element array
					// holding "a". Without an args key, call receives null args. If the outer
					// parse yields null, nothing is called.
					Map<String, Object> maps = null;
					if ((maps = Utils.fromJson(json,
							new TypeToken<Map<String, Object>>() {
							}.getType())) != null) {
						if (maps.containsKey(KEY_PARAM_METHOD)) {
							String method = (String) maps.get(KEY_PARAM_METHOD);
							Object[] args = null;
							if (maps.containsKey(KEY_PARAM_ARGS)) {
								args = Utils.fromJson(
										(String) maps.get(KEY_PARAM_ARGS),
										new TypeToken<Object[]>() {
										}.getType());
							}
							HZAPI.getInstance().call(method, args);
						}
					}
				}
				break;
			case ACTION_SHOW_AD:
				// arg1 is the zero-based type computed in showAd. Each listener event forwards its
				// strings to whatever JavaScript function is registered for its event index.
				HZAPI.getInstance().showAd(activity, msg.arg1,
						(AdOptions) msg.obj, new BaseRewardVideoListener() {
							@Override
							public void onAdReward(String toJson) {
								loadCallbackFunction(CALLBACK_EVENT_AD_REWARDED,
										toJson);
							}

							@Override
							public void onAdLoaded() {
								loadCallbackFunction(CALLBACK_EVENT_AD_LOADED);
							}

							@Override
							public void onAdLoadFailed(String errorMsg) {
								loadCallbackFunction(
										CALLBACK_EVENT_AD_LOADED_FAILED,
										errorMsg);
							}

							@Override
							public void onAdShow(String toJson) {
								loadCallbackFunction(CALLBACK_EVENT_AD_SHOW,
										toJson);
							}

							@Override
							public void onAdShowFailed(String toJson,
									String errorMsg) {
								loadCallbackFunction(
										CALLBACK_EVENT_AD_SHOW_FAILED, toJson,
										errorMsg);
							}

							@Override
							public void onAdClose(String toJson) {
								loadCallbackFunction(CALLBACK_EVENT_AD_CLOSE,
										toJson);
							}

							@Override
							public void onAdClicked(String toJson) {
								loadCallbackFunction(CALLBACK_EVENT_AD_CLICK,
										toJson);
							}
						});
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Carries the role and server values from playerInfo through msg.obj to the
	 * ACTION_GAMEPLAYERINFO branch.
	 */
	class GamePlayerInfo {
		String roleId;
		String roleName;
		String serverId;
		String serverName;

	}

	@JavascriptInterface
	@Override
	public void pay(String buyNum, String coin, String extension, String price,
			String productId, String productName, String productDesc,
			String roleId, String roleLevel, String roleName, String serverId,
			String serverName, String vip) {
		// Integer.valueOf throws NumberFormatException for a non-integer buyNum or coin, such as
		// "1.5". The catch below swallows it, so no pay message is queued.
		try {
			SDKPayData params = new SDKPayData();
			params.setBuyNum(Integer.valueOf(buyNum));
			params.setCoinNum(Integer.valueOf(coin));
			params.setExtension(extension);
			params.setPrice(StringUtils.string2Num(price, 0));
			params.setProductId(productId);
			params.setProductName(productName);
			params.setProductDesc(productDesc);
			params.setRoleId(roleId);
			params.setRoleLevel(StringUtils.string2Num(roleLevel, 0));
			params.setRoleName(roleName);
			params.setServerId(serverId);
			params.setServerName(serverName);
			params.setVip(StringUtils.string2Num(vip, 0));
			Log.d("start pay--->>>>"
					+ String.format(
							"extension=%s,price=%s,productId=%s,productName=%s,roleId=%s,roleLevel=%s,roleName=%s,serverId=%s,serverName=%s",
							extension, price, productId, productName, roleId,
							roleLevel, roleName, serverId, serverName));
			Message m = new Message();
			m.what = ACTION_PAY;
			m.obj = params;
			mHandler.sendMessage(m);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	@Override
	@JavascriptInterface
	public void playerInfo(String roleId, String roleName, String serverId,
			String serverName) {
		// Only queues the values; the extras, including server_name, are written later on the
		// handler's thread.
		final GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
		gamePlayerInfo.roleId = roleId;
		gamePlayerInfo.roleName = roleName;
		gamePlayerInfo.serverId = serverId;
		gamePlayerInfo.serverName = serverName;
		Message m = new Message();
		m.what = ACTION_GAMEPLAYERINFO;
		m.obj = gamePlayerInfo;
		mHandler.sendMessage(m);
	}
	@JavascriptInterface
	public void submitExtendData(String dataType, String serverID,
								 String serverName, String roleName, String roleLevel, String roleId,
								 String moneyNum, String roleCreateTime, String guildId,
								 String guildName, String guildLevel, String guildLeader, String power,
								 String professionid, String profession, String gender,
								 String professionroleid, String professionrolename, String vip,
								 String guildroleid, String guildrolename) {
		// Forwards the arguments in the same order to submitPlayerData.
		submitPlayerData(dataType, serverID, serverName, roleName, roleLevel,
				roleId, moneyNum, roleCreateTime, guildId, guildName, guildLevel,
				guildLeader, power, professionid, profession, gender,
				professionroleid, professionrolename, vip, guildroleid, guildrolename);
	}

	@JavascriptInterface
	@Override
	public void submitPlayerData(String dataType, String serverID,
			String serverName, String roleName, String roleLevel, String roleId,
			String moneyNum, String roleCreateTime, String guildId,
			String guildName, String guildLevel, String guildLeader,
			String power, String professionid, String profession,
			String gender, String professionroleid,
			String professionrolename, String vip, String guildroleid,
			String guildrolename) {
		SDKPlayerData extraData = new SDKPlayerData();
		try {
			// These extras are written at once on the bridge thread, before any parsing. They stay
			// set even if a later parse throws. server_name is not written here.
			if (getCurrentExtras() != null) {
				getCurrentExtras().putString("role_id", roleId);
				getCurrentExtras().putString("role_name", roleName);
				getCurrentExtras().putString("server_id", serverID);
			}
			// A non-numeric dataType throws here. The catch below swallows it, so neither the
			// submit message nor the playerInfo message is sent.
			extraData.setDataType(Integer.valueOf(dataType));
			extraData.setServerId(serverID);
			extraData.setServerName(serverName);
			extraData.setRoleName(roleName);
			extraData.setRoleLevel(StringUtils.string2Num(roleLevel, 0));
			extraData.setRoleId(roleId);
			extraData.setMoneyNum(moneyNum);
			extraData.setRoleCreateTime(StringUtils.string2Num(roleCreateTime,
					0)); 
			extraData.setGuildId(guildId); 
			extraData.setGuildName(guildName); 
			extraData.setGuildLevel(guildLevel); 
			extraData.setGuildLeader(guildLeader); 
			extraData.setPower(StringUtils.string2Num(power, 0)); 
			extraData.setProfessionId(StringUtils.string2Num(professionid,
					0));
			extraData.setProfession(profession); 
			extraData.setGender(gender); 
			extraData.setProfessionRoleId(StringUtils.string2Num(professionroleid, 0)); 
			extraData.setProfessionRoleName(professionrolename); 
			extraData.setVip(StringUtils.string2Num(vip, 0)); 
			extraData.setGuildRoleId(StringUtils.string2Num(guildroleid, 0)); 
			extraData.setGuildRoleName(guildrolename); 

			Message m = new Message();
			m.what = ACTION_SUBMITEXTENDDATA;
			m.obj = extraData;
			mHandler.sendMessage(m);
			// For dataType 3, ACTION_GAMEPLAYERINFO is queued after the submit message. The
			// handler therefore submits first and then stores role and server in the extras,
			// server_name included.
			if (extraData.getDataType() == 3) {
				playerInfo(roleId, roleName, serverID, serverName);
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	@Override
	public void login() {
		Message m = new Message();
		m.what = ACTION_LOGIN;
		mHandler.sendMessage(m);
	}

	@JavascriptInterface
	@Override
	public void logout() {
		Message m = new Message();
		m.what = ACTION_LOGOUT;
		mHandler.sendMessage(m);
	}

	@Override
	@JavascriptInterface
	public void reLogin() {
		Message m = new Message();
		m.what = ACTION_AUTOLOGINFAIL;
		mHandler.sendMessage(m);
	}

	@Override
	@JavascriptInterface
	public void openCustomerService(int type) {
		Message m = new Message();
		m.what = ACTION_ONLINE;
		// The int is boxed into an Integer; the handler reads it back through String.valueOf.
		m.obj = type;
		mHandler.sendMessage(m);
	}

	@Override
	@JavascriptInterface
	public void loadUrl(String url) {
		Log.w("load url:"+url);
		open(url);
	}
	
	@Override
	@JavascriptInterface
	public void callMethod(String method, String argsJson) {
		Message m = new Message();
		m.what = ACTION_CALLMETHOD;
		Map<String, Object> params = new HashMap<>();
		params.put(KEY_PARAM_METHOD, method);
		// A null or empty argsJson leaves the args key out, so the SDK call gets null args.
		if (!TextUtils.isEmpty(argsJson)) {
			params.put(KEY_PARAM_ARGS, argsJson);
		}
		// The envelope travels as a JSON string, and the handler parses it back into a map.
		m.obj = Utils.toJson(params);
		mHandler.sendMessage(m);
	}

	@Override
	@JavascriptInterface
	public void showAd(int adType, String placementId, int adPlatform) {
		Message m = new Message();
		m.what = ACTION_SHOW_AD;
		// the SDK expects a zero-based ad type index
		int type = 0;
		// JavaScript adType values 1 to 6 become 0 to 5. Any other value, such as 0 or 7, keeps
		// type 0, the same as 1.
		switch (adType) {
		case 1:
			type = 0;
			break;
		case 2:
			type = 1;
			break;
		case 3:
			type = 2;
			break;
		case 4:
			type = 3;
			break;
		case 5:
			type = 4;
			break;
		case 6:
			type = 5;
			break;
		}
		m.arg1 = type;
		m.arg2 = adPlatform;
		AdOptions options = new AdOptions.Builder().setPlacementId(placementId)
				.setAdPlatform(adPlatform).build();
		m.obj = options;
		mHandler.sendMessage(m);
	}

	/**
	 * Event indices the page passes to setCallbackFunction. Each one is the key in
	 * callbackFunctions for one ad listener event.
	 */
	private static final int CALLBACK_EVENT_AD_REWARDED = 1105;// 激励视频回调

	private static final int CALLBACK_EVENT_AD_LOADED = 1100;// 广告加载成功

	private static final int CALLBACK_EVENT_AD_LOADED_FAILED = 1101;// 广告加载失败

	private static final int CALLBACK_EVENT_AD_SHOW_FAILED = 1103;// 广告展示失败

	private static final int CALLBACK_EVENT_AD_SHOW = 1102;// 广告展示

	private static final int CALLBACK_EVENT_AD_CLOSE = 1106;// 广告关闭

	private static final int CALLBACK_EVENT_AD_CLICK = 1104;// 广告点击

	/**
	 * Written only by setCallbackFunction and read only by loadCallbackFunction.
	 */
	private Map<Integer,String> callbackFunctions;// 回调函数

	/**
	 * These values match the adType labels that showAd accepts before shifting them down by one.
	 */
	private static final int AD_REWARD_VIDEO = 0x1;// 激励视频

	private static final int AD_INTERSTITIAL = 0x2;// 插屏

	private static final int AD_BANNER = 0x3;// banner

	private static final int AD_SPLASH = 0x4;// 开屏

	private static final int AD_NATIVE = 0x5;// 信息流

	private static final int AD_FULL_VIDEO = 0x6;// 全屏视频

	@Override
	@JavascriptInterface
	public void setCallbackFunction(int eventIndex, String functionName) {
		// A null or empty name is ignored, so any earlier registration stays. A non-empty name
		// replaces the previous one for the same index.
		if (!TextUtils.isEmpty(functionName)) {
			Log.d("setCallbackFunction: event="+eventIndex+", name="+functionName);
			callbackFunctions.put(eventIndex, functionName);
		}
	}

	/**
	 * Builds a call expression from the registered name. For example, name "onAd" with params "x"
	 * and "it's" gives onAd('x','it\'s'), and with no params it gives onAd().
	 */
	private void loadCallbackFunction(int eventIndex, String... msgParams) {
		if (callbackFunctions != null
				&& callbackFunctions.containsKey(eventIndex)) {
			String functionName = callbackFunctions.get(eventIndex);
			if (!TextUtils.isEmpty(functionName)) {
				StringBuilder params = new StringBuilder();
				if (msgParams != null && msgParams.length > 0) {
					int i = 0;
					for (String param : msgParams) {
						// A null param comes back null from escapeJsString and is formatted as
						// 'null'.
						params.append(String.format("'%s'", escapeJsString(param)));
						if (i != msgParams.length - 1) {
							params.append(",");
						}
						i++;
					}
				}
				// The whole expression is run as script in the web view through loadJs.
				loadJs(String.format("%s(%s)", functionName,
						params.length() == 0 ? "" : params.toString()));
			}
		}
	}

	// escapes a value for use inside a single-quoted JS string literal
	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are replaced first, so the backslashes added by the later replacements are
		// not doubled again. For example, it's becomes it\'s and a newline becomes \n.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}
	
	@JavascriptInterface
	@Override
	public void load(String uri) {
		// Goes straight to IWebView.load, while loadUrl logs and goes through open in the base
		// class.
		webView.load(uri);
	}
	

    @Override
	@JavascriptInterface
	public void back(){
		webView.tryGoBack();
	}

    @Override
	@JavascriptInterface
	public void loadJs(String name)
	{
		// The parameter is the full script text, not just a name; loadCallbackFunction passes, for
		// example, "onAd('x')".
		webView.runJS(name);
	}

    @Override
    protected Bundle getCurrentExtras() {
        return webView.getExtras();
    }
}
