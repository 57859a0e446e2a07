/*
 * Drags the float ball with the finger and, on release, snaps it to the nearer screen edge and
 * reports the result to the handler. One shared instance holds the gesture state: the raw start
 * point from ACTION_DOWN, the docked position in mScreenX and mScreenY, and the live position in
 * dx and dy, computed on each move. setFloatViewOnTouch must bind the handler and float view and
 * cache the screen size before touches arrive, and notifyChange re-reads the size after it
 * changes. On ACTION_UP a release within 10 px of the start counts as a tap and is passed on to
 * the view's own click handling; anything longer is a drag and is consumed.
 */
package com.jalnoren.mobile.floatView.listener;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.mobile.floatView.IFloatView;
import com.jalnoren.mobile.utils.Constants;

public class FloatViewTouchListener implements IFloatViewTouchListener {

    /**
     * Shared by every caller of getInstance, so state from one float view carries over until
     * onDestroy resets it.
     */
    private static FloatViewTouchListener instance;
    private int lastX, lastY;
    /**
     * 实时更新floatView 的xyloc
     */
    private int dx, dy;
    private int mScreenX, mScreenY;

    private int screenWidth;
    private int screenHeight;

    private Handler mHander;
    private IFloatView mFloatView;
    private Context mContext;
    private boolean mIsFloatSmall = false;
    private boolean mIsPopShow = false;
    private boolean mIsStartTimer = false;
    /**
     * Starts false, so moves are ignored until the first ACTION_UP sets it; a touch on a shrunk
     * ball sets it false again.
     */
    private boolean mIsSendMsg;

    private boolean isRecodePosition = false;
    /**
     * A saved position is applied only once: x on a move while docked on the right at x 0, and y
     * as soon as setRecodePosition gets a nonzero y.
     */
    private int recodeX;
    private int recodeY;
    private int mGravity = IFloatView.GRAVITY_LEFT;


    public static FloatViewTouchListener getInstance() {
        if (instance == null) {
            instance = new FloatViewTouchListener();
        }
        return instance;
    }


    @Override
    public void setFloatViewOnTouch(Context context, Handler handler, IFloatView floatView) {
        this.mHander = handler;
        this.mFloatView = floatView;
        this.mContext = context;
        notifyChange();
    }

    @Override
    public void setFloatSmall(boolean isSmall) {
        this.mIsFloatSmall = isSmall;
    }

    @Override
    public boolean isRecodePosition() {
        return isRecodePosition;
    }

    @Override
    public void notifyChange() {
        screenWidth = mFloatView.getScreenWidth();
        screenHeight = mFloatView.getScreenHeight();
    }

    @Override
    public int getX() {
        return mScreenX;
    }

    @Override
    public int getY() {
        return mScreenY;
    }

    @Override
    public void setStartTimer(boolean start) {
        mIsStartTimer = start;
    }

    @Override
    public void setRecodePosition(boolean recode, int x, int y) {
        this.isRecodePosition = recode;
        this.recodeX = x;
        this.recodeY = y;
        // A y of 0 means there is no saved y; the saved x waits until ACTION_MOVE.
        if (y != 0) {
            dy = recodeY;
            mScreenY = recodeY;
        }
    }

    @Override
    public void setPopShow(boolean isShow) {
        mIsPopShow = isShow;
    }

    @Override
    public boolean isPopShow() {
        return mIsPopShow;
    }

    private Message floatViewToGo(View v, MotionEvent event, Message msg) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        /**
         * 悬浮球所在位置
         */
        if (location[0] < screenWidth >> 1) {
            mScreenX = 0;
            mFloatView.moveTo(mScreenX, mScreenY, true);
            msg.what = Constants.HANDLER_POSITION_LEFT;
            mGravity = IFloatView.GRAVITY_LEFT;

        } else {
            int iconWidth = mFloatView.getIconWidth();
            mScreenX = screenWidth - iconWidth;
            mFloatView.moveTo(mScreenX + mFloatView.getScreenOffsetX(), mScreenY, true);
            msg.what = Constants.HANDLER_POSITION_RIGHT;
            mGravity = IFloatView.GRAVITY_RIGHT;
        }
        return msg;
    }

    @Override
    public void isFloatHint(boolean isHint, int what) {
        if (mHander != null) {
            Message msg = mHander.obtainMessage();
            msg.obj = isHint;
            msg.what = what;
            mHander.sendMessage(msg);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A shrunk ball only asks to be restored (10021) and consumes the event without
                // starting a drag; mIsSendMsg stays false so the following moves are ignored. The
                // start point is still taken, so the release is judged from this gesture.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                if (mIsFloatSmall) {
                    Message msg = mHander.obtainMessage();
                    msg.what = Constants.HANDLER_FLOAT_SMALL;
                    msg.obj = false;
                    mHander.sendMessage(msg);
                    mIsSendMsg = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Posts HANDLER_FLOAT_MOVE once per setStartTimer(true), even when the move itself
                // is then ignored.
                if (mIsStartTimer) {
                    Message message = mHander.obtainMessage();
                    message.what = Constants.HANDLER_FLOAT_MOVE;
                    mHander.sendMessage(message);
                    mIsStartTimer = false;
                }
                if (!mIsSendMsg) {
                    return false;
                }
                if (mIsPopShow) {
                    return false;
                }
                if (isRecodePosition) {
                    // Each saved coordinate is used once and then zeroed.
                    if (lastX != 0 && mScreenX == 0 && mGravity == IFloatView.GRAVITY_RIGHT && recodeX != 0) {
                        mScreenX = recodeX;
                        recodeX = 0;
                    }
                    if (lastY != 0 && mScreenY == 0 && recodeY != 0) {
                        mScreenY = recodeY;
                        recodeY = 0;
                    }
                }

                /**
                 * (dx,dy)是floatView的实时坐标
                 */
                dx = (int) event.getRawX() - lastX + mScreenX;
                dy = (int) event.getRawY() - lastY + mScreenY;

                // From API 24 only the far edge along the longer axis is capped: in portrait at
                // 1080x2340 with a 120 px icon, dy stops at 2220.
                if (Build.VERSION.SDK_INT >= 24) {
                    int iconWidth = mFloatView.getIconWidth();
                    if (screenWidth > screenHeight) {
                        if (dx > screenWidth - iconWidth) {
                            dx = screenWidth - iconWidth;
                        }
                    } else {
                        if (dy > screenHeight - iconWidth) {
                            dy = screenHeight - iconWidth;
                        }
                    }
                }

                // Right-docked positions exclude the screen offset, so it is added back before
                // moving, as floatViewToGo does.
                if (mGravity == IFloatView.GRAVITY_RIGHT) {
                    dx += mFloatView.getScreenOffsetX();
                }
                /**
                 * 执行拖动动作
                 */
                mFloatView.moveTo(dx, dy, false);
                break;
            case MotionEvent.ACTION_UP:
                mIsSendMsg = true;
                /**
                 * btnfunc被移动后，mScreen仍为原来的位置，需要刷新
                 */
                mScreenY = dy;

                Message msg = mHander.obtainMessage();
                msg = floatViewToGo(v, event, msg);
                // Under 10 px on both axes is a tap, posted with obj false; false is then returned
                // so the view can still deliver its click. A drag posts obj true and consumes the
                // event.
                if ((Math.abs((int) event.getRawX() - lastX) < 10) && (Math.abs((int) event.getRawY() - lastY) < 10)) {
                    /*
                     * 判定为点击
                     */
                    msg.obj = false;
                    mHander.sendMessage(msg);
                } else {
                    msg.obj = true;
                    mHander.sendMessage(msg);
                    return true;
                }

        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Resets to the left side at the origin for the next float view, and lets go of the
        // Activity it was bound to.
        mContext = null;
        lastX = 0;
        lastY = 0;
        dx = 0;
        dy = 0;
        mScreenX = 0;
        mScreenY = 0;
        mGravity = IFloatView.GRAVITY_LEFT;
    }

}
