/*
 * A popup window that looks up its resources by name in the activity it is currently shown in.
 * Every load method builds a ResLoader for currentContext at call time and returns the matching
 * resource id, and getString returns text instead. setCurrentContext must come first, and
 * switching activities only needs a new call to it.
 */
package com.jalnoren.mobile.widget;

import android.app.Activity;
import android.widget.PopupWindow;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.IResourceStore;

/**
 * PopupWindow that resolves its resources by name against the activity it is currently shown in.
 */
public class FixedPopupWindow extends PopupWindow implements IResourceStore {

    private Activity currentContext;

    /**
     * The constructor is protected, so only subclasses create windows.
     */
    protected FixedPopupWindow() {
        super();
    }

    /**
     * Must be called before any load method; the lookups run against this activity.
     */
    public void setCurrentContext(Activity activity) {
        this.currentContext = activity;
    }

    @Override
    public int loadLayout(String name) {
        // The loader is fetched on each call rather than cached, so it always follows the last
        // context that was set.
        return ResLoader.get(currentContext).layout(name);
    }

    @Override
    public int loadDrawable(String name) {
        return ResLoader.get(currentContext).drawable(name);
    }

    @Override
    public int loadString(String name) {
        return ResLoader.get(currentContext).string(name);
    }

    @Override
    public int loadId(String name) {
        return ResLoader.get(currentContext).id(name);
    }

    @Override
    public int loadStyle(String name) {
        return ResLoader.get(currentContext).style(name);
    }

    @Override
    public int loadColor(String name) {
        return ResLoader.get(currentContext).color(name);
    }

    @Override
    public int loadDimen(String name) {
        return ResLoader.get(currentContext).dimen(name);
    }

    @Override
    public int loadAnim(String name) {
        return ResLoader.get(currentContext).anim(name);
    }

    @Override
    public String getString(String name) {
        // This method returns the resolved text itself, where every load method above returns an
        // id.
        return ResLoader.get(currentContext).getString(name);
    }
}
