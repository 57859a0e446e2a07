/*
 * Base for the pages that the menu container swaps in. The container hands each page its menu and
 * activity through attachMenu before adding it. Subclasses build their view in
 * onCreateContentView, and the built view is kept in contentView. Nested fragments are swapped by
 * id name in the child fragment manager.
 */
package com.jalnoren.mobile.floatView.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.mobile.floatView.IMenu;
import com.jalnoren.mobile.fragment.BaseFragment;

/**
 * A page of the navigation menu, embedded in the menu's page container.
 */
public abstract class BaseMenuChildPage extends BaseFragment {

    protected Activity activity;
    protected IMenu menu;
    protected View contentView;

    /**
     * Called by the menu before the page is added.
     */
    void attachMenu(IMenu menu, Activity activity) {
        this.menu = menu;
        this.activity = activity;
    }

    @Override
    protected int getThemeStyle() {
        return 0;
    }

    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    protected final View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so subclasses can reach the view after creation; it stays null until this runs.
        contentView = onCreateContentView(inflater, container, savedInstanceState);
        return contentView;
    }

    /**
     * Called when the menu is shown again.
     */
    public void refreshView() {
    }

    protected void replaceFragment(String containerIdName, BaseFragment fragment) {
        // commitAllowingStateLoss lets the swap run even after the host has saved its state, but
        // the change is lost if that state is restored.
        getChildFragmentManager().beginTransaction()
                .replace(loadId(containerIdName), fragment).commitAllowingStateLoss();
    }

    protected void removeFragment(BaseFragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
