/*
 * Hosts a menu inside its own activity. onCreate sets the layout, asks the middleware to show the
 * menu with this activity as both owner and dismiss listener, then reports the open. The dismiss
 * callback reports back to the middleware and finishes the activity.
 */
package com.jalnoren.mobile.floatView;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that hosts the middleware's menu; it finishes with the exit animation once the menu is
 * dismissed.
 */
public abstract class BaseMenuContainerActivity extends Activity implements IMenu.OnMenuDismissListener {

    protected IMenu menu;

    protected abstract int getContentViewId();

    protected abstract IMenuMiddleware getMenuMiddleware();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        menu = getMenuMiddleware().showActivityMenu(this, this);
        getMenuMiddleware().onMenuOpen(menu);
    }

    @Override
    public void onMenuDismiss(IMenu menu) {
        getMenuMiddleware().onMenuDismiss(menu);
        // A dismiss that arrives while the activity is already finishing does not call finish
        // again or replay the exit animation.
        if (!isFinishing()) {
            finish();
            overridePendingTransition(0, getMenuMiddleware().getExitAnim());
        }
    }
}
