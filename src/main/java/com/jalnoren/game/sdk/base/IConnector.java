package com.jalnoren.game.sdk.base;

import android.content.Context;

import com.jalnoren.game.sdk.SDKPayData;
import com.jalnoren.game.sdk.net.RequestCallback;
import com.jalnoren.game.sdk.net.model.BaseResultBean;

/**
 * 服务层协议接口
 * 
 */
public interface IConnector {
	/**
	 * 上传设备信息
	 */
	void uploadBaseInfo(Context context);

	/**
	 * Reports that the game has been activated for this device.
	 */
	void activateGame(Context context);
	/*
	 * 用户登录接口
	 * */
	void login(Context context, String account, String password, RequestCallback callback);

	/*
	 * 用户注册接口
	 * */
	void registerByAccount(Context context, String account, String password, RequestCallback callback);

	/**
	 * 用户登出
	 */
	void logout(Context context, RequestCallback callback);

	/**
	 * 获取游戏信息
	 */
	void getGameInfo(RequestCallback callback);

	/**
	 * 获取历史账号
	 */
	void getHistoryAccount(Context context, RequestCallback callback);

	/**
	 * 获取随机账号
	 */
	void getRandomAccount(Context context, RequestCallback callback);

	/**
	 * 客服联系方式
	 */
	@Deprecated
	void getCustomerServiceContact(Context context, String userName, String roleId, String roleName, String serverName, RequestCallback callback);

	/**
	 * Use this overload; the older one takes the role and server names and is deprecated.
	 */
	void getCustomerServiceContact(Context context, String userName, String roleId, String serverId, RequestCallback callback);
	/**
	 * 获取开服公告接口
	 */
	void getAnnouncement(RequestCallback callback, int type);
	/**
	 * 消息
	 */
	void getMessageInfo(RequestCallback callback);
	/**
	 * 礼包
	 */
	void getGiftInfo(RequestCallback callback);
	/**
	 * 领取礼包
	 */
	void getGiftCode(String code, RequestCallback callback);
	/**
	 * 更新消息读取状态
	 */
	void updateMsgReadState(String msgId, RequestCallback callback);
	/**
	 * 忘记密码-获取验证码接口
	 */
	void getFindPasswordVerificationCode(String account, String phone, RequestCallback callback);
	/**
	 * 忘记密码-校验验证码接口
	 */
	void verifyFindPasswordVerificationCode(String account, String phone, String code, RequestCallback callback);
	/**
	 * 忘记密码-修改密码
	 */
	void modifyPassword(String oldPwd, String newPwd, RequestCallback callback);
	/**
	 * app注册-获取手机注册验证码接口
	 */
	void getRegisterVerificationCode(String phone, RequestCallback callback);
	/**
	 * app注册-手机验证码登录/注册接口
	 */
	void loginAndRegWithPhone(String phone, String code, RequestCallback callback);
	/**
	 * app注册-手机注册设置密码接口
	 */
	void registerByPhone(String phone, String code, String password, RequestCallback callback);
	/**
	 * 请求弹窗用户登录/注册手机号码验证码接口：
	 */
	void requestLoginPhoneCode(String phone, RequestCallback callback);
	/**
	 * 弹窗登录上报手机号码：
	 */
	void requestBindPhone(String code, RequestCallback callback);
	/**
	 * ：弹窗获取已绑定手机号账号列表接口：
	 */
	void getBoundPhoneAccountList(String phone, RequestCallback callback);
	/**
	 * 获取绑定手机验证码接口：
	 */
	void getBindPhoneVerificationCode(String phone, RequestCallback callback);
	/**
	 * 查找密码-查询实名信息接口：
	 */
	void findPassword(String account, String pwd, RequestCallback callback);
	/**
	 * 四方实名接口：
	 */
	void nppaRealNameVerify(String name, String idCard, RequestCallback callback);
	/**
	 * 四方实名查询接口:
	 */
	void nppaRealNameQuery(RequestCallback callback);
	/**
	 * 四方实名，提交行为数据接口
	 */
	void nppaSubmitAction(int type, String name, String session, RequestCallback callback);
	/**
	 * 实名验证接口
	 */
	void realNameVerify(String name, String idCard, RequestCallback callback);
	/**
	 * 已实名信息接口
	 */
	void getRealNameVerifiedState(String userName, RequestCallback callback);
	/**
	 * 上报游戏等次接口
	 */
	void requestReportLevel(String userName, int money, RequestCallback callback);
	/**
	 * 上报游戏支付方式接口
	 */
	void requestReportPay(RequestCallback callback);
	/**
	 * 登录接口
	 */
	void thirdPartyAutoLogin(RequestCallback callback);

	/**
	 * Requests the game token for the logged-in account; the result goes to the connector's own callback as "token".
	 */
	void requestToken(String extension);

	/**
	 * Sends a verification code to the phone (do=changeMobile) and keeps the returned session.
	 */
	void sendCode2Phone(String phone, RequestCallback callback);

	/**
	 * 用户状态接口
	 */
	void getUserStatus(RequestCallback callback);

    /**
     * 悬浮窗数据接口
     */
    void getFloatViewInfo(RequestCallback callback);

	/**
	 * 上传数据
	 * @param dataType 上报类型
	 * @param serverId 区服ID
	 * @param serverName 区服名
	 * @param userId    用户Id
	 * @param roleId    角色Id
	 * @param roleName 角色名
	 * @param roleLevel 等级
	 * @param moneyNum  货币数
	 *
	 * @see com.jalnoren.game.sdk.base.IAnalytics
	 */
	void submitData2Server(int dataType, String serverId, String serverName, String userId, String roleId, String roleName, int roleLevel, String moneyNum);

	/**
	 * 上传支付信息到服务器
	 */
	void uploadPayData(String orderId, String payType, int method, RequestCallback callback);
	/**
	 * 请求sdk订单
	 */
	void createOrder(SDKPayData data, String openKey, RequestCallback callback);

	/**
	 * 获取登录方式
	 */
	void getLoginChannelType(RequestCallback callback);
	/**
	 * 获取支付方式
	 */
	void supportPaymentMethod(int method, RequestCallback callback);
	/**
	 * 获取支付方式
	 */
	void getPayType(int loginType, RequestCallback callback);


	/**
	 * 扩展支付
	 */
	<T extends BaseResultBean> void expandPayment(int paymentType, String serverId, String payMoney, String orderId, String ext, String roleId, RequestCallback<T> callback);

	/**
	 * 查询订单支付状态
	 */
	void getOrderPayState(String orderId,  RequestCallback callback);

	/**
	 * The three uploads record the payment details of an order on the server, each for its own
	 * payment channel.
	 */
	void uploadsWechatPayInfo(String serverId, String payMoney, String userName, String orderId, RequestCallback callback);

	void uploadsAlipayInfo(String serverId, String payMoney, String userName, String orderId, RequestCallback callback);

	void uploadsUpmpOrderInfo(String serverId, String payMoney, String userName, String orderId, RequestCallback callback);

	/**
	 * Runs the executor under the given key and passes the result or failure to the callback.
	 */
	public <T> void doRequest(String key, IConnector.IRequest<T> executor, RequestCallback callback);

	void checkVersionUpdate(RequestCallback callback);

	/**
	 * A unit of request work; execute may throw, and doRequest reports the exception through the
	 * callback.
	 */
	public static interface IRequest<T> {
		public T execute() throws Exception;
	}
}
