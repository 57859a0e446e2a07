/*
 * A text view that rotates through a list of titles and reports each switch and each tap by index.
 * setTextContent replaces the list and shows the first title. start then schedules switchTask,
 * which advances the index and posts itself again every SWITCH_INTERVAL. The schedule is removed
 * before every change and when the view is detached.
 */
package com.jalnoren.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text view that shows a list of titles one after another and reports which title was tapped.
 */
public class SwitchTextView extends TextView implements View.OnClickListener {

    /**
     * This is the time in milliseconds that each title stays on screen.
     */
    private static final long SWITCH_INTERVAL = 3000L;

    private final List<String> contents = new ArrayList<>();
    private int index;
    private OnTextItemClickListener itemClickListener;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            // The index wraps to the start. With three titles, index 2 goes back to 0.
            index = (index + 1) % contents.size();
            setText(contents.get(index));
            if (itemClickListener != null) {
                itemClickListener.showNext(index);
            }
            // The task posts itself again, so the rotation goes on until the callbacks are
            // removed.
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public SwitchTextView(Context context) {
        this(context, null);
    }

    public SwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setTextItemClickListener(OnTextItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the titles and shows the first one; the cycling starts only when start is true.
     */
    public void setTextContent(List<String> list, boolean start) {
        // The pending switch is removed first, so it cannot read the list while it is being
        // replaced.
        removeCallbacks(switchTask);
        contents.clear();
        if (list != null) {
            contents.addAll(list);
        }
        index = 0;
        // An empty or null list leaves the view blank.
        setText(contents.isEmpty() ? "" : contents.get(0));
        if (start) {
            start();
        }
    }

    public int getContentSize() {
        return contents.size();
    }

    /**
     * Cycles only when there is more than one title.
     */
    public void start() {
        removeCallbacks(switchTask);
        // One title or none stays still, and switchTask never runs on an empty list.
        if (contents.size() > 1) {
            postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Callbacks are removed on detach, so the task does not keep running for a view that is
        // off screen.
        removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // A tap reports the title that is showing at that moment, and it is ignored while the list
        // is empty.
        if (itemClickListener != null && !contents.isEmpty()) {
            itemClickListener.onItemClick(index);
        }
    }

    public interface OnTextItemClickListener {
        void showNext(int index);

        void onItemClick(int position);
    }
}
