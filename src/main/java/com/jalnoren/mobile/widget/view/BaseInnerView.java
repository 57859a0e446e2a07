/*
 * An abstract base for screens built on FrameInnerView that also act as action containers and
 * resource stores. Subclasses supply their layout through getBaseView; the final getParentView
 * locks the side drawer before calling it. User actions leave through sendAction to the
 * IActionListener, and results come back through notifyDataChanged, which does nothing by default.
 * Every resource lookup goes through ResLoader against the hosting Activity, so the context given
 * to the constructor must be an Activity. The drawer is looked up lazily in groupView and cached.
 */
package com.jalnoren.mobile.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.game.sdk.base.IResourceStore;
import com.jalnoren.mobile.ActionContainerSet;
import com.jalnoren.mobile.widget.FrameInnerView;

public abstract class BaseInnerView extends FrameInnerView implements IActionContainer, IResourceStore {

    /**
     * Builds this screen's whole view. It is called from getParentView after the drawer has been
     * locked.
     */
    protected abstract View getBaseView(LayoutInflater inflater);

    private Context mContext;
    private Bundle mArguments;

    public void setArguments(Bundle bundle) {
        mArguments = bundle;
    }

    protected Bundle getArguments() {
        return mArguments;
    }

    /**
     * The context is kept and later cast to Activity by getActivity, so any other kind of context
     * fails at the first resource or activity lookup.
     */
    public BaseInnerView(Context context) {
        super(context);
        this.mContext = context;
    }

    public BaseInnerView(Context context, Bundle arguments) {
        this(context, arguments, null);
    }

    public BaseInnerView(Context context, View groupView) {
        this(context, null, groupView);
    }

    public BaseInnerView(Context context, Bundle arguments, View groupView) {
        this(context);
        setArguments(arguments);
        this.groupView = groupView;
    }


    @Override
    protected final View getParentView(LayoutInflater inflater) {
        // The drawer lookup depends on groupView, which the constructors set. Without a groupView,
        // the lock is skipped.
        lockDrawer();
        return getBaseView(inflater);
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initChildView(View view) {

    }

    @Override
    protected void resume(boolean isNew, int fromViewId) {

    }

    protected IActionListener actionListener;

    public void setActionListener(IActionListener listener) {
        actionListener = listener;
    }

    protected ILoginCredentials loginCredentials;

    public void setLoginCredentials(ILoginCredentials credentials) {
        loginCredentials = credentials;
    }

    private DrawerLayout drawerLayout;
    protected View groupView;

    /**
     * The result is cached after the first hit. A null groupView, or an id that is not found,
     * gives null, which turns every drawer method into a no-op; a miss is retried on the next
     * call.
     */
    private DrawerLayout getDrawerLayout() {
        if (groupView != null && drawerLayout == null) {
            drawerLayout = (DrawerLayout) groupView.findViewById(loadId("main_drawer_layout"));
        }
        return drawerLayout;
    }

    protected void openDrawer() {
        if (getDrawerLayout() != null) {
            // A non-null return from getDrawerLayout means the field is now set, so using the
            // field directly here is sound.
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    protected void closeDrawer() {
        if (getDrawerLayout() != null) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    protected void unlockDrawer() {
        if (getDrawerLayout() != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    protected void lockDrawer() {
        if (getDrawerLayout() != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public Activity getActivity() {
        return ((Activity) mContext);
    }

    @Override
    public int getType() {
        return TYPE_ACTIVITY;
    }

    @Override
    public String getContainerClass() {
        // getClass is not overridden by super, so this is the runtime subclass's name.
        return super.getClass().getName();
    }

    @Override
    public void close() {
        // Unregisters first, then finishes the whole Activity. Subclasses override this to go back
        // a screen instead.
        remove();
        getActivity().finish();
    }

    protected void remove() {
        ActionContainerSet.get().remove(this);
    }

    @Override
    public void notifyDataChanged(int action, Object data) {

    }

    @Override
    public void sendAction(int action, Bundle data) {
        // Without a listener the action is dropped silently.
        if (actionListener != null)
            actionListener.handleAction(action, this, data);
    }

    private IActionContainer parentContainer;

    @Override
    public IActionContainer getParentContainer() {
        return parentContainer;
    }

    @Override
    public void setParentContainer(IActionContainer parent) {
        parentContainer = parent;
    }

    @Override
    public boolean isShowing() {
        // True only while the hosting Activity exists and is neither finishing nor destroyed.
        return (getActivity() != null) && (!getActivity().isFinishing())
                && (!getActivity().isDestroyed());
    }

    @Override
    public boolean allowAccess() {
        // Always false for this base class.
        return false;
    }

    // 布局资源加载实现
    @Override
    public final int loadLayout(String name) {
        // Every loader method resolves a resource by name against the Activity on each call.
        return ResLoader.get(getActivity()).layout(name);
    }

    @Override
    public final int loadId(String name) {
        return ResLoader.get(getActivity()).id(name);
    }

    @Override
    public final int loadDrawable(String name) {
        return ResLoader.get(getActivity()).drawable(name);
    }

    @Override
    public final int loadStyle(String name) {
        return ResLoader.get(getActivity()).style(name);
    }

    @Override
    public final int loadString(String name) {
        return ResLoader.get(getActivity()).string(name);
    }

    @Override
    public final int loadColor(String name) {
        return ResLoader.get(getActivity()).color(name);
    }

    @Override
    public final int loadDimen(String name) {
        return ResLoader.get(getActivity()).dimen(name);
    }

    @Override
    public final int loadAnim(String name) {
        return ResLoader.get(getActivity()).anim(name);
    }

    @Override
    public final String getString(String name) {
        return ResLoader.get(getActivity()).getString(name);
    }

}
