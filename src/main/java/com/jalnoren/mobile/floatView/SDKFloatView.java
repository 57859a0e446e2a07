/*
 * Shows a floating icon for an Activity in a popup window, shrinks it to a left or right edge icon
 * after a short countdown, keeps it placed through rotation and system UI changes, and holds
 * per-item menu state for the menu it opens. startFloatView must run first: it inflates and shows
 * the window, measures the icon and screen, creates the menu maps, attaches the listeners and
 * starts the countdown and orientation listening. The shared touch listener and the lazily built
 * click listener are handed mHandler, and its message codes drive the show, hide, shrink and move
 * handlers here. onDestroyFloatView undoes the start and clears isInit, which gates resume, pause
 * and the wiring of the touch listener.
 */
package com.jalnoren.mobile.floatView;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.IExtensionComponent;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.game.sdk.base.IResourceStore;
import com.jalnoren.mobile.floatView.listener.FloatMenuOnClickListener;
import com.jalnoren.mobile.floatView.listener.FloatViewTouchListener;
import com.jalnoren.mobile.floatView.listener.IFloatViewClickListener;
import com.jalnoren.mobile.floatView.listener.IFloatViewTouchListener;
import com.jalnoren.mobile.floatView.listener.OrientationListener;
import com.jalnoren.mobile.utils.Constants;
import com.jalnoren.mobile.utils.ScreenUtils;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.mobile.widget.FixedPopupWindow;
import com.jalnoren.mobile.widget.TipRadioButton;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * SDK的悬浮窗实现
 */

public class SDKFloatView extends FixedPopupWindow implements IFloatView,
		View.OnSystemUiVisibilityChangeListener,
		OrientationListener.OnOrientationListener {

	/**
	 * Activity the window is shown over, set in startFloatView; resources, the decor view, screen
	 * metrics and both listeners are taken from it, so most methods need a start first.
	 */
	protected Activity context;
	protected ILoginCredentials userInfo;
	protected IActionListener actionListener;
	protected IExtensionComponent sdkExtension;
	/**
	 * First child of the decor view; it anchors showAtLocation and is passed to the click listener
	 * when that listener is created.
	 */
	protected View parentView;
	/**
	 * Built lazily by getFloatViewClickListener and cleared on a fresh start, so a new listener
	 * picks up the current Activity and parent view.
	 */
	private IFloatViewClickListener mFloatViewOnClickListener;
	/**
	 * Real screen size in pixels, read on each start; resetOrientation swaps the pair so the
	 * larger value is the width while in landscape.
	 */
	protected int screenWidth, screenHeight;
	/**
	 * Natural size of floatView measured in setupData; move clamps against it and rightStartX is
	 * derived from it.
	 */
	private int iconWidth, iconHeight;
	/**
	 * 菜单是否显示
	 */
	private boolean mIsPopMenuShow;
	/**
	 * 引导图动画
	 */
	protected View animationGuide;
	/**
	 * 减小透明的距离右侧还剩多长
	 */
	private int rightOffset = 0;
	/**
	 * 菜单位置，10013为左侧，10022为右侧
	 */
	private int mGravity = GRAVITY_LEFT;
	/**
	 * 屏幕方向，0为横屏，1为竖屏
	 */
	private int screenOrientation = -1;
	/**
	 * 屏幕位置点
	 */
	private Point positionPoint;
	/**
	 * Assigned only when createView inflates the default layout, so a layout supplied through
	 * getFloatLayout leaves the previous value in place.
	 */
	protected View floatView;
	/**
	 * Only stored and returned by setViewType and getViewType.
	 */
	private int gameViewType = 0;
	/**
	 * 是否已经进行初始化
	 */
	private boolean isInit = false;
	/**
	 * 菜单可见性集合
	 */
	private Map<Integer, Boolean> menuVisible;
	/**
	 * 菜单状态集合
	 */
	private Map<Integer, Boolean> menuStatus;
	/**
	 * 菜单带有数字标记集合
	 */
	private Map<Integer, Integer> menuTipNumber;
	/**
	 * 菜单悬浮窗展示布局
	 */
	private View floatLayout;
	/**
	 * 消息处理器
	 */
	protected final Handler mHandler = new Handler() {
		// Dispatches the Constants message codes to their handlers, and any other code goes to the
		// dealMessage hook. The final check means an open menu always stops the shrink countdown,
		// whatever message arrived.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case Constants.HANDLER_FLOAT_SMALL:
					// 浮窗恢复大透明度
					handleFloatViewEnlarge();
					break;

				case Constants.HANDLER_POP_SHOW:
					// 菜单展示
					handlePopShow();
					break;

				case Constants.HANDLER_POP_HINT:
					// 菜单隐藏
					handlePopHide();
					break;

				case Constants.HANDLER_RUNONFOREGROUND:
					// 活动位于前端
					handleRunOnForeground();
					break;

				case Constants.HANDLER_RUNONBACKGROUND:
					// 活动位于背后
					handleRunOnBackground();
					break;

				// msg.what itself becomes mGravity, and the rest of the class compares mGravity
				// with GRAVITY_LEFT and GRAVITY_RIGHT, so the right edge icon is chosen only when
				// this code equals GRAVITY_RIGHT.
				case Constants.HANDLER_POSITION_LEFT:
				case Constants.HANDLER_POSITION_RIGHT:
					// 改变菜单位置
					handleSetMenuGravity(msg.what);
					break;

				// A drag stops the countdown, and it runs again only when another handler calls
				// startTimer.
				case Constants.HANDLER_FLOAT_MOVE:
					// 停止计时
					cancelTimer();
					break;

				case Constants.HANDLER_POP_AUTO_HINT:
					getFloatViewClickListener().menuAutoDismiss();
					break;

				case Constants.HANDLER_FLOAT_AUTO_ZOOM:
					handleAutoZoomFloatView();
					break;

				case Constants.HANDLER_POPDISMISS:
					getFloatViewTouchListener().setPopShow(false);
					break;

				default:
					dealMessage(msg);
					break;
			}
			if (mIsPopMenuShow) {
				cancelTimer();
			}
		}
	};

	/**
	 * Shrinks to the edge icon at once instead of waiting for the countdown to reach 30.
	 */
	protected void handleAutoZoomFloatView() {
		setSmallBackground();
		cancelTimer();
	}

	/**
	 * Restarts the countdown only while the icon is still full size, makes the layout visible
	 * again and clears the pop flags set while in the background.
	 */
	protected void handleRunOnForeground() {
		if (!mIsFloatViewSmall) {
			startTimer();
		}
		floatLayout.setVisibility(View.VISIBLE);

		getFloatViewClickListener().setPopToHint(false);
		getFloatViewTouchListener().setPopShow(false);

	}

	/**
	 * Hides the whole layout. If the current menu was opened by a click, that click state is
	 * reset; otherwise setPopToHint(true) goes to the click listener, and handleRunOnForeground
	 * later sets it back to false.
	 */
	protected void handleRunOnBackground() {
		floatLayout.setVisibility(View.GONE);
		IMenu menu = getFloatViewClickListener().getCurrentMenu();
		if (menu != null && menu.isClickMenu()) {
			menu.resetClickMenu();
		} else {
			getFloatViewClickListener().setPopToHint(true);
		}
	}

	/**
	 * Stores the side, tells the click listener, and restarts the countdown so the icon later
	 * shrinks to that side's edge icon.
	 */
	protected void handleSetMenuGravity(int gravity) {
		mGravity = gravity;
		getFloatViewClickListener().setGravity(mGravity);
		startTimer();
	}

	/**
	 * Restores the full icon and clears the small flag both here and in the touch listener before
	 * counting down again.
	 */
	protected void handleFloatViewEnlarge() {
		loadNormalIcon();
		mIsFloatViewSmall = false;
		getFloatViewTouchListener().setFloatSmall(false);
		startTimer();
	}

	protected void handlePopShow() {
		mIsPopMenuShow = true;
		getFloatViewTouchListener().setPopShow(true);
		cancelTimer();
	}

	/**
	 * An icon other than the normal one means it had already shrunk, so the small state is
	 * restored in both places; only a full-size icon restarts the countdown.
	 */
	protected void handlePopHide() {
		mIsPopMenuShow = false;
		getFloatViewTouchListener().setPopShow(false);

		if (currentIcon != getNormalIconId()) {
			mIsFloatViewSmall = true;
			getFloatViewTouchListener().setFloatSmall(true);
		} else {
			startTimer();
		}
		getFloatViewClickListener().cancelTimer();
	}

	/**
	 * Empty hook that receives every message code the switch above does not handle.
	 */
	protected void dealMessage(Message msg) {

	}

	/**
	 * @return 获取菜单位置
	 */
	protected int getGravity() {
		return mGravity;
	}

	@Override
	public void setCurrentGameId(int gameId) {
		this.gameId = gameId;
	}

	@Override
	public int getCurrentGameId() {
		return gameId;
	}

	@Override
	public void setViewType(int type) {
		this.gameViewType = type;
	}

	@Override
	public int getViewType() {
		return gameViewType;
	}

	@Override
	public void resume() {
		// Does nothing before a start. It re-reads whether a navigation bar shows and registers
		// the orientation listener, which is created once and reused.
		if(isInit) {
			changeClippingEnabled(ScreenUtils.isShowNavigationBar(context));
			if (orientationListener == null) {
				orientationListener = new OrientationListener(context);
				orientationListener.setOrientationListener(this);
			}
			orientationListener.registerListener();
		}
	}

	/**
	 * True while the edge icon is shown; set on the UI thread at tick 28 and cleared by
	 * handleFloatViewEnlarge.
	 */
	private boolean mIsFloatViewSmall;
	/**
	 * 显示首次启动
	 */
	private boolean mIsFirLogin = true;

	@Override
	public void pause() {
		if(isInit && orientationListener != null) {
			orientationListener.unregisterListener();
		}
	}

	@Override
	public int getScreenWidth() {
		// In landscape with clipping on, the navigation bar is taken off the width; for example
		// 2340 wide with a 130 px bar gives 2210. Portrait returns the full width.
		return screenWidth > screenHeight && isClippingEnabled() ? screenWidth - navigationBarSize : screenWidth;
	}

	@Override
	public int getScreenHeight() {
		// Same rule as getScreenWidth, applied to the height in portrait.
		return screenHeight > screenWidth && isClippingEnabled() ? screenHeight - navigationBarSize : screenHeight;
	}

	@Override
	public int getScreenOffsetX() {
		// getPosition adds this bar width for a left icon at ROTATION_270 and subtracts it for a
		// right icon at ROTATION_90.
		return screenWidth > screenHeight && isClippingEnabled() ? navigationBarSize : 0;
	}

	private int gameId;

	@Override
	public int getMenuHeight() {
		return getFloatViewClickListener().getMenuHeight();
	}

	@Override
	public int getIconWidth() {
		return iconWidth;
	}

	@Override
	public int getIconHeight() {
		return iconHeight;
	}

	@Override
	public int getIconLeft() {
		return floatView.getLeft();
	}

	@Override
	public final void loadNormalIcon() {
		currentIcon = getNormalIconId();
		floatView.setBackgroundResource(currentIcon);
		notifyIconBackgroundChanged(0, currentIcon);
	}

	/**
	 * 显示或隐藏右上角的气泡提示
	 *
	 * @param isShowRedPoint 是否显示
	 */
	@Override
	public void setRedPoint(boolean isShowRedPoint) {
		if (floatView instanceof TipRadioButton) {
			TipRadioButton tip = (TipRadioButton) floatView;
			tip.changeTipStatus(isShowRedPoint);
		}
	}

	/**
	 * 气泡提示是否显示
	 *
	 * @return 是否显示
	 */
	@Override
	public boolean isShowRedPoint() {
		if (floatView instanceof TipRadioButton) {
			TipRadioButton tip = (TipRadioButton) floatView;
			return tip.isShowTip();
		}
		return false;
	}

	@Override
	public void notifyMenuItemChanged(int item, boolean visible,
			boolean status) {
		// Visibility is stored without notifying the menu; the status change that follows
		// refreshes the current menu item.
		setMenuVisible(item, visible);
		changeMenuStatus(item, status);
	}

	@Override
	public void refreshStatus() {
		IMenu menu = getFloatViewClickListener().getCurrentMenu();
		if (menu != null) {
			menu.refreshFloatViewRedTip();
		}
	}

	@Override
	public void setExtension(Bundle extension) {
		getFloatViewClickListener().setExtension(extension);
	}

	@Override
	public void setOpenMenuListener(IMenu.OnMenuOpenListener listener) {
		getFloatViewClickListener().setOpenMenuListener(listener);
	}

	/**
	 * 显示或隐藏引导动画，显示6秒后自动隐藏
	 *
	 * @param show 是否显示
	 */
	@Override
	public void updateGuideView(boolean show) {
		// The auto-hide is scheduled only when the animation starts from a stopped state, so a
		// second show while it is running adds no extra timer.
		if (animationGuide != null) {
			if (show) {
				animationGuide.setVisibility(View.VISIBLE);
				animationGuide.setBackgroundResource(getGuideBackgroundId());
				AnimationDrawable animation = (AnimationDrawable) animationGuide.getBackground();
				if (animation != null && !animation.isRunning()) {
					animation.start();
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							updateGuideView(false);
						}
					}, 6000L);
				}
			} else {
				AnimationDrawable animation = (AnimationDrawable) animationGuide.getBackground();
				if (animation != null && animation.isRunning()) {
					animation.stop();
				}
				animationGuide.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setCurrentUser(ILoginCredentials user) {
		this.userInfo = user;
	}

	@Override
	public ILoginCredentials getCurrentUser() {
		return userInfo;
	}

	@Override
	public IResourceStore getRes() {
		// The float view itself is the resource store, so callers get this same object.
		return this;
	}

	protected int getNormalIconId() {
		return loadDrawable("yj_toolbar_normalbtn");
	}

	@Override
	public Point getPosition() {
		// createPosition only allocates once, so an existing point keeps its stored coordinates;
		// this method adjusts a copy of that point and returns it, so repeated calls do not shift it.
		createPosition(0, 0);
		Point point = new Point(positionPoint);
		// Only landscape changes x. With clipping on and no system UI flags set, x is pinned to 0
		// on the left or to rightStartX less the bar on the right; otherwise x gains the bar width
		// for a left icon at ROTATION_270, or loses it for a right icon at ROTATION_90.
		if (screenWidth > screenHeight) {
			if (isClippingEnabled() && uiVisibility == 0) {
				if (mGravity == GRAVITY_LEFT) {
					point.x = 0;
				} else {
					point.x = rightStartX - navigationBarSize;
				}
			} else if (mGravity == GRAVITY_LEFT && screenRotation == Surface.ROTATION_270) {
				point.x = point.x + getScreenOffsetX();

			} else if (mGravity == GRAVITY_RIGHT && screenRotation == Surface.ROTATION_90) {
				point.x = point.x + (-getScreenOffsetX());

			}
		}
		return point;
	}

	private int screenRotation;

	@Override
	public int getScreenRotation() {
		return screenRotation;
	}

	protected final void setPosition(int x, int y) {
		// The first call allocates the point; later calls change it in place, so copies made by
		// getPosition see the new values.
		if (positionPoint == null) {
			createPosition(x, y);
		} else {
			positionPoint.x = x;
			positionPoint.y = y;
		}
	}

	private void createPosition(int x, int y) {
		if (positionPoint == null) {
			positionPoint = new Point(x, y);
		}
	}

	@Override
	public void moveTo(int xVal, int yVal, boolean changePosition) {
		// Uses no offset, so the move is clamped to the normal screen bounds.
		move(xVal, yVal, changePosition, 0);
	}

	/**
	 * 移动到指定位置，未开启裁剪时限制在屏幕范围内
	 *
	 * @param x              浮窗坐标x
	 * @param y              浮窗坐标y
	 * @param changePosition 是否设置坐标点
	 * @param xoff           透明距离偏移量
	 */
	protected void move(int x, int y, boolean changePosition, int xoff) {
		// The offset is added both to x and to the right bound, so an edge icon may sit
		// rightOffset past the usual limit. For example, width 1080, icon 120 and offset 30 give x
		// 960+30=990 against maxX 990. With clipping on there is no clamp at all, and update with
		// -1 sizes keeps the window size.
		x = x + xoff;
		int tempX = x;
		int tempY = y;
		int maxX;
		int maxY;

		if (!isClippingEnabled()) {
			maxX = screenWidth - iconWidth + xoff;
			maxY = screenHeight - iconHeight;
			if (tempX < 0) {
				tempX = 0;
			} else if (tempX > maxX) {
				tempX = maxX;
			}
			if (tempY < 0) {
				tempY = 0;
			} else if (tempY > maxY) {
				tempY = maxY;
			}
		}
		update(tempX, tempY, -1, -1);
		if (changePosition) {
			setPosition(tempX, tempY);
		}
	}

	@Override
	public final void startFloatView(Activity context, IActionListener l) {
		// Order matters: initView reads context and the screen size, setupData needs floatView and
		// that size, the maps must exist before initVisibleMenu, and isInit is set before the
		// listeners are attached so that the touch listener gets context and handler. On a first
		// start, initView still uses the touch listener unwired.
		setCurrentContext(context);
		this.context = context;
		this.actionListener = l;
		// A click listener left from a destroyed start keeps that start's Activity and parent view.
		if (!isInit) {
			mFloatViewOnClickListener = null;
		}

		initView();

		if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
			sdkExtension.getFloatWinMenuView().onLoadedFloatView(context, floatView);
		}

		setupData();

		isInit = true;

		menuVisible = new HashMap<>();
		menuStatus = new HashMap<>();
		menuTipNumber = new HashMap<>();
		initVisibleMenu();

		floatView.setOnTouchListener(getFloatViewTouchListener());
		floatView.setOnClickListener(getFloatViewClickListener());
		getRootView().setOnSystemUiVisibilityChangeListener(this);
		startTimer();
		resume();
		onStartFloatView(context);
	}

	private View getRootView() {
		// Content root's first child; system UI visibility changes are heard on it.
		return ((ViewGroup) context
				.findViewById(android.R.id.content)).getChildAt(0);
	}


	private void setupData() {
		// measure(0,0) passes UNSPECIFIED specs, giving the icon's natural size. rightOffset
		// scales the drawable width difference to that size: normal 60, right 40 and measured 90
		// give rate 1.5 and offset 30.
		floatView.measure(0, 0);
		iconWidth = floatView.getMeasuredWidth();
		iconHeight = floatView.getMeasuredHeight();
		int normalIconWidth = Utils.getDrawableSize(context, getNormalIconId()).x;
		int rightIconWidth = Utils.getDrawableSize(context, getRightToolBarIconId()).x;
		int widthDiff = normalIconWidth - rightIconWidth;
		float rate = (float) iconWidth / (float) normalIconWidth;
		rightOffset = (int) (widthDiff * rate);
		navigationBarSize = ScreenUtils.getNavigationBarHeight(context);
		calculateRightStartX();
	}

	private void calculateRightStartX() {
		// Recomputed whenever the width changes, in setupData and on an orientation swap.
		rightStartX = screenWidth - iconWidth;
	}


	/**
	 * Empty hook, called last in startFloatView once the window is shown and wired.
	 */
	protected void onStartFloatView(Activity activity) {

	}

	@Override
	public final void setActionListener(IActionListener l) {
		this.actionListener = l;
	}

	@Override
	public void setSDKExtComponent(IExtensionComponent component) {
		this.sdkExtension = component;
	}

	@Override
	public IExtensionComponent getSDKExtComponent() {
		return sdkExtension;
	}

	private void initView() {
		// getFloatLayout returns the layout kept from a previous start, so the default layout is
		// inflated only once per instance and then reused; the screen size is still read again on
		// each start.
		floatLayout = createView();
		initFloatViewRedPoint();
		ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
		View parent = decorView.getChildAt(0);
		this.parentView = parent;
		screenWidth = ScreenUtils.getScreenRealWidth(context);
		screenHeight = ScreenUtils.getScreenRealHeight(context);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setContentView(floatLayout);
		// popwindow的设置属性
		setFocusable(false);
		// Each start resets the side to the initial gravity before the full icon is loaded.
		mGravity = getInitialGravity();
		loadNormalIcon();
		if (!isShowing()) {
			// The window is shown only when it is not already showing, and the touch listener
			// records the starting point.
			setFloatViewPosition(parent);
		}
	}

	protected void initFloatViewRedPoint() {
		updateRedPointPosition(0, 0);
	}

	private void setFloatViewPosition(View parent) {
		int xVal = getInitialX();
		int yVal = getInitialY();

		showAtLocation(parent, Gravity.TOP | Gravity.LEFT, xVal, yVal);
		getFloatViewTouchListener().setRecodePosition(true, xVal, yVal);
	}

	protected int getInitialX() {
		return 0;
	}

	protected int getInitialY() {
		// One eighth of the height in integer math; for example 2340 gives 292.
		return screenHeight * 1 / 8;
	}

	protected int getInitialGravity() {
		return GRAVITY_LEFT;
	}

	/**
	 * 创建悬浮窗缺省视图
	 *
	 * @return 新构造的悬浮窗视图
	 */
	protected View createView() {
		// A layout from getFloatLayout is returned as is. Only the inflate path assigns floatView
		// and animationGuide.
		View view = getFloatLayout();
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					loadLayout("yj_service_floatwindow"), null, false);
			floatView = view.findViewById(loadId("img_floatwindows"));
			animationGuide = view.findViewById(loadId("hx_animation_guide"));
		}
		return view;
	}

	protected void updateRedPointPosition(int top, int right) {
		// The default tip is 4 dp at zero offsets.
		updateRedPointView(4, top, right);
	}

	protected final void updateRedPointView(int size, int top, int right) {
		if (floatView != null && floatView instanceof TipRadioButton) {
			// Values are in dp and are converted by density with truncation; for example 4 at
			// density 2.75 gives 11 px.
			float density = context.getResources().getDisplayMetrics().density;
			TipRadioButton tv = (TipRadioButton) floatView;
			tv.updateTipsSize((int) (size * density),
					(int) (top * density), (int) (right * density));
		}
	}

	/**
	 * 获取布局视图
	 *
	 * @return 布局视图，默认为null，则为系统提供的浮窗缺省布局
	 */
	protected View getFloatLayout() {
		return floatLayout;
	}

	protected int getGuideBackgroundId() {
		return loadDrawable("hx_guiding_img");
	}

	/**
	 * 当前图标
	 */
	private int currentIcon;

	protected int getCurrentIcon() {
		return currentIcon;
	}

	@Override
	public IFloatViewTouchListener getFloatViewTouchListener() {
		// The touch listener is one shared instance. Each call after a start binds it again to
		// this Activity and handler; before a start it is returned unbound.
		if(isInit) {
			FloatViewTouchListener.getInstance().setFloatViewOnTouch(context,
					mHandler, this);
		}
		return FloatViewTouchListener.getInstance();
	}

	@Override
	public IFloatViewClickListener getFloatViewClickListener() {
		// Created lazily once per start; actionListener is copied in only at creation, so a later
		// setActionListener does not reach an existing click listener.
		if (mFloatViewOnClickListener == null) {
			mFloatViewOnClickListener = new FloatMenuOnClickListener(context,
					mHandler, this, parentView);
			mFloatViewOnClickListener.setActionListener(actionListener);
		}
		return mFloatViewOnClickListener;
	}

	@Override
	public void changeMenuStatus(int type, boolean status) {
		// Ignored before a start and after destroy, when the maps are null; otherwise the current
		// menu item is refreshed.
		if (menuStatus != null) {
			menuStatus.put(type, status);
			postMenuItemDataChanged(type);
		}
	}

	@Override
	public boolean getMenuStatus(int type) {
		// Keys never set read as false.
		return menuStatus != null && menuStatus.containsKey(type) ? menuStatus
				.get(type) : false;
	}

	@Override
	public void setMenuVisible(int type, boolean visible) {
		if (menuVisible != null) {
			menuVisible.put(type, visible);
		}
	}

	@Override
	public boolean getMenuVisible(int type) {
		return menuVisible != null && menuVisible.containsKey(type) ? menuVisible
				.get(type) : false;
	}

	@Override
	public void setMenuTipNumber(int type, int number) {
		if (menuTipNumber != null) {
			menuTipNumber.put(type, number);
			postMenuItemDataChanged(type);
		}
	}

	protected void initVisibleMenu() {
		// Account and customer service are visible by default, and the extension's initMenuVisible
		// runs afterwards and can change them.
		setMenuVisible(MENU_ITEM_ACCOUNT, true);
		setMenuVisible(MENU_ITEM_CUSTOMER_SERVICE, true);
		if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
			sdkExtension.getFloatWinMenuView().initMenuVisible(this);
		}
	}

	protected void postMenuItemDataChanged(int type) {
		IMenu menu = getFloatViewClickListener().getCurrentMenu();
		if (menu != null) {
			menu.notifyItem(type);
		}
	}

	@Override
	public int getMenuTipNumber(int type) {
		// Keys never set read as 0.
		return menuTipNumber != null && menuTipNumber.containsKey(type) ? menuTipNumber
				.get(type) : 0;
	}

	/**
	 * 计时器
	 */
	private Timer mTimer;
	private int mCnt;

	private void startTimer() {
		// Replaces any running timer with a new one that ticks every 100 ms from the start, so the
		// icon shrinks about 3 s after the last restart. The ticks run on the Timer thread, which
		// is why view changes are posted to floatView.
		getFloatViewTouchListener().setFloatSmall(false);
		mCnt = 0;
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (!mIsFirLogin) {
			getFloatViewTouchListener().setStartTimer(true);
		} else {
			mIsFirLogin = false;
		}
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mCnt++;
				if (mCnt == 28) {
					// At tick 28 (about 2.8 s at the 100 ms period) the touch listener is told the
					// icon is small, two ticks before the small icon is drawn at tick 30; the state
					// is set on the view's UI thread, where the touch listener reads it.
					floatView.post(new Runnable() {
						@Override
						public void run() {
							mIsFloatViewSmall = true;
							getFloatViewTouchListener().setFloatSmall(true);
						}
					});
				}
				// At tick 30 the small icon is drawn on the UI thread and the timer is cancelled
				// from inside its own task, so that tick is the last run.
				if (mCnt >= 30) {
                    floatView.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("startTimer");
                            setSmallBackground();
                        }
                    });
					cancelTimer();
				}
			}
		}, 0, 100);
	}

	private void setSmallBackground() {
		// The right side also moves the window to rightStartX plus rightOffset at the touch
		// listener's y without recording it, so the stored position keeps the normal x. The left
		// icon changes in place.
		if (mGravity == GRAVITY_RIGHT) {
			currentIcon = getRightToolBarIconId();
			floatView.setBackgroundResource(currentIcon);
			move(rightStartX, getFloatViewTouchListener().getY(), false, rightOffset);
		} else {
			currentIcon = getLeftToolBarIconId();
			floatView.setBackgroundResource(currentIcon);
		}
		notifyIconBackgroundChanged(mGravity, currentIcon);
	}

	private int rightStartX;

	private boolean notifyIconBackgroundChanged(int gravity, int icon) {
		// The extension hears of the change first, and onBackgroundChanged resizes the red point
		// whether or not the extension consumed it.
		boolean consume = false;
		if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
			consume = sdkExtension.getFloatWinMenuView().onFloatViewIconChanged(gravity, icon);
		}
		onBackgroundChanged(icon);
		return consume;
	}

	protected void onBackgroundChanged(int icon) {
		// The normal icon gets a 5 dp tip at 1 dp offsets; either edge icon gets the 4 dp default.
		if (icon == getNormalIconId()) {
			updateRedPointView(5, 1, 1);
		} else {
			updateRedPointPosition(0, 0);
		}
	}

	protected int getLeftToolBarIconId() {
		return loadDrawable("yj_toolbar_normalbtn_left");
	}

	protected int getRightToolBarIconId() {
		return loadDrawable("yj_toolbar_normalbtn_right");
	}


	/**
	 * 取消计时
	 */
	private void cancelTimer() {
		// A cancelled Timer cannot be scheduled again, which is why startTimer builds a new one.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mCnt = 0;
	}

	/**
	 * 停止掉窗口
	 */
	@Override
	public final void onDestroyFloatView() {
		// Does nothing unless started. The side returns to the initial gravity for the next start,
		// the maps are dropped so menu setters are ignored until then, and clearing isInit makes
		// the next start build a fresh click listener.
		if (isInit) {
			if (getFloatViewClickListener() != null) {
				getFloatViewClickListener().destroy();
			}
			if (isShowing()) {
				dismiss();
			}
			mGravity = getInitialGravity();
			if (getFloatViewClickListener() != null) {
				getFloatViewClickListener().setGravity(mGravity);
			}
			getFloatViewTouchListener().setPopShow(false);
			getFloatViewTouchListener().onDestroy();
            updateGuideView(false);
            cancelTimer();

			pause();

			menuStatus.clear();
			menuStatus = null;
			menuVisible.clear();
			menuVisible = null;
			menuTipNumber.clear();
			menuTipNumber = null;
			isInit = false;
		}
	}

	@Override
	public void changeFloatViewState(boolean isHint, int type) {
		getFloatViewTouchListener().isFloatHint(isHint, type);
	}

	private OrientationListener orientationListener;
	private int navigationBarSize;

	/**
	 * Set on the first change of clipping state and never reset; only the ROTATION_270 case reads
	 * it.
	 */
	private boolean uiChange = false;
	/**
	 * Decor view's system UI flags, taken whenever clipping is applied; getPosition pins x only
	 * while this is 0.
	 */
	private int uiVisibility = 0;
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// Clipping stays on while the navigation bar is not hidden. The stored rotation is then
		// replayed so that the icon is placed for the new bounds.
		changeClippingEnabled((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0);
        onOrientationChanged(screenRotation);
	}

	private void changeClippingEnabled(boolean enabled) {
		boolean wasEnabled = isClippingEnabled();
		setClippingEnabled(enabled);
		// Taken after the clipping change so getPosition sees the current flags.
		uiVisibility = context.getWindow().getDecorView().getSystemUiVisibility();
		if (!uiChange && wasEnabled != enabled) {
			Log.d("ui changed");
			uiChange = true;
		}
	}


	private void resetOrientation(int rotation) {
		// 0为横屏，1为竖屏
		int orientation = (rotation == Surface.ROTATION_270
				|| rotation == Surface.ROTATION_90) ?
				0 :
				1;
		if (orientation != screenOrientation) {
			screenOrientation = orientation;
			if ((screenOrientation == 0
					&& screenHeight > screenWidth)
					|| screenOrientation == 1
					&& screenWidth > screenHeight) {
				int temp = screenWidth;
				screenWidth = screenHeight;
				screenHeight = temp;
				calculateRightStartX();
			}
		}
	}

	@Override
	public void onOrientationChanged(int rotation) {
		// Rotations 0 and 180 only clamp y when it lies past the bottom bar or above the top bar;
		// rotations 90 and 270 snap x to the current side. Afterwards both listeners are
		// refreshed.
		resetOrientation(rotation);
		screenRotation = rotation;
        switch (screenRotation) {
			case Surface.ROTATION_0: {
				int posY = getFloatViewTouchListener().getY();
				// For example height 2340, bar 130 and icon 120 give 2090 as the lowest y.
				int screenEndY = screenHeight - navigationBarSize - iconHeight;
				if (posY > screenEndY) {
					boolean recodePosition = true;
					if (isClippingEnabled()) {
						posY = screenEndY;
						// With clipping on, the clamped y is applied but not recorded, so the
						// earlier stored y remains.
						recodePosition = false;
					}
					refreshPosition(getPosition().x, posY, recodePosition);
				}
			}
			break;
			case Surface.ROTATION_90: {
				int posX;
				if (mGravity == GRAVITY_RIGHT) {
					if (!isClippingEnabled()) {
						posX = rightStartX;
					} else {
						posX = rightStartX - navigationBarSize;
					}
				} else {
					posX = 0;
				}
				refreshPosition(posX, getFloatViewTouchListener().getY(), true);
			}
			break;
			case Surface.ROTATION_180: {
				int posY = getFloatViewTouchListener().getY();
				int screenStartY = navigationBarSize;
				if (posY < screenStartY) {
					boolean recodePosition = true;
					if (isClippingEnabled()) {
						posY = screenStartY;
						recodePosition = false;
					}
					refreshPosition(getPosition().x, posY, recodePosition);
				}
			}
			break;
			case Surface.ROTATION_270: {
				int posX;
				if (mGravity == GRAVITY_LEFT) {
					// A left icon at 270 clears the navigation bar only once a clipping change has
					// been seen.
					posX = isClippingEnabled() && uiChange ? navigationBarSize : 0;
				} else {
					posX = rightStartX;
				}
				refreshPosition(posX, getFloatViewTouchListener().getY(), true);
			}
			break;
		}
		getFloatViewTouchListener().notifyChange();
		getFloatViewClickListener().update();
	}

	private void refreshPosition(int x, int y, boolean record) {
		// After the recorded move, a small right icon is moved again with rightOffset but without
		// recording it, so the stored x stays the normal edge value.
		moveTo(x, y, record);
		if (mIsFloatViewSmall && mGravity == GRAVITY_RIGHT) {
			move(x, getFloatViewTouchListener().getY(), false, rightOffset);
		}
	}

	private static SDKFloatView mInstance;

	protected SDKFloatView() {

	}

	public static SDKFloatView getInstance() {
		// The only place mInstance is assigned, so getInstance always returns a plain
		// SDKFloatView, created on the first call and reused after that.
		if (mInstance == null) {
			mInstance = new SDKFloatView();
		}
		return mInstance;
	}
}
