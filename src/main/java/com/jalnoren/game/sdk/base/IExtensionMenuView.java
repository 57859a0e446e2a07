package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.mobile.floatView.IFloatView;
import com.jalnoren.mobile.floatView.IMenu;

import java.util.List;
import java.util.Map;

/**
 * Float window menu extension bound to one IExtensionComponent type E.
 */
public interface IExtensionMenuView<E extends IExtensionComponent> {
    /**
     * Return value reports whether the icon change was handled here.
     */
    public boolean onFloatViewIconChanged(final int gravity,final int icon);

    /**
     * 加载悬浮窗
     * @param activity
     * @param fw
     */
    public void onLoadedFloatView(Activity activity, View fw);

    /**
     * 处理菜单点击事件
     * @param view
     */
    public void onMenuViewClick(View view, IActionContainer actionContainer);

    /**
     * 设置拓展菜单样式
     * @param view
     * @param listener
     */
    public void setupMenuView(View view, View.OnClickListener listener);

    /**
     * 设置不需改变状态的菜单项
     * @param notAutoChangeStatusItems
     */
    public void addNotAutoChangeStatusItems(List<Integer> notAutoChangeStatusItems);

    /**
     * 悬浮窗菜单初始化
     * @param floatingView
     */
    public void initMenuVisible(IFloatView floatingView);

    /**
     * 拓展悬浮窗菜单样式
     * @param iMenu
     * @param extras
     */
    public void putMenuItem(IMenu iMenu, Map extras);

    /**
     * 释放菜单资源
     * @param iFloatView
     * @param iMenu
     */
    public void disposeMenuItems(IFloatView iFloatView, IMenu iMenu);

    /**
     * 悬浮窗菜单打开监听
     */
    public IMenu.OnMenuOpenListener getFloatViewMenuOpenListener();

    /**
     * 悬浮窗透传参数
     * @param extra
     */
    public Bundle putFloatViewExtra(Bundle extra);

    /**
    * 悬浮窗是否显示红点
    * @param isShowTip
    */
    public boolean changeFloatViewTip(IUI ui, boolean isShowTip);
    /**
    * 悬浮窗尺寸获取回调
    * @param columns
    * @param rows
    */
    public void onDrawnMenuLayout(int columns, int rows);
}
