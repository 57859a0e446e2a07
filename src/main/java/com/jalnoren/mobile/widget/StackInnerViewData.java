package com.jalnoren.mobile.widget;

/**
 * One entry of the panel stack: the panel id and its view.
 */
public class StackInnerViewData {
    /**
     * Both fields are final, so an entry stays bound to one view.
     */
    private final int viewId;
    private final FrameInnerView frameInnerView;

    public StackInnerViewData(int viewId, FrameInnerView view) {
        this.viewId = viewId;
        this.frameInnerView = view;
    }

    public int getViewId() {
        return viewId;
    }

    public FrameInnerView getFrameInnerView() {
        return frameInnerView;
    }
}
