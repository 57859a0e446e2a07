/*
 * Builds a floating menu as a PopupWindow for an icon managed by an IFloatView. The constructor
 * copies the extension component, its menu view and the current user from the float view, then
 * initMenu picks the left or right content view by locationType, lets the subclass wire it in
 * setupView, sets up the window and keyboard handling, and finally calls afterInit. Every resource
 * lookup goes to floatView.getRes(), and actions go to the IActionListener given through
 * setActionListener. The context must be an Activity, because several methods cast it to one.
 */
package com.jalnoren.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jalnoren.common.SoftKeyBoardListener;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.IExtensionComponent;
import com.jalnoren.game.sdk.base.IExtensionMenuView;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.game.sdk.base.IResourceStore;
import com.jalnoren.mobile.widget.FlowRadioGroup;
import com.jalnoren.mobile.widget.InnerViewOperator;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseMenu extends PopupWindow implements IMenu, View.OnClickListener, View.OnTouchListener, IActionContainer, IResourceStore {
    /**
     * Set once by loadView from getLeftMenuView or getRightMenuView, and also used as the popup
     * content view.
     */
    private View mMenuView;
    /**
     * Measured with no size limits by initMenuWidth, which runs again on every getMenuWidth call
     * and on every setContentWidth call.
     */
    private int menuWidth;
    private int menuHeight;
    private Timer mTimer;
    private Timer mTimerLimit;
    /**
     * Volatile because the Timer thread started on dismiss writes it while callers of getLimitTime
     * read it on other threads.
     */
    private volatile int limitTime = 0;
    protected boolean isAutoClose = true;
    /**
     * Set by onClick and cleared only by resetClickMenu, so it stays true across dismissals until
     * someone resets it.
     */
    protected boolean isClick = false;

    protected int locationType = POPSHOW_LEFT;
    protected int showMode = MODE_DRAWER;
    protected Context context;
    protected IFloatView floatView;
    private OnMenuDismissListener dismissListener;
    protected IActionListener actionListener;
    protected IExtensionComponent sdkExtension;
    protected ILoginCredentials loginCredentials;
    protected IExtensionMenuView extMenuView;

    public BaseMenu(Context context, OnMenuDismissListener listener, IFloatView floatView, int locationType) {
        this(context, listener, floatView, locationType, MODE_DRAWER);
    }

    /**
     * floatView must be non-null because it is dereferenced right away. initMenu runs inside this
     * constructor, so a subclass's getLeftMenuView, getRightMenuView, setupView and afterInit run
     * before that subclass's own field initializers.
     */
    public BaseMenu(Context context, OnMenuDismissListener listener, IFloatView floatView, int locationType, int menuShowMode) {
        this.context = context;
        this.dismissListener = listener;
        this.floatView = floatView;
        this.locationType = locationType;
        this.showMode = menuShowMode;
        this.sdkExtension = floatView.getSDKExtComponent();
        if (this.sdkExtension != null) {
            extMenuView = sdkExtension.getFloatWinMenuView();
        }
        this.loginCredentials = floatView.getCurrentUser();
        // Stores the user in the shared InnerViewOperator singleton, so the menu built most
        // recently decides which credentials it holds.
        InnerViewOperator.getInstance().setLoginCredentials(loginCredentials);
        initMenu();
    }

    private void initMenu() {
        // loadView must come before setupView so the subclass finds the content view already set
        // and measured.
        loadView();
        setupView();
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setOutsideTouchable(true);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // Lets the popup take focus from the soft keyboard and resize the window when it opens,
        // which matters when the menu has input fields.
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                // Starts a countdown from 3 that drops by one every 100 ms on a Timer thread,
                // beginning at once. It reaches 2 right away and 0 about 200 ms later, then keeps
                // going below zero until cancelTimerLimit is called.
                limitTime = 3;
                mTimerLimit = new Timer();
                mTimerLimit.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        limitTime--;
                    }
                }, 0, 100);
                if (dismissListener != null) {
                    dismissListener.onMenuDismiss(BaseMenu.this);
                }
            }
        });
        // Throws ClassCastException here during construction if context is not an Activity.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener((Activity) context);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                BaseMenu.this.keyBoardShow(height);
            }

            @Override
            public void keyBoardHide(int height) {
                BaseMenu.this.keyBoardHide(height);
            }
        });
        afterInit();
    }

    private void loadView() {
        if (locationType == POPSHOW_RIGHT) {
            mMenuView = getRightMenuView();
        } else {
            mMenuView = getLeftMenuView();
        }
        setContentView(mMenuView);
        initMenuWidth();
    }

    /**
     * Hook called last in initMenu, after the window and keyboard listener are set up. The default
     * does nothing.
     */
    protected void afterInit() {

    }

    /**
     * Changes the alpha of the whole host window. dismiss sets it back to 1.
     */
    protected void setWindowBackgroundAlpha(float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    protected abstract View getLeftMenuView();

    protected abstract View getRightMenuView();

    protected View getMenuView() {
        return mMenuView;
    }

    protected abstract void setupView();

    protected void keyBoardShow(int height) {
        // Passing -1 for width and height keeps the current size and moves only the y offset. For
        // example, a 600 px keyboard gives a y offset of -300.
        update(0, -height / 2, -1, -1);
    }

    protected void keyBoardHide(int height) {
        // Puts the y offset back to 0 and keeps the size unchanged.
        update(0, 0, -1, -1);
    }

    private void initMenuWidth() {
        if (mMenuView != null) {
            // Passing the UNSPECIFIED mode constant as the spec measures the view with no size
            // limit in either direction.
            mMenuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            menuWidth = mMenuView.getMeasuredWidth();
            menuHeight = mMenuView.getMeasuredHeight();
        }
    }

    @Override
    public void setAutoClose(boolean autoClose) {
        this.isAutoClose = autoClose;
    }

    @Override
    public void setContentWidth(int menuWidth) {
        // Positive widths and MATCH_PARENT are kept, and any other value becomes WRAP_CONTENT. For
        // example, 0 becomes WRAP_CONTENT, while 320 stays 320. The view is then measured again.
        if (menuWidth <= 0 && menuWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
            menuWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setWidth(menuWidth);
        initMenuWidth();
    }

    @Override
    public void setMenuAnim(int menuAnimRes) {
        // Resource ids of zero or below are ignored and the current animation style stays.
        if (menuAnimRes > 0) {
            setAnimationStyle(menuAnimRes);
        }
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
        // Also gives the listener to the shared InnerViewOperator, so views handled there send
        // their actions to the same place.
        InnerViewOperator.getInstance().setActionListener(actionListener);
    }

    @Override
    public void cancelTimerLimit() {
        // Only stops the countdown thread, and limitTime keeps whatever value it had reached.
        if (mTimerLimit != null)
            mTimerLimit.cancel();
    }

    @Override
    public int getLimitTime() {
        return limitTime;
    }

    @Override
    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    /**
     * Empty hook for subclasses, like setItemVisible below.
     */
    @Override
    public void updateItemStatus(int id, boolean enable) {

    }

    @Override
    public void setItemVisible(int id, boolean visible) {

    }

    @Override
    public boolean isClickMenu() {
        return isClick;
    }

    @Override
    public void resetClickMenu() {
        this.isClick = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        if (x > floatView.getIconLeft()) {
            dismiss();
        }
        return false;
    }

    /**
     * Cancels any earlier timer first. The task runs at once with no delay, shrinks the float
     * icon, then cancels its own timer, so it runs a single time and the 5000 ms period is never
     * used.
     */
    protected void startTimer() {
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                floatView.getFloatViewTouchListener().setFloatSmall(true);
                cancelTimer();
            }
        }, 0, 5000);
    }

    protected void cancelTimer() {
        if (mTimer != null)
            mTimer.cancel();
    }

    @Override
    public int getMenuWidth() {
        initMenuWidth();
        return menuWidth;
    }

    @Override
    public int getMenuHeight() {
        initMenuWidth();
        return mMenuView.getHeight();
    }

    @Override
    public int getShowMode() {
        return showMode;
    }

    @Override
    public void close() {
        this.dismiss();
    }

    @Override
    public Activity getActivity() {
        return (Activity) context;
    }

    @Override
    public int getType() {
        return TYPE_POPUP;
    }

    @Override
    public String getContainerClass() {
        return this.getClass().getName();
    }

    @Override
    public void notifyDataChanged(int dataType, Object data) {
    }

    /**
     * Final, so each subclass action goes through here. The action is dropped when no listener is
     * set.
     */
    @Override
    public final void sendAction(int actionId, Bundle data) {
        if (actionListener != null) {
            actionListener.handleAction(actionId, this, data);
        }
    }

    @Override
    public IActionContainer getParentContainer() {
        return null;
    }

    @Override
    public void setParentContainer(IActionContainer parent) {

    }

    @Override
    public void dismiss() {
        // Sets the window alpha back to fully opaque before super.dismiss, which fires the
        // OnDismissListener that starts the countdown.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
        super.dismiss();
    }

    @Override
    public boolean allowAccess() {
        return false;
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void setExtra(Bundle extra) {

    }

    @Override
    public Map<View, FlowRadioGroup.GroupParams> getMenuGroupParams() {
        return null;
    }

    @Override
    public void onClick(View v) {
        isClick = true;
    }

    @Override
    public final int loadLayout(String name) {
        return floatView.getRes().loadLayout(name);
    }

    @Override
    public final int loadId(String name) {
        return floatView.getRes().loadId(name);
    }

    @Override
    public final int loadDrawable(String name) {
        return floatView.getRes().loadDrawable(name);
    }

    @Override
    public final int loadStyle(String name) {
        return floatView.getRes().loadStyle(name);
    }

    @Override
    public final int loadString(String name) {
        return floatView.getRes().loadString(name);
    }

    @Override
    public final int loadColor(String name) {
        return floatView.getRes().loadColor(name);
    }

    @Override
    public final int loadDimen(String name) {
        return floatView.getRes().loadDimen(name);
    }

    @Override
    public final int loadAnim(String name) {
        return floatView.getRes().loadAnim(name);
    }

    @Override
    public String getString(String strName) {
        return floatView.getRes().getString(strName);
    }
}
