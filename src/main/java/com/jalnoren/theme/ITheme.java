package com.jalnoren.theme;

import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.ISDK;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.mobile.floatView.IFloatView;

/**
 * 定义主题方案的一些方法，适用于自定义一套主题方案时使用
 * 可根据不同主题方案进行UI自定义仅供参考
 *
 *
 * @notice 使用时必须配合 ThemeFactory 工厂类方法配合使用
 */
public interface ITheme {

    /**
     * 设置父主题 (如果需要在自定义主题中使用系统默认主题的 UI 请设置一个父类)
     * 注意：如果不关心系统的默认主题，请勿进行此操作
     *
     * @param theme 父类主题
     */
    void setParentTheme(ITheme theme);

    /**
     * 获取主题名
     */
    String getThemeName();

    /**
     * 获取 SDKFloatView
     */
    IFloatView getFloatView();

    /**
     * 获取主题UI方案
     */
    IUI getThemeUI();

    /**
     * 获取主题 ActionListener 方案
     */
    IActionListener getActionListener(ISDK sdk);


    /**
     * 获取菜单所使用的布局
     */
    String floatViewMenu(int position);

    /**
     * 获取SDK定义的悬浮窗模式 (101 yj*, 102 df*)
     */
    int getFloatViewMenuMode();
    /**
     * 获取悬浮窗显示位置
     */
    int getFloatViewWindowGravity();

    /**
     * 获取悬浮窗 弹窗模式窗口大小
     */
    int[] getFloatViewWindowSize();

    /**
     * 获取悬浮窗 弹窗动态宽度
     */
    int[] getFloatViewWindowSize(int pageCode);

    /**
     * 自定义 登录loading布局
     */
    int getProgressLayout();

    /**
     * progress 图标
     */
    int getProgressIcon();

    /**
     * progress 背景图片
     */
    int getProgressBackground();

    /**
     * progress 动画样式
     */
    int getProgressAnim();

    /**
     * progress 文字颜色
     */
    int getProgressTextColor();

    /**
     * progress 大小
     */
    int[] getProgressSize();

    /**
     * 公告布局,默认使用 yj_annouce_dialog
     */
    String bulletinLayout();

    /**
     * 登录欢迎视图
     */
    String loginWelcomeLayout();

    /**
     * 账号显示弹框
     */
    String accountShowLayout();

    /**
     * 已绑定账号列表
     */
    String bindAccountLayout();

    /**
     * 找回密码
     */
    String findPwdLayout();

    /**
     * 在绑定列表中，点击重置密码，显示布局
     */
    String findPwdAccountItemLayout();


    /**
     * Deprecated
     * 忘记密码
     */
    @Deprecated
    String forgetPwdLayout();


    /**
     * 客服坐席列表
     */
    String customerServiceLayout();

    /**
     * 客服坐席子项视图
     */
    String customerServiceItemLayout();

    /**
     * 登录页面
     */
    String loginLayout();

    /**
     * 点击登录历史记录弹窗
     */
    String loginHistoryAccountItemLayout();

    /**
     * 注册
     */
    String registerLayout(int mode);

    /**
     * 消息提示
     */
    String messageTipsLayout();

    /**
     * 设置密码
     */
    String setPwdLayout();

    /**
     * 欢迎视图
     */
    String welcomeLayout();

    /**
     * 绑定手机号
     */
    String bindPhoneLayout();


    /**
     * 更改密码
     */
    String changePwdLayout();

    /**
     * 退出
     */
    String exitLayout();

    /**
     * 实名认证
     */
    String realNameLayout();

    /**
     * 礼包广场
     */
    String giftLayout();

    /**
     * 礼包广场详情页
     */
    String giftDetailLayout();

    /**
     * 激活码
     */
    String giftCodeLayout();

    /**
     * 官网
     */
    String homeLayout();

    /**
     * 公众号
     */
    String gzhLayout();

    /**
     * 消息中心
     */
    String mailLayout();

    /**
     * 消息中心详情页
     */
    String mailDetailLayout();

    /**
     * reason,返回不同支付页面
     */
    String payLayout(String reason);

    /**
     * 用户协议
     */
    String agreementLayout();

    /**
     * 提示框
     */
    String tipLayout();

    /**
     * 联系客服
     */
    String onlineServiceLayout();

    /**
     * 自客户模式下完成登录后的主页布局
     */
    String getPersonCenterHomeLayout();

    /**
     * 自客户模式下完成登录后的邮件信息界面
     */
    String getPersonCenterMailLayout();

    /**
     * 自客户模式下完成登录后的礼包布局
     */
    String getPersonCenterGiftLayout();

    /**
     * 自客户模式下完成登录后的微信客服布局
     */
    String getPersonCenterWechatLayout();

    /**
     * 自客户模式下完成登录后的在线客服客服布局
     */
    String getPersonCenterCustomerServiceLayout();
}
