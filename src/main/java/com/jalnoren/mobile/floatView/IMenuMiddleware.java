/*
 * Defines the contract for configuring, creating, showing and tracking float menus, either inside
 * the current activity or by starting a menu activity.
 */
package com.jalnoren.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.game.sdk.base.IActionListener;

public interface IMenuMiddleware {
    /**
     * Default launch hands out page-container menus directly. With the start-activity type,
     * BaseMenuMiddleware returns null from getPageContainerMenu and calls onPopShow when a menu
     * opens.
     */
    static final int LAUNCH_DEFAULT = 0;
    static final int LAUNCH_START_ACTIVITY = 1;

    void setContext(Context context);

    void setFloatView(IFloatView floatView);

    void setActionListener(IActionListener actionListener);

    void setDismissListener(IMenu.OnMenuDismissListener dismissListener);

    void setOpenListener(IMenu.OnMenuOpenListener openListener);

    void setGravity(int gravity);

    IMenu getCurrentMenu();

    void startToMenuActivity(Activity act, Bundle data);

    int getEnterAnim();

    int getExitAnim();

    IMenu showActivityMenu(Activity act, IMenu.OnMenuDismissListener dismiss);

    IMenu getPageContainerMenu(Activity activity);


    boolean isCreatedMenu();

    void onMenuDismiss(IMenu menu);

    void onMenuOpen(IMenu menu);

    void setLaunchType(int type);

    int getLaunchType();
}
