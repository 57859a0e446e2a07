/*
 * Menu middleware whose menu runs in XYMenuContainerActivity and is built as an XYMenuContainer.
 * Its enter and exit animations are looked up by resource name through ResLoader.
 */
package com.jalnoren.sdk.floatview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.common.ResLoader;
import com.jalnoren.mobile.floatView.BaseMenuMiddleware;
import com.jalnoren.mobile.floatView.IMenu;
import com.jalnoren.sdk.XYMenuContainerActivity;

public class XYMenuMiddleware extends BaseMenuMiddleware {

    private static XYMenuMiddleware instance;

    /**
     * The instance is created lazily under a class lock, so concurrent first calls share one
     * object.
     */
    public static XYMenuMiddleware getInstance() {
        synchronized (XYMenuMiddleware.class) {
            if (instance == null) {
                instance = new XYMenuMiddleware();
            }
        }
        return instance;
    }

    @Override
    protected Intent getMenuActivityIntent(Activity activity, Bundle extension) {
        return new Intent(activity, XYMenuContainerActivity.class);
    }

    @Override
    protected IMenu getMenuInstance() {
        return new XYMenuContainer();
    }

    @Override
    public int getEnterAnim() {
        return ResLoader.get(context).anim("xy_menu_in_bottom");
    }

    @Override
    public int getExitAnim() {
        return ResLoader.get(context).anim("xy_menu_out_bottom");
    }
}
