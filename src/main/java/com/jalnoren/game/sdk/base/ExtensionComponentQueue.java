/*
 * Fans SDK calls out to a set of extension components so that one object can stand in for all of
 * them, both as a component and as a float-window menu view. The static init builds the single
 * shared instance on the first call. The constructor loads the components from ExtensionFactory,
 * sorts them by descending getOrder(), passes the context down and builds one merged menu-open
 * listener. Most forwarders return early, or return a default, when the map is null, and skip null
 * components. They merge results in different ways: stop at the first true, OR the results, chain
 * Bundles, keep the highest-order non-empty value, or wait for every component to call back.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.mobile.floatView.IFloatView;
import com.jalnoren.mobile.floatView.IMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatch for {@link IExtensionComponent} components.
 * 
 */
final class ExtensionComponentQueue implements IExtensionComponent, IExtensionMenuView {

	/**
	 * The shared instance; it stays null until the static init runs, so get() returns null before
	 * then.
	 */
	private static ExtensionComponentQueue extensionSet;
	
	/**
	 * Only the first call creates the instance. Later calls return the same object and ignore
	 * their context argument.
	 */
	static ExtensionComponentQueue init(Context context) {
		//Protect the singleton mode from concurrency. 
		synchronized (ExtensionComponentQueue.class) {
			if(null == extensionSet) {
				extensionSet = new ExtensionComponentQueue(context);
			}
		}
		return extensionSet;
	}

	static IExtensionComponent get() {
		return extensionSet;
	}


	/**
	 * After construction this map iterates in descending order. It stays null if the factory
	 * throws or returns null, and then most methods do nothing.
	 */
	private Map<String, IExtensionComponent> extensions;
	/**
	 * Set only when the component map loaded; otherwise getFloatViewMenuOpenListener() returns
	 * null.
	 */
	private IMenu.OnMenuOpenListener menuOpenListener;

	private ExtensionComponentQueue(Context context) {
		try {
			// Find all extension components.
			extensions = ExtensionFactory.getInstance().init(context);
		} catch (Exception e) {
			// The instance is still created after a failure, but with a null map it does nothing.
			e.printStackTrace();
		}
		if (extensions != null) {
			// Sort by priority.
			sortExtComponent();
			// Sorting runs first, so components receive the context in priority order.
			setContext(context);
			Log.d("current extension size:" + extensions.size());
			// Listeners are collected once, here. A component whose listener appears later is not
			// included.
			final  List<IMenu.OnMenuOpenListener> listeners = new ArrayList<IMenu.OnMenuOpenListener>();
			for (IExtensionComponent ext : extensions.values()) {
				if (ext != null && ext.getFloatWinMenuView() != null && ext.getFloatWinMenuView().getFloatViewMenuOpenListener() != null)
					listeners.add(ext.getFloatWinMenuView().getFloatViewMenuOpenListener());
			}

			/*
			 * Collects the menu open listeners of all extension components
			 * and forwards each menu open event to every one of them.
			 * */
			menuOpenListener = new IMenu.OnMenuOpenListener() {
				// Calls each listener in the order collected, which is the sorted priority order.
				public void onMenuOpen(IMenu menu) {
					for (IMenu.OnMenuOpenListener l : listeners) {
						l.onMenuOpen(menu);
					}
				}
			};
		}
	}

	/*
	 *Sort by {@link IExtensionComponent#getOrder()}. 
	 *Bigger order means higher priority. 
	 */
	private Map<String, IExtensionComponent> sortExtComponent() {
		if (extensions == null) {
			return null;
		}
		List<Map.Entry<String, IExtensionComponent>> list = new ArrayList<Map.Entry<String, IExtensionComponent>>(extensions.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String, IExtensionComponent>>() {
			@Override
			public int compare(Map.Entry<String, IExtensionComponent> o1, Map.Entry<String, IExtensionComponent> o2) {
				// Gives descending order: for orders 5 and 2, 2 - 5 = -3, so the entry with order
				// 5 sorts first. Collections.sort is stable, so equal orders keep the factory
				// map's iteration order.
				return o2.getValue().getOrder() - o1.getValue().getOrder();
			}
		});
		// A LinkedHashMap keeps the sorted insertion order for every later loop over values().
		extensions = new LinkedHashMap<String, IExtensionComponent>();
		for (Map.Entry<String, IExtensionComponent> entry : list) {
			extensions.put(entry.getKey(), entry.getValue());
		}
		return extensions;
	}
	
	/*
	 * Implementations of {@link IExtensionComponent} 
	 * */
	@Override
	public int getOrder() {
		// The queue itself reports order 0.
		return 0;
	}

	/**
	 * Unlike the other forwarders, this has no null check, so callers need a non-null map. The
	 * constructor only calls it after checking.
	 */
	public void setContext(Context ctx) {
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null)
				ext.setContext(ctx);
		}
	}

	/**
	 * Component initialisation, separate from the static init that creates the queue. Each
	 * component receives the same presenter and SDK.
	 */
	public void init(IPresenter presenter, ISDK sdk) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null)
				ext.init(presenter, sdk);
		}
	}

	public void setSDKUI(IUI sdkui) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null)
				ext.setSDKUI(sdkui);
		}
	}

	public void setActionListener(IActionListener listener) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null)
				ext.setActionListener(listener);
		}
	}

	/**
	 * Every component sees every action. None of them can stop the others from receiving it.
	 */
	public void handleExtensionAction(int action, IActionContainer container, Bundle extra) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null)
				ext.handleExtensionAction(action, container, extra);
		}
	}
	
	/*
	 * Implementations of {@link IExtensionMenuView} 
	 * */
	@Override
	public IExtensionMenuView getFloatWinMenuView() {
		// Returns itself, so callers use the queue as the merged menu view of all components.
		return this;
	}

	@Override
	public void onLoadedFloatView(Activity ctx, View floatBtnView) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && ext.getFloatWinMenuView() != null)
				ext.getFloatWinMenuView().onLoadedFloatView(ctx, floatBtnView);
		}
	}

	@Override
	public void initMenuVisible(IFloatView floatView) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && ext.getFloatWinMenuView() != null)
				ext.getFloatWinMenuView().initMenuVisible(floatView);
		}
	}

	@Override
	public boolean onFloatViewIconChanged(int gravity, int icon) {
		if (extensions == null)
			return false;
		// Stops at the first component that returns true, and lower-priority components are not
		// asked. For example, if the results would be false, true, true, only the first two
		// components are called.
		boolean rtn = false;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && ext.getFloatWinMenuView() != null) {
				boolean r = ext.getFloatWinMenuView().onFloatViewIconChanged(gravity, icon);
				if (r) {
					rtn = r;
					break;
				}
			}
		}
		return rtn;
	}

	@Override
	public void onDrawnMenuLayout(int columns, int rows) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && ext.getFloatWinMenuView() != null)
				ext.getFloatWinMenuView().onDrawnMenuLayout(columns, rows);
		}
	}

	@Override
	public void putMenuItem(IMenu menu, Map usefulViews) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && ext.getFloatWinMenuView() != null)
				ext.getFloatWinMenuView().putMenuItem(menu, usefulViews);
		}
	}

	@Override
	public void addNotAutoChangeStatusItems(List notAutoChangeStatus) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && ext.getFloatWinMenuView() != null)
				ext.getFloatWinMenuView().addNotAutoChangeStatusItems(notAutoChangeStatus);
		}
	}

	@Override
	public Bundle putFloatViewExtra(Bundle extra) {
		// With no components the caller's Bundle comes back unchanged.
		if (extensions == null)
			return extra;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && ext.getFloatWinMenuView() != null) {
				// Each component receives the Bundle returned by the one before it, and a null
				// return keeps the previous Bundle. For example, if A returns B1 and C returns
				// null, the result is B1.
				Bundle rtn = ext.getFloatWinMenuView().putFloatViewExtra(extra);
				if (rtn != null)
					extra = rtn;
			}
		}
		return extra;
	}

	@Override
	public void setupMenuView(View v, View.OnClickListener listener) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && ext.getFloatWinMenuView() != null)
				ext.getFloatWinMenuView().setupMenuView(v, listener);
		}
	}

	@Override
	public void onMenuViewClick(View v, IActionContainer container) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && ext.getFloatWinMenuView() != null)
				ext.getFloatWinMenuView().onMenuViewClick(v, container);
		}
	}

	@Override
	public void disposeMenuItems(IFloatView floatView, IMenu menu) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && ext.getFloatWinMenuView() != null)
				ext.getFloatWinMenuView().disposeMenuItems(floatView, menu);
		}
	}

	@Override
	public boolean changeFloatViewTip(IUI ui, boolean isShowTip) {
		if (extensions == null)
			return false;
		// Begins from isShowTip and passes the running value to each component. Once true it stays
		// true. For example, false, then a component returns true: later components are passed
		// true and the result is true. A null map returns false even when isShowTip is true.
		boolean rtn = isShowTip;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && ext.getFloatWinMenuView() != null) {
				boolean r = ext.getFloatWinMenuView().changeFloatViewTip(ui, rtn);
				if (!rtn)
					rtn = r;
			}
		}
		return rtn;
	}

	@Override
	public IMenu.OnMenuOpenListener getFloatViewMenuOpenListener() {
		return menuOpenListener;
	}
	
	// Run the task on every component; the callback fires once all of them have called back.
	private void executeParallel(final OnExecuteCallback callback, ParallelRunnable run) {
		// With a null or empty map the callback runs at once, on the caller's thread.
		if (extensions == null) {
			if (callback != null)
				callback.onCallback();
			return;
		}
		final int size = extensions.size();
		if (size == 0) {
			// Nothing to wait for.
			if (callback != null)
				callback.onCallback();
			return;
		}
		// A one-element array lets the anonymous callback change the count. It has no
		// synchronisation.
		final int[] index = {0};
		// Count the components that have called back.
		OnExecuteCallback executeCallback = new OnExecuteCallback() {
			@Override
			public Object onCallback() {
				index[0]++;
				// Fires only when the count equals size. With 3 components the third call-back
				// triggers it, and any later calls do not. A component that calls back twice
				// counts twice.
				if (index[0] == size && callback != null) {
					callback.onCallback();
				}
				return null;
			}
		};
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null && run != null) {
				run.run(ext, executeCallback);
			} else {
				// A null component counts as finished at once, so the count can still reach size.
				executeCallback.onCallback();
			}
		}
	}
	
	/*
	 * Tasks triggered by actions run on all components; 
	 * the given callback is invoked after every component has called back.  
	 * */
	public void onLoginFinished(final boolean isSuccess, final OnExecuteCallback callback) {
		// Every component gets the shared counting callback. The caller's callback runs after all
		// have reported, and never if one never calls back.
		executeParallel(callback, new ParallelRunnable() {
			@Override
			public void run(IExtensionComponent ext, OnExecuteCallback callback) {
				ext.onLoginFinished(isSuccess, callback);
			}
		});
	}

	/**
	 * Fire-and-forget: no callback and no waiting, unlike login and payment.
	 */
	public void submitUserData(Activity act, SDKPlayerData player) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null)
				ext.submitUserData(act, player);
		}
	}

	/**
	 * Payment continues through the callback only after every component's beforePay has called
	 * back.
	 */
	public void beforePay(final Activity act, final SDKOrderData order, final OnExecuteCallback callback) {
		executeParallel(callback, new ParallelRunnable() {
			@Override
			public void run(IExtensionComponent ext, OnExecuteCallback callback) {
				ext.beforePay(act, order, callback);
			}
		});
	}

	@Override
	public boolean onPayResult(IActionContainer container, int payType, boolean success, BaseResultBean result) {
		if (extensions == null) return false;
		// Use OR operation when multiply callbacks.
		boolean rtn = false;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				// Every component is still called after a true result, unlike
				// onFloatViewIconChanged.
				boolean r = ext.onPayResult(container, payType, success, result);
				if (!rtn) rtn = r;
			}
		}
		return rtn;
	}

	@Override
	public int getPaymentType() {
		if (extensions == null) return 0;
		int type = 0;
		// Get the payment type with highest priority.
		int order = 0;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				int t = ext.getPaymentType();
				if (t != 0 && ext.getOrder() >= order) {
					type = t;
					order = ext.getOrder();
				}
			}
		}
		return type;
	}

	@Override
	public String getPaymentDesc() {
		if (extensions == null) return null;
		String desc = null;
		// Get the payment description with highest priority.
		int order = 0;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				String t = ext.getPaymentDesc();
				if (!TextUtils.isEmpty(t) && ext.getOrder() >= order) {
					desc = t;
					order = ext.getOrder();
				}
			}
		}
		return desc;
	}

	@Override
	public String getPaymentIcon() {
		if (extensions == null) return null;
		String icon = null;
		// Get the payment icon with highest priority. 
		int order = 0;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				String t = ext.getPaymentIcon();
				if (!TextUtils.isEmpty(t) && ext.getOrder() >= order) {
					icon = t;
					order = ext.getOrder();
				}
			}
		}
		return icon;
	}

	@Override
	public void clear() {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				ext.clear();
			}
		}
	}

	@Override
	public void onActivityCreated(Activity act) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				ext.onActivityCreated(act);
			}
		}
	}

	@Override
	public void onActivityStarted(Activity act) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				ext.onActivityStarted(act);
			}
		}
	}

	@Override
	public void onActivityNewIntent(Activity act, Intent intent) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				ext.onActivityNewIntent(act, intent);
			}
		}
	}

	@Override
	public void onActivityResumed(Activity act) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				ext.onActivityResumed(act);
			}
		}
	}

	@Override
	public void onActivityPaused(Activity act) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				ext.onActivityPaused(act);
			}
		}
	}

	@Override
	public void onActivityStopped(Activity act) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				ext.onActivityStopped(act);
			}
		}
	}

	@Override
	public void onActivityDestroyed(Activity act) {
		if (extensions == null)
			return;
		for (IExtensionComponent ext : extensions.values()) {
			if (ext != null) {
				ext.onActivityDestroyed(act);
			}
		}
	}

	/**
	 * Wraps one component call so that executeParallel can run it on each component with the
	 * counting callback.
	 */
	interface ParallelRunnable {
		void run(IExtensionComponent ext, IExtensionComponent.OnExecuteCallback callback);
	}
}
