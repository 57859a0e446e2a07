package com.jalnoren.mobile.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.common.ResLoader;

/**
 * The personal-centre frame ("yj_frame"): tabs and the content area "gr_content" into which the
 * panels are swapped.
 */
public class PlatformPanelHelper {
    private final View frameView;
    private final ViewGroup contentView;

    public PlatformPanelHelper(Activity activity) {
        ResLoader res = ResLoader.get(activity);
        // Inflated without a parent. The caller adds getFrameView to its own container.
        frameView = LayoutInflater.from(activity).inflate(res.layout("yj_frame"), null);
        contentView = (ViewGroup) frameView.findViewById(res.id("gr_content"));
    }

    public View getFrameView() {
        return frameView;
    }

    /**
     * The panel is attached before it is resumed, so the fragment containers inside it exist when
     * it resumes.
     */
    public void replaceFrameInnerContentView(FrameInnerView view, boolean isNew, int fromViewId) {
        // The helper is set before initView, so the panel can reach it while building.
        view.setmHelper(this);
        view.initView();
        // Only one panel sits in the content area at a time.
        contentView.removeAllViews();
        contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.resumeView(isNew, fromViewId);
    }
}
