/*
 * Describes the floating icon that menus attach to: its position and size, screen measurements,
 * current user and game, menu item state, resources and lifecycle. BaseMenu reads the icon's left
 * edge, the resource store, the touch listener, the extension component and the user from it, and
 * BaseMenuMiddleware uses its click listener.
 */
package com.jalnoren.mobile.floatView;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;

import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.IExtensionComponent;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.game.sdk.base.IResourceStore;
import com.jalnoren.mobile.floatView.listener.IFloatViewClickListener;
import com.jalnoren.mobile.floatView.listener.IFloatViewTouchListener;

public interface IFloatView {
    static final int GRAVITY_LEFT = 10013;
    static final int GRAVITY_RIGHT = 10022;
    /**
     * The item ids below work as plain keys to compare by equality, not as combinable bit flags.
     * Seen as multiples of 16, 48 equals 16 | 32, so joining them with OR would not keep them
     * apart.
     */
    static final int DEFAULT_AUTO_ZOOM_TIME = 3;
    /**
     * 信息，充值/消费
     */
    static final int MENU_ITEM_MESSAGE = 1 << 5;
    /**
     * 领取礼包
     */
    static final int MENU_ITEM_GIFT = 48;
    /**
     * 玩家中心
     */
    static final int MENU_ITEM_ACCOUNT = 16;
    /**
     * 客服中心
     */
    static final int MENU_ITEM_CUSTOMER_SERVICE = 1 << 6;
    /**
     * 预留
     */
    static final int MENU_ITEM_EXT = 96;
    /**
     * 微信
     */
    static final int MENU_ITEM_WEIXIN = 80;

    /**
     * 是否开启剪裁区域
     *
     * @return
     */
    boolean isClippingEnabled();

    /**
     * 获取游戏ID
     *
     * @return
     */
    int getCurrentGameId();

    void setCurrentGameId(int currentGameId);

    /**
     * 启动浮点窗口
     */
    void startFloatView(Activity act, IActionListener handler);

    Point getPosition();

    int getViewType();

    void setViewType(int type);

    /**
     * BaseMenu reads this once in its constructor and passes it to InnerViewOperator.
     */
    ILoginCredentials getCurrentUser();

    void setCurrentUser(ILoginCredentials user);

    /**
     * 移动浮点窗口到指定位置
     *
     * @param x
     * @param y
     * @param fromTouch 移动动作是否由点击屏幕触发
     */
    void moveTo(int x, int y, boolean fromTouch);

    void setActionListener(IActionListener actionListener);

    void onDestroyFloatView();

    int getIconWidth();

    int getIconHeight();

    /**
     * @return 屏幕宽度，横屏时取高度
     */
    int getScreenWidth();

    /**
     * @return 屏幕高度，横屏时取宽度
     */
    int getScreenHeight();

    /**
     * @return 屏幕垂直方向偏移，有虚拟按键时rotation=0或180时会有垂直方向偏移
     */
    int getScreenOffsetX();

    /**
     * @return 屏幕方向旋转角度，0度，90度，180度和270度
     */
    int getScreenRotation();

    /**
     * 浮点窗口icon左坐标
     *
     * @return
     */
    int getIconLeft();

    /**
     * BaseMenu.startTimer calls setFloatSmall(true) on this to shrink the icon.
     */
    IFloatViewTouchListener getFloatViewTouchListener();

    IFloatViewClickListener getFloatViewClickListener();

    void setOpenMenuListener(IMenu.OnMenuOpenListener openListener);

    int getMenuHeight();

    void loadNormalIcon();

    void updateGuideView(boolean show);

    void setRedPoint(boolean show);

    boolean isShowRedPoint();

    void setExtension(Bundle extraData);

    void setSDKExtComponent(IExtensionComponent component);

    /**
     * May be null, and BaseMenu checks for that before asking it for an extension menu view.
     */
    IExtensionComponent getSDKExtComponent();

    void changeMenuStatus(int menuId, boolean isVisible);

    void notifyMenuItemChanged(int id, boolean enable, boolean isNew);

    void setMenuTipNumber(int menuId, int number);

    void refreshStatus();

    boolean getMenuVisible(int key);

    void changeFloatViewState(boolean visible, int xPos);

    void setMenuVisible(int key, boolean visible);

    /**
     * Every resource lookup in BaseMenu goes through this store.
     */
    IResourceStore getRes();

    int getMenuTipNumber(int key);

    boolean getMenuStatus(int key);

    void pause();

    void resume();

}
