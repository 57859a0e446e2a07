/*
 * Builds the page-container float menu and keeps track of it for a float view. Its setters supply
 * the context, float view, listeners, gravity and launch type, and createMenu turns
 * getMenuInstance into a wired menu that it stores as currentMenu. In the activity flow,
 * startToMenuActivity saves its Bundle and starts the subclass's intent, and then showActivityMenu
 * builds the menu, hands it that Bundle and shows it. The class is also an open and dismiss
 * listener and passes both events on to the listeners set from outside.
 */
package com.jalnoren.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.mobile.floatView.page.MenuPageContainer;

public abstract class BaseMenuMiddleware implements IMenuMiddleware, IMenu.OnMenuDismissListener, IMenu.OnMenuOpenListener {
    protected IMenu currentMenu;
    private IMenu.OnMenuDismissListener dismissListener;
    private IMenu.OnMenuOpenListener openListener;
    protected Context context;
    protected IFloatView floatView;
    private IActionListener actionListener;
    protected int gravity;
    /**
     * Controls getPageContainerMenu, which returns null unless this is LAUNCH_DEFAULT, and
     * onMenuOpen, which notifies the click listener only for LAUNCH_START_ACTIVITY.
     */
    private int launchType = LAUNCH_DEFAULT;
    /**
     * Holds the Bundle from the last startToMenuActivity whose intent was not null, for
     * showActivityMenu to pass to the menu.
     */
    protected Bundle menuExtra;

    protected BaseMenuMiddleware() {
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setFloatView(IFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setDismissListener(IMenu.OnMenuDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void setOpenListener(IMenu.OnMenuOpenListener openListener) {
        this.openListener = openListener;
    }

    @Override
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public IMenu getCurrentMenu() {
        return currentMenu;
    }

    @Override
    public void startToMenuActivity(Activity act, Bundle data) {

        Intent intent = getMenuActivityIntent(act, data);
        if (intent != null) {
            menuExtra = data;
            act.startActivity(intent);
            // getEnterAnim returns 0 by default, so no transition is applied unless a subclass
            // returns a positive resource id. The exit animation is 0 here.
            if (getEnterAnim() > 0) {
                act.overridePendingTransition(getEnterAnim(), 0);
            }
        }
    }

    protected abstract Intent getMenuActivityIntent(Activity act, Bundle data);

    @Override
    public int getEnterAnim() {
        return 0;
    }

    @Override
    public int getExitAnim() {
        return 0;
    }

    @Override
    public IMenu showActivityMenu(Activity act, IMenu.OnMenuDismissListener dismiss) {
        IMenu menu = createMenu(act, dismiss);
        // setLimitTime and cancelTimerLimit are called before show so the countdown is reset to 3
        // and stopped while the menu is visible.
        menu.setExtra(menuExtra);
        //显示menu 的时候重置 取消延时
        menu.setLimitTime(3);
        menu.cancelTimerLimit();
        ((MenuPageContainer) menu).show(act);
        return menu;
    }

    @Override
    public IMenu getPageContainerMenu(Activity activity) {
        // Passes this object as the dismiss listener, so dismissals reach onMenuDismiss and then
        // the outside listener.
        return launchType != LAUNCH_DEFAULT ? null : createMenu(activity, BaseMenuMiddleware.this);
    }


    @Override
    public boolean isCreatedMenu() {
        return currentMenu != null;
    }

    protected IMenu createMenu(Activity activity, IMenu.OnMenuDismissListener dialog) {
        // getMenuInstance must return a MenuPageContainer, or the casts below throw
        // ClassCastException. Each call makes a new menu and replaces currentMenu.
        IMenu container = getMenuInstance();
        ((MenuPageContainer) container).setActivity(activity);
        ((MenuPageContainer) container).setFloatView(floatView);
        ((MenuPageContainer) container).setDismissListener(dialog);
        ((MenuPageContainer) container).setActionListener(actionListener);
        currentMenu = container;
        return currentMenu;
    }

    protected IMenu getMenuInstance() {
        return new MenuPageContainer();
    }

    @Override
    public void setLaunchType(int launchType) {
        this.launchType = launchType;
    }

    @Override
    public int getLaunchType() {
        return launchType;
    }

    @Override
    public void onMenuOpen(IMenu menu) {
        Log.d("show menu, current type==" + launchType);
        if (openListener != null) {
            openListener.onMenuOpen(menu);
        }
        if (launchType == LAUNCH_START_ACTIVITY) {
            floatView.getFloatViewClickListener().onPopShow();
        }
    }

    @Override
    public void onMenuDismiss(IMenu menu) {
        Log.d("close menu");
        if (dismissListener != null) {
            dismissListener.onMenuDismiss(menu);
        }
    }


}
