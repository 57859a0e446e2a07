package com.jalnoren.mobile.floatView;

import android.os.Bundle;
import android.view.View;

import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.mobile.widget.FlowRadioGroup;

import java.util.Map;

/**
 * Float menu window
 */
public interface IMenu {
    /*
     * the float menu opened in this location.
	 */
    static final int POPSHOW_RIGHT = 10003;
    /**
     * Value differs in digit count from POPSHOW_RIGHT; only equality with POPSHOW_RIGHT matters in
     * BaseMenu.
     */
    static final int POPSHOW_LEFT = 100023;

    /**
     * the float menu opened in 'drawer' mode.
     */
    static final int MODE_DRAWER = 100;
    /**
     * the float menu opened in 'dialog' mode.
     */
    static final int MODE_DIALOG = 101;
    /**
     * the float menu opened in 'navigation bar' mode.
     */
    static final int MODE_NAVBAR = 102;

    boolean isShowing();

    void showAtLocation(View parent, int gravity, int x, int y);

    void dismiss();

    void setTipNumber(int id, int tipNum);

    void notifyItem(int id);

    /**
     * set menu close mode,true auto close,false manual close.
     */
    void setAutoClose(boolean isAutoClose);

    /**
     * set menu width.
     *
     * @param menuWidth
     */
    void setContentWidth(int menuWidth);

    /**
     * set menu enter animation.
     *
     * @param menuAnimRes
     */
    void setMenuAnim(int menuAnimRes);

    /**
     * set menu callback.
     */
    void setActionListener(IActionListener actionListener);

    /**
     * get menu internal view width.
     *
     * @return
     */
    int getMenuWidth();

    /**
     * get menu internal view height.
     *
     * @return
     */
    int getMenuHeight();

    /**
     * get menu show mode. MODE_DRAWER or MODE_NAVBAR
     *
     * @return
     */
    int getShowMode();

    /**
     * refresh menu items when show menu or reShow menu.
     */
    void refreshView();

    /**
     * set extra data.
     *
     * @param extraData
     */
    void setExtra(Bundle extraData);

    /**
     * 刷新悬浮窗上的提示
     */
    void refreshFloatViewRedTip();

    /**
     * BaseMenu treats this as a countdown that decrements every 100 ms, not as seconds.
     */
    void setLimitTime(int second);

    /**
     * Stops the countdown started on dismiss.
     */
    void cancelTimerLimit();

    int getLimitTime();

    void updateItemStatus(int id, boolean enable);

    void setItemVisible(int id, boolean visible);

    boolean isClickMenu();

    void resetClickMenu();

    void setClippingEnabled(boolean enable);

    Map<View, FlowRadioGroup.GroupParams> getMenuGroupParams();

    /**
     * Notified after the popup has been dismissed.
     */
    static interface OnMenuDismissListener {
        void onMenuDismiss(IMenu menu);
    }

    /**
     * Notified when a menu is opened.
     */
    static interface OnMenuOpenListener {
        void onMenuOpen(IMenu menu);
    }


}
