/*
 * Contract for the float ball's touch handler: a View.OnTouchListener bound to a context, handler
 * and float view that exposes the docked position and takes flags for the shrunk state, an open
 * pop, the move timer and a saved position.
 */
package com.jalnoren.mobile.floatView.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.jalnoren.mobile.floatView.IFloatView;

public interface IFloatViewTouchListener extends View.OnTouchListener {

    void setPopShow(boolean isShow);

    void onDestroy();

    void setFloatSmall(boolean isSmall);

    /**
     * Posts obj isHint with the given what to the handler, if one is set.
     */
    void isFloatHint(boolean isHint, int what);

    void setStartTimer(boolean start);

    void setFloatViewOnTouch(Context context, Handler handler, IFloatView floatView);

    int getX();

    int getY();

    void notifyChange();

    void setRecodePosition(boolean flag, int x, int y);

    boolean isRecodePosition();

    boolean isPopShow();
}
