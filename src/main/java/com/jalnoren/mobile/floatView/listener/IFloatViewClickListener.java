/*
 * Contract for the float ball's click handler: on top of View.OnClickListener it manages the menus
 * a click opens, the idle timer started when one shows and the pop show and hide notices, and
 * takes the action listener, gravity and extras those menus use.
 */
package com.jalnoren.mobile.floatView.listener;

import android.os.Bundle;
import android.view.View;

import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.mobile.floatView.IMenu;

public interface IFloatViewClickListener extends View.OnClickListener {

    void update();

    void startTimer();

    void cancelTimer();

    void destroy();

    IMenu getCurrentMenu();

    boolean isSupportDialogMode();

    void onPopShow();

    void onPopHide();

    int getMenuHeight();

    /**
     * Expects IFloatView.GRAVITY_LEFT for left; any other value is treated as right.
     */
    void setGravity(int gravity);

    void setActionListener(IActionListener listener);

    void setPopToHint(boolean isShow);

    void menuAutoDismiss();

    void setExtension(Bundle extension);

    void setOpenMenuListener(IMenu.OnMenuOpenListener listener);
}
