/*
 * Holds the shared vocabulary of the action system: the int codes passed to sendAction and
 * handleAction, and the bundle keys used in intents and bundles. Argument keys all start with
 * "ActionCode.Argument.", which keeps them apart from other extras in the same intent. Codes are
 * grouped by hundreds: 1xx open screens or account flows, 2xx are requests, 3xx payment steps,
 * then 401, 402, 501 and 601. Each code value is distinct and none is 0, which is what
 * ActionBroadcastReceiver reads when an intent carries no code. Constants are implicitly public
 * static final, so classes that implement the interface see them without a prefix.
 */
package com.jalnoren.game.sdk.base;

/**
 * Codes are plain ints rather than an enum, so any int can be sent; a new code must not reuse a
 * value, or both meanings reach the same handlers.
 */
public interface ActionCode {
    /**
     * 参数Argument key
     */
    interface Argument {
        /**
         * 统一返回码
         */
        String ARGUMENT_KEY_CODE = "ActionCode.Argument.code";

        /**
         * 统一返回数据
         */
        String ARGUMENT_KEY_DATA = "ActionCode.Argument.data";

        /**
         * 广播发送参数Action名
         */
        String ARGUMENT_KEY_SEND_ACTION_NAME = "ActionCode.Argument.ActionBroadcastReceiver.sendAction";

        /**
         * Intent extra for the int action code, written by ActionBroadcast.sendAction and read by
         * ActionBroadcastReceiver with a default of 0.
         */
        String ARGUMENT_KEY_ACTION_CODE = "ActionCode.Argument.ActionBroadcastReceiver.actionCode";

        /**
         * Boolean set to true by ActionBroadcastReceiver; ActionBroadcast.onActionResponse ignores
         * any bundle without it.
         */
        String ARGUMENT_KEY_FROM_BROADCAST_ACTION = "ActionCode.Argument.fromBroadcastAction";
        
        /**
         * Holds the sender activity's class name: written by sendAction, copied into the bundle by
         * the receiver, and compared with live activities' class names in onActionResponse.
         */
        String ARGUMENT_KEY_BROADCAST_ACTION_SENDER = "ActionCode.Argument.BroadcastReceiver.sender";

        /**
         * 是否可点击取消，一些弹窗
         */
        String ARGUMENT_KEY_CANCELABLE = "ActionCode.Argument.cancelable";

        /**
         * 角色ID
         */
        String ARGUMENT_KEY_ROLE_ID = "ActionCode.Argument.roleId";

        /**
         * 角色所在服务器ID
         */
        String ARGUMENT_KEY_SERVER_ID = "ActionCode.Argument.serverId";

        /**
         * 支付CP订单号
         */
        String ARGUMENT_KEY_PAY_ORDER_ID = "ActionCode.Argument.order";

        /**
         * 支付额外参数
         */
        String ARGUMENT_KEY_PAY_EXT = "ActionCode.Argument.ext";

        /**
         * 支付类型
         */
        String ARGUMENT_KEY_PAY_TYPE = "ActionCode.Argument.payType";
        /**
         * 支付次数
         */
        String ARGUMENT_KEY_PAY_COUNT = "ActionCode.Argument.payCount";

        String ARGUMENT_KEY_RESULT = "ActionCode.Argument.result";

        /**
         * 交互窗口按钮
         */
        String ARGUMENT_KEY_BUTTON = "ActionCode.Argument.button";

        /**
         * 注册方式
         */
        String ARGUMENT_KEY_REG_PATTERN = "ActionCode.Argument.regPattern";

        /**
         * 电话号码
         */
        String ARGUMENT_KEY_PHONE = "ActionCode.Argument.phone";

        /**
         * 账号
         */
        String ARGUMENT_KEY_ACCOUNT = "ActionCode.Argument.account";

        /**
         * 密码
         */
        String ARGUMENT_KEY_PASSWORD = "ActionCode.Argument.password";

        /**
         * 身份证
         */
        String ARGUMENT_KEY_ID_CARD = "ActionCode.Argument.idCard";

        /**
         * 消息id
         */
        String ARGUMENT_KEY_MSG_ID = "ActionCode.Argument.msgId";
        /**
         * 权限key
         */
        String ARGUMENT_KEY_PERMISSION_KEY = "ActionCode.Argument.permissionKey";

        /**
         * 权限名
         */
        String ARGUMENT_KEY_PERMISSION_NAME = "ActionCode.Argument.permissionName";

        /**
         * 原密码
         */
        String ARGUMENT_KEY_OLD_PASS = "ActionCode.Argument.oldPassword";

        /**
         * 新密码
         */
        String ARGUMENT_KEY_NEW_PASS = "ActionCode.Argument.newPassword";

        String ARGUMENT_KEY_GIFT_CODE = "ActionCode.Argument.giftCode";

        String ARGUMENT_KEY_URL = "ActionCode.Argument.url";

        String ARGUMENT_KEY_REAL_NAME = "ActionCode.Argument.realName";

        /**
         * 缓存参数的名称，在ACTION_UPDATE_CACHE中使用
         */
        String ARGUMENT_KEY_CACHE_NAME = "ActionCode.Argument.cacheName";

        /**
         * 缓存参数的值，在ACTION_UPDATE_CACHE中使用
         */
        String ARGUMENT_KEY_CACHE_VALUE = "ActionCode.Argument.cacheValue";
    }

    /**
     * 显示实名认证界面
     */
    int ACTION_SHOW_REALNAME_VERIFY = 100;

    /**
     * 请求实名认证
     */
    int ACTION_REQUEST_REALNAME_VERIFY = 200;


    /**
     * 显示绑定手机界面
     */
    int ACTION_SHOW_BIND_PHONE = 101;

    /**
     * 请求获取手机验证码
     */
    int ACTION_GET_PHONE_VERIFICATION_CODE = 201;

    /**
     * 请求绑定手机
     */
    int ACTION_REQUEST_BIND_PHONE = 202;

    /**
     * 显示修改密码页面
     */
    int ACTION_SHOW_MODIFY_PASSWORD = 102;

    /**
     * 请求修改密码
     */
    int ACTION_REQUEST_MODIFY_PASSWORD = 203;

    /**
     * 请求消息信息
     */
    int ACTION_REQUEST_MESSAGE_INFO = 204;

    /**
     * 请求修改消息状态
     */
    int ACTION_REQUEST_UPDATE_MESSAGE_STATE = 205;

    /**
     * 请求礼包信息
     */
    int ACTION_REQUEST_GIFT_INFO = 206;

    /**
     * 请求礼包码
     */
    int ACTION_REQUEST_GIFT_CODE = 207;


    /**
     * 发送找回密码短信验证码
     */
    int ACTION_GET_FIND_PWD_VERIFICATION_CODE = 208;

    /**
     * 请求验证找回密码短信验证码
     */
    int ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE = 209;

    /**
     * 请求找回密码
     */
    int ACTION_FIND_PASSWORD = 210;

    /**
     * 发送注册短信验证码
     */
    int ACTION_GET_REGISTER_VERIFICATION_CODE = 211;

    /**
     * 请求手机号注册
     */
    int ACTION_REQUEST_REGISTER_BY_PHONE = 212;

    /**
     * 请求账号注册
     */
    int ACTION_REQUEST_REGISTER_BY_ACCOUNT = 213;

    /**
     * 请求论坛信息
     */
    int ACTION_GET_BBS = 214;

    /**
     * 请求官方客服信息
     */
    int ACTION_REQUEST_CUSTOMER = 215;

    /**
     * 发送额外的手机账号验证码
     */
    int ACTION_GET_PHONE_CODE = 216;

    /**
     * 获取绑定的账号列表
     */
    int ACTION_GET_BOUND_ACCOUNT_LIST = 217;

    /**
     * 通过手机注册/登录
     */
    int ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER = 218;

    /**
     * 通过手机注册/登录发送的验证码
     */
    int ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER_CODE = 219;

    /**
     * 切换账号，打开登录界面
     */
    int ACTION_SWITCH_ACCOUNT = 110;

    /**
     * 请求权限
     */
    int ACTION_REQUEST_PERMISSION = 111;


    /**
     * 显示设置账号界面
     */
    int ACTION_SHOW_ACCOUNT_DIALOG = 112;

    /**
     * 显示找回密码界面
     */
    int ACTION_SHOW_FIND_PASSWORD_DIALOG = 113;

    /**
     * 显示绑定账号列表界面
     */
    int ACTION_SHOW_BOUND_ACCOUNT_LIST_DIALOG = 114;


    /**
     * 游客登录
     */
    int ACTION_GUEST_LOGIN = 115;

    /**
     * 打开主页Dialog
     */
    int ACTION_SHOW_HOME_DIALOG = 116;

    /**
     * 打开邮箱中心Dialog
     */
    int ACTION_SHOW_MAIL_DIALOG = 117;

    /**
     * 打开礼包中心Dialog
     */
    int ACTION_SHOW_GIFT_DIALOG = 118;

    /**
     * 打开客服中心Dialog
     */
    int ACTION_SHOW_CUSTOMER_DIALOG = 119;

    /**
     * 打开在线客服
     */
    int ACTION_GOTO_ONLINE_CUSTOMER_SERVICE = 120;


    /**
     * 显示忘记密码界面
     */
    int ACTION_SHOW_FORGET_DIALOG = 108;

    /**
     * 显示注册界面
     */
    int ACTION_SHOW_REGISTER_DIALOG = 107;

    /**
     * 显示设置账号密码界面
     */
    int ACTION_SHOW_SET_PASSWORD = 106;

    /**
     * 显示注册协议
     */
    int ACTION_SHOW_REGISTER_AGREEMENT = 105;

    /**
     * 获取账号
     */
    int ACTION_GET_ACCOUNT = 104;

    /**
     * 退出登录，清除账号
     */
    int ACTION_LOGOUT = 103;

    /**
     * 打开登录界面
     */
    int ACTION_LOGIN = 109;


    /**
     * 上传微信支付信息
     */
    int ACTION_UPLOAD_WXPAY_INFO = 300;

    /**
     * 上传支付宝支付信息
     */
    int ACTION_UPLOAD_ALIPAY_INFO = 301;

    /**
     * 上传银联支付信息
     */
    int ACTION_UPLOAD_UPMPPAY_INFO = 302;

    /**
     * 开始查询支付结果
     */
    int ACTION_REQUEST_PAY_STATE = 303;

    /**
     * 请求显示跳转微信公众号界面
     */
    int ACTION_SHOW_WXGZH_DIALOG = 304;

    /**
     * 请求创建订单
     */
    int ACTION_CREATE_ORDER = 305;

    /**
     * 平台支付
     */
    int ACTION_PLATFORM_PAYMENT = 401;

    /**
     * 显示绑定手机Dialog
     */
    int ACTION_SHOW_BIND_PHONE_DIALOG = 402;

    /**
     *显示识别手机Dialog
     */
    int ACTION_SHOW_IDENTPHONE = 501;

    /**
     * 更新缓存的值，ARGUMENT_KEY_CACHE_NAME用于指定修改的参数，ARGUMENT_KEY_CACHE_VALUE用于指定修改的值
     */
    int ACTION_UPDATE_CACHE = 601;

}
