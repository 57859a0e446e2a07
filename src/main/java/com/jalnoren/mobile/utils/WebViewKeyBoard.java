package com.jalnoren.mobile.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a web page above the soft keyboard: when the visible part of the window shrinks by more
 * than a quarter, the content view is given the visible height; it gets its own height back when
 * the keyboard closes.
 */
public class WebViewKeyBoard {

    private final View content;

    /** The content's own layout height, taken at the first layout. */
    private Integer originalHeight;

    /**
     * This starts at 0, so the first layout always runs the check.
     */
    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        new WebViewKeyBoard(content);
    }

    private WebViewKeyBoard(View content) {
        this.content = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        if (usableHeightNow == usableHeightPrevious || lp == null) {
            return;
        }
        if (originalHeight == null) {
            // The height is recorded once, before any change, and is what gets restored; it may be
            // MATCH_PARENT (-1).
            originalHeight = lp.height;
        }
        int fullHeight = content.getRootView().getHeight();
        // The keyboard counts as open when more than a quarter of the root is hidden. For a root
        // of 1920 and a visible 1200, 720 > 480, so the content gets 1200.
        if (fullHeight - usableHeightNow > fullHeight / 4) {
            lp.height = usableHeightNow;
        } else {
            lp.height = originalHeight;
        }
        content.requestLayout();
        // Storing the height makes the layout caused by requestLayout return early instead of
        // resizing again.
        usableHeightPrevious = usableHeightNow;
    }
}
