/*
 * Float-menu click listener that opens the menu through XYMenuMiddleware instead of the parent's
 * default display. Every fetch of the middleware sets it to start a separate menu activity.
 * interceptShow then starts that activity with the saved extension bundle, and getCurrentMenu
 * prefers the middleware's menu once one has been created.
 */
package com.jalnoren.sdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.jalnoren.mobile.floatView.IFloatView;
import com.jalnoren.mobile.floatView.IMenu;
import com.jalnoren.mobile.floatView.IMenuMiddleware;
import com.jalnoren.mobile.floatView.listener.FloatMenuOnClickListener;

public class XYFloatMenuOnClickListener extends FloatMenuOnClickListener {

    private int menuLaunch = 0;
    private Bundle extension;

    public XYFloatMenuOnClickListener(Context context, Handler handler, IFloatView floatView, View parentView) {
        super(context, handler, floatView, parentView);
    }

    @Override
    public void setExtension(Bundle extension) {
        super.setExtension(extension);
        // The extension is also kept here because interceptShow passes it to the menu activity.
        this.extension = extension;
    }

    @Override
    protected IMenu createFragmentMenu(int menuCenterEvent) {
        return createMenuMiddlewareMenu(menuCenterEvent);
    }

    @Override
    protected IMenuMiddleware getMenuMiddlewareInstance() {
        IMenuMiddleware menuMiddleware = XYMenuMiddleware.getInstance();
        // The launch type is reset on every fetch of the shared instance, so the check in
        // interceptShow sees LAUNCH_START_ACTIVITY.
        menuMiddleware.setLaunchType(IMenuMiddleware.LAUNCH_START_ACTIVITY);
        return menuMiddleware;
    }

    @Override
    protected boolean interceptShow() {
        boolean result;
        if (getMenuMiddlewareInstance().getLaunchType() == IMenuMiddleware.LAUNCH_START_ACTIVITY) { //独立Activity 启动方式
            // mContext must be an Activity at this point, or the cast fails.
            getMenuMiddlewareInstance().startToMenuActivity((Activity) mContext, extension);
            result = true;
        }else {
            result = super.interceptShow();
        }
        return result;
    }

    @Override
    public IMenu getCurrentMenu() {
        return  getMenuMiddlewareInstance().isCreatedMenu() ? getMenuMiddlewareInstance().getCurrentMenu() : super.getCurrentMenu();
    }
}
