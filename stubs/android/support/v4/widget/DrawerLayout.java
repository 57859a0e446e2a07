/*
 * Stand-in for android.support.v4.widget.DrawerLayout (support-v4 >= r13; the served r7 lacks it).
 * A FrameLayout whose children with a horizontal layout_gravity (left/start, right/end) are
 * drawers: hidden until openDrawer(gravity), hidden again by closeDrawer(gravity). No swiping.
 * Only the members BaseInnerView calls.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hideDrawers();
    }

    private void hideDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerSide(child) != 0) {
                child.setVisibility(View.GONE);
            }
        }
    }

    private int drawerSide(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int gravity = lp == null || lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0 : Gravity.getAbsoluteGravity(lp.gravity, getLayoutDirection());
        return gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /**
     * When no child is a drawer on that side, this returns null and openDrawer and closeDrawer
     * silently do nothing. The support library's DrawerLayout instead throws
     * IllegalArgumentException for a gravity with no drawer.
     */
    private View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side != 0 && drawerSide(child) == side) {
                return child;
            }
        }
        return null;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            drawer.setVisibility(View.VISIBLE);
            drawer.bringToFront();
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED also closes every drawer, as the support library does.
     */
    public void setDrawerLockMode(int lockMode) {
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            hideDrawers();
        }
    }
}
