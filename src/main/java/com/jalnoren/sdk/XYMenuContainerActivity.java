/*
 * Screen for the floating menu: the base activity gets its layout from
 * xy_theme_activity_middleware via ResLoader and its middleware from the shared XYMenuMiddleware
 * instance.
 */
package com.jalnoren.sdk;

import com.jalnoren.common.ResLoader;
import com.jalnoren.mobile.floatView.BaseMenuContainerActivity;
import com.jalnoren.mobile.floatView.IMenuMiddleware;
import com.jalnoren.sdk.floatview.XYMenuMiddleware;

/**
 * 中间件
 */
public class XYMenuContainerActivity extends BaseMenuContainerActivity {
    @Override
    protected int getContentViewId() {
        return ResLoader.get(this).layout("xy_theme_activity_middleware");
    }

    @Override
    protected IMenuMiddleware getMenuMiddleware() {
        return XYMenuMiddleware.getInstance();
    }
}
