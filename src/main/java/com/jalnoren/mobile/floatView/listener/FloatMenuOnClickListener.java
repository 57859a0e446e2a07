/*
 * Turns a tap on the float ball into showing or toggling its menu, and reports menu show and hide
 * to the handler. The constructor fixes the show mode from the theme and derives the drawer
 * offsets from the icon width. onClick then either opens one dialog or navbar menu placed by the
 * theme's gravity, or builds both drawer menus lazily and lets handlePosition toggle the one on
 * the side given by setGravity. Each show that gets past the early checks runs through the
 * six-argument showMenu, which calls onPopShow to post HANDLER_POP_SHOW and restart the idle timer
 * that later posts HANDLER_POP_AUTO_HINT. Fragment and middleware menus report dismissal back
 * through onMenuDismiss.
 */
package com.jalnoren.mobile.floatView.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.mobile.floatView.IFloatView;
import com.jalnoren.mobile.floatView.IMenu;
import com.jalnoren.mobile.floatView.IMenuMiddleware;
import com.jalnoren.mobile.floatView.SDKMenu;
import com.jalnoren.mobile.floatView.page.MenuPageContainer;
import com.jalnoren.mobile.utils.Constants;
import com.jalnoren.theme.ITheme;
import com.jalnoren.theme.ThemeFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 悬浮球菜单点击监视器
 */
@SuppressWarnings({"all"})
public class FloatMenuOnClickListener implements IFloatViewClickListener, IMenu.OnMenuDismissListener {

    protected IActionListener mActionListener;
    private IMenu mViewLeft;
    private IMenu mViewRight;
    protected Handler mHandler;
    protected int mGravity = IFloatView.GRAVITY_LEFT;
    protected IFloatView mFloatView;
    protected int leftOffset;
    protected int rightOffset;
    protected Context mContext;
    private boolean mIsPopShow = false;
    private View mParentView;
    protected IMenu.OnMenuOpenListener menuOpenListener;
    private int showMode = IMenu.MODE_DRAWER;
    private boolean isAutoClose = true;
    private Timer mTimer;
    private int mCnt;

    public FloatMenuOnClickListener(Context context, Handler handler, IFloatView floatView, View parentView) {
        super();
        this.mContext = context;
        this.mHandler = handler;
        this.mFloatView = floatView;
        this.mParentView = parentView;
        // The mode is read once here; only drawer mode dismisses menus automatically, while the
        // other modes post a zoom request instead (see autoDismiss).
        showMode = getShowMode();
        isAutoClose = showMode == IMenu.MODE_DRAWER;
        setupOffset();
    }

    // Left menus open half an icon plus the offset right of the ball's x, and right menus half an
    // icon minus the offset; for a 100 px icon and offset 25, leftOffset is 75 and rightOffset is
    // 25.
    private void setupOffset() {
        int off = getMenuOffset();
        int floatViewWidth = mFloatView.getIconWidth();
        leftOffset = (floatViewWidth / 2) + off;
        rightOffset = (floatViewWidth / 2) - off;
    }

    // Subclasses can override this to shift drawer menus; setupOffset and the rightOffset check in
    // handlePosition both read it.
    protected int getMenuOffset() {
        return 25;
    }

    public boolean isAutoClose() {
        return isAutoClose;
    }

    // Falls back to drawer mode when isSupportDialogMode is false; getLeftMenu and getRightMenu
    // call this again rather than reading showMode.
    protected int getShowMode() {
        return isSupportDialogMode() ? ThemeFactory.get().getFloatViewMenuMode() : IMenu.MODE_DRAWER;
    }

    @Override
    public int getMenuHeight() {
        // Reports 0 until the left menu has been built by a click or by setExtension.
        return mViewLeft == null ? 0 : mViewLeft.getMenuHeight();
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    @Override
    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    @Override
    public void setPopToHint(boolean isShow) {
        // The flag is the inverse of isShow, and only a true isShow closes both menus.
        mIsPopShow = !isShow;
        if (isShow) {
            close(IFloatView.GRAVITY_LEFT);
            close(IFloatView.GRAVITY_RIGHT);
        }
    }

    // Any gravity other than GRAVITY_LEFT is treated as the right menu.
    private void close(int gravity) {
        if (gravity == IFloatView.GRAVITY_LEFT) {
            if (mViewLeft != null && mViewLeft.isShowing()) {
                mViewLeft.dismiss();
            }
        } else {
            if (mViewRight != null && mViewRight.isShowing()) {
                mViewRight.dismiss();
            }
        }
    }

    @Override
    public void startTimer() {
        // Restarts the idle count from zero. The task runs at once and then every 100 ms on the
        // timer's own thread, so the 50th run, about 4.9 s later, posts HANDLER_POP_AUTO_HINT with
        // obj true and stops; calling again before then discards the old timer and pushes the hint
        // back.
        mCnt = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new java.util.Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCnt++;
                if (mCnt >= 50) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = true;
                    msg.what = Constants.HANDLER_POP_AUTO_HINT;
                    mHandler.sendMessage(msg);
                    cancelTimer();
                }
            }
        }, 0, 100);
    }

    @Override
    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCnt = 0;
    }

    @Override
    public void menuAutoDismiss() {
        autoDismiss(mViewLeft);
        autoDismiss(mViewRight);
    }

    // In drawer mode the menu is dismissed; otherwise HANDLER_FLOAT_AUTO_ZOOM is posted once per
    // existing menu, so two built menus give two messages.
    private void autoDismiss(IMenu menu) {
        if (menu != null) {
            if (isAutoClose()) {
                menu.dismiss();
            } else {
                mHandler.sendEmptyMessage(Constants.HANDLER_FLOAT_AUTO_ZOOM);
            }
        }
    }

    @Override
    public void update() {
        // Closes whichever menu is showing; nothing is built here.
        if (mViewLeft != null || mViewRight != null) {
            close(IFloatView.GRAVITY_LEFT);
            close(IFloatView.GRAVITY_RIGHT);
        }
    }

    @Override
    public void setExtension(Bundle extension) {
        // Only dialog and navbar modes take extras, and the left menu is built here if no click
        // has built it yet, so extras can arrive before the first show.
        if (showMode == IMenu.MODE_DIALOG || showMode == IMenu.MODE_NAVBAR) {
            mViewLeft = getMenu(IMenu.POPSHOW_LEFT, mViewLeft);
            if (mViewLeft != null) {
                mViewLeft.setExtra(extension);
            }
        }
    }

    @Override
    public void setOpenMenuListener(IMenu.OnMenuOpenListener listener) {
        menuOpenListener = listener;
    }

    @Override
    public IMenu getCurrentMenu() {
        // The left menu wins when both report showing; the result is null when neither is built or
        // showing.
        if (mViewLeft != null || mViewRight != null) {
            if (mViewLeft != null && mViewLeft.isShowing()) {
                return mViewLeft;
            } else if (mViewRight != null && mViewRight.isShowing()) {
                return mViewRight;
            }
        }
        return null;
    }

    @Override
    public boolean isSupportDialogMode() {
        // A subclass returning false forces drawer mode through getShowMode.
        return true;
    }

    @Override
    public void destroy() {
        // Only menus that are showing are dismissed; the menu objects are kept for reuse.
        closeShowingMenu(mViewLeft);
        closeShowingMenu(mViewRight);
    }

    private void closeShowingMenu(IMenu menu) {
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        }
    }

    @Override
    public final void onClick(View v) {
        //隐藏悬浮球动效
        mFloatView.updateGuideView(false);
        // In dialog and navbar modes a click while the menu is showing does nothing; in drawer
        // mode the click toggles through handlePosition.
        if (showMode == IMenu.MODE_DIALOG ||
                showMode == IMenu.MODE_NAVBAR) {
            if (mViewLeft == null || !mViewLeft.isShowing()) {
                mViewLeft = getMenu(IMenu.POPSHOW_LEFT, mViewLeft);
                showDialogMenu(mViewLeft);
            }
        } else {
            // Both drawer menus are built before handlePosition, which reads both whatever the
            // gravity.
            mViewLeft = getMenu(IMenu.POPSHOW_LEFT, mViewLeft);
            mViewRight = getMenu(IMenu.POPSHOW_RIGHT, mViewRight);
            handlePosition();
        }
    }

    protected void showDialogMenu(IMenu menu) {
        ITheme theme = ThemeFactory.get();
        int[] size = theme.getFloatViewWindowSize();
        int gravity = theme.getFloatViewWindowGravity();
        int contentWidth = 0;
        // The theme's window size wins; otherwise the width is the dialog dimen plus ten
        // elevations, so 300 px with a 4 px elevation gives 340.
        if (size != null && size.length > 0) {
            contentWidth = size[0];
        } else {
            int width = mContext.getResources().getDimensionPixelSize(ResLoader.get(mContext).dimen("yj_floatview_menu_dialog_width_size"));
            int elevation = mContext.getResources().getDimensionPixelSize(ResLoader.get(mContext).dimen("yj_bg_dialog_elevation_size"));
            contentWidth = width + (elevation * 2 * 5);
        }
        // Anim 0 selects the scale animation in getMenuAnim, and x and y are 0, so placement rests
        // on the theme gravity.
        showMenu(menu, gravity, 0, 0, getMenuAnim(0), contentWidth);
    }

    private IMenu getMenu(int type, IMenu menu) {
        // Builds only when null and wires the action listener at that moment, so a later
        // setActionListener call does not reach a menu already built.
        if (menu == null) {
            if (type == IMenu.POPSHOW_LEFT) {
                menu = getLeftMenu();
            } else {
                menu = getRightMenu();
            }
            if (menu != null) {
                menu.setActionListener(mActionListener);
            }
        }
        return menu;
    }

    protected IMenu getLeftMenu() {
        IMenu menu;
        // Navbar mode uses a fragment page container; otherwise an SDKMenu gets the show mode and
        // the auto-close flag, which the right menu does not receive.
        if (getShowMode() == IMenu.MODE_NAVBAR) {
            menu = createFragmentMenu(IMenu.POPSHOW_LEFT);
        } else {
            menu = new SDKMenu(mContext, this, mFloatView, IMenu.POPSHOW_LEFT, showMode);
            menu.setAutoClose(isAutoClose());
        }
        return menu;
    }

    protected IMenu getRightMenu() {
        IMenu menu;
        if (getShowMode() == IMenu.MODE_NAVBAR) {
            menu = createFragmentMenu(IMenu.POPSHOW_RIGHT);
        } else {
            menu = new SDKMenu(mContext, this, mFloatView, IMenu.POPSHOW_RIGHT);
        }
        return menu;
    }

    protected IMenu createFragmentMenu(int type) {
        MenuPageContainer menu = new MenuPageContainer();
        // The context is cast here, so this path needs an Activity context.
        menu.setActivity((Activity) mContext);
        menu.setFloatView(mFloatView);
        menu.setDismissListener(this);
        return menu;
    }

    protected IMenu createMenuMiddlewareMenu(int type) {
        IMenu menu;
        IMenuMiddleware middleware = getMenuMiddlewareInstance();
        // With no middleware this falls back to a fragment menu; getMenuMiddlewareInstance returns
        // null in this class, so subclasses supply one by overriding it.
        if (middleware == null) {
            menu = createFragmentMenu(type);
        } else {
            middleware.setContext(mContext);
            middleware.setActionListener(mActionListener);
            middleware.setOpenListener(menuOpenListener);
            middleware.setFloatView(mFloatView);
            middleware.setGravity(type);
            middleware.setDismissListener(this);
            menu = middleware.getPageContainerMenu((Activity) mContext);
        }
        return menu;
    }

    protected IMenuMiddleware getMenuMiddlewareInstance() {
        return null;
    }

    private void handlePosition() {
        Point point = mFloatView.getPosition();
        mViewLeft.setClippingEnabled(mFloatView.isClippingEnabled());
        mViewRight.setClippingEnabled((mFloatView.isClippingEnabled()));
        switch (mGravity) {
            case IFloatView.GRAVITY_LEFT: {
                // A second click on the same side closes the open menu instead of reopening it.
                if (mViewLeft != null && mViewLeft.isShowing()) {
                    mViewLeft.dismiss();
                    break;
                }
                // A positive limit time turns the click into a no-op; showMenu sets it to 3 after
                // each show.
                if (mViewLeft.getLimitTime() > 0) {
                    return;
                }
                mFloatView.loadNormalIcon();
                showMenu(mViewLeft, point.x + leftOffset, point.y);
                break;
            }
            case IFloatView.GRAVITY_RIGHT: {
                if (mViewRight != null && mViewRight.isShowing()) {
                    mViewRight.dismiss();
                    break;
                }
                if (mViewRight.getLimitTime() > 0) {
                    return;
                }
                mFloatView.loadNormalIcon();
                // rightOffset equals minus the offset only when half the icon width was 0 at
                // construction, so the offsets are recomputed once the icon has a width.
                if (rightOffset == -getMenuOffset()) {
                    setupOffset();
                }
                // The right menu's right edge lands rightOffset past the ball's x: at x 980, with
                // width 400 and rightOffset 25, it opens at 605.
                showMenu(mViewRight, point.x - (mViewRight.getMenuWidth() - rightOffset), point.y);
            }
        }
    }

    private void showMenu(IMenu menu, int x, int y) {
        // Drawer menus open at a fixed gravity with the slide animation for their side and a
        // content width of 0.
        showMenu(menu, 51, x, y, getMenuAnim(menu == mViewLeft ? IFloatView.GRAVITY_LEFT : IFloatView.GRAVITY_RIGHT), 0);
    }

    protected final void showMenu(IMenu menu, int gravity, int x, int y, int anim, int width) {
        // Nothing is shown once the host Activity is finishing, destroyed or restricted, or when a
        // subclass intercepts; the open listener hears of the menu before it is refreshed and
        // shown.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()
                    || ((Activity) mContext).isDestroyed()
                    || mContext.isRestricted()) {
                return;
            }
        }
        if (interceptShow()) {
            return;
        }
        if (menuOpenListener != null) {
            menuOpenListener.onMenuOpen(menu);
        }
        menu.refreshView();
        menu.setMenuAnim(anim);
        menu.setContentWidth(width);
        menu.showAtLocation(mParentView, gravity, x, y);
        // After showing, the limit time is set to 3 and its countdown cancelled, then onPopShow
        // posts the show message and restarts the idle timer.
        menu.setLimitTime(3);
        menu.cancelTimerLimit();
        onPopShow();
    }

    /**
     * 拦截菜单弹出显示
     */
    protected boolean interceptShow() {
        return false;
    }

    @Override
    public void onPopShow() {
        mIsPopShow = true;
        Message msg = mHandler.obtainMessage();
        msg.obj = true;
        msg.what = Constants.HANDLER_POP_SHOW;
        mHandler.sendMessage(msg);
        startTimer();
    }

    @Override
    public void onPopHide() {
        // Posts HANDLER_POP_HINT with obj false, the counterpart of the show message sent by
        // onPopShow.
        Message msg = mHandler.obtainMessage();
        msg.what = Constants.HANDLER_POP_HINT;
        msg.obj = false;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onMenuDismiss(IMenu menu) {
        onPopHide();
    }

    protected int getMenuAnim(int gravity) {
        String animName;
        // Zero or less picks the scale style; GRAVITY_LEFT picks the left slide style and any
        // other positive value the right one, each looked up by name through ResLoader.
        if (gravity <= 0) {
            animName = "FloatViewPopAnimScale";
        } else {
            String name = "right";
            if (gravity == IFloatView.GRAVITY_LEFT) {
                name = "left";
            }
            animName = "FloatViewPopAnimHorizontal_" + name;
        }
        return ResLoader.get(mContext).style(animName);
    }

}
