/*
 * Detects the soft keyboard from the decor view's visible display frame on every global layout.
 * The first layout only records a baseline height. Later layouts compare against the last recorded
 * height, and only a change larger than THRESHOLD reports keyBoardShow (shrink) or keyBoardHide
 * (grow) with the difference and moves the baseline.
 */
package com.jalnoren.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of the activity window: a drop of more than 200 px means the soft
 * keyboard opened, a rise of more than 200 px that it closed.
 */
public class SoftKeyBoardListener {

    private static final int THRESHOLD = 200;

    private final View rootView;

    private int rootViewVisibleHeight;

    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // 0 means no baseline yet, so the first layout never reports.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Baseline 1920 and now 1100: the difference is 820 > 200, so keyBoardShow(820)
                // and the baseline becomes 1100. A later 1920 gives keyBoardHide(820). A change of
                // 150 is ignored and leaves the baseline as it was.
                if (rootViewVisibleHeight - visibleHeight > THRESHOLD) {
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // The baseline moves even with no listener, so a listener set later starts
                    // from the current state.
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > THRESHOLD) {
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.listener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
