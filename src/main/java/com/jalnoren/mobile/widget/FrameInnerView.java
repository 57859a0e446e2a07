/*
 * Abstract LinearLayout base for a page shown inside the platform frame. initView inflates the
 * subclass's content once, optionally wraps it in a ScrollView and hands it back for child setup.
 * resumeView forwards to the subclass's resume and treats the first resume as a new page. The
 * class also keeps a tag-keyed list of callback listeners: it can replace entries by tag, look
 * them up, remove them, or destroy them all when executeListener(1) is called. The back key is
 * routed to InnerViewOperator for stack navigation.
 */
package com.jalnoren.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jalnoren.common.Log;

import java.util.Vector;

public abstract class FrameInnerView extends LinearLayout {

	public static final int VIEW_TYPE_A = 1;
	public static final int VIEW_TYPE_B = 2;
	public static final int VIEW_TYPE_C = 3;
	public static final int VIEW_TYPE_D = 4;
	public static final int VIEW_TYPE_E = 5;
	public static final int VIEW_TYPE_F = 0;
	public static final int VIEW_TYPE_G = 1;
	
	public static final int DEFAULT_Y = 0;
	public static final int DEFAULT_Z = 0;
	
	protected String mTitleText;
	protected String mTitleLeftBtnText;
	protected String mTitleRightBtnText;
	
	protected View.OnClickListener mOnclickListener;

	/**
	 * Starts at VIEW_TYPE_F (0).
	 */
	protected int mState = VIEW_TYPE_F;
	protected boolean isTitleVisible = false;
	protected boolean isTitleLeftVisible = false;
	protected boolean isTitleRightVisible = false;

	protected PlatformPanelHelper mHelper;

	private Vector<FrameInnerCallback> mCallbackVector;

	private boolean mInitialized = false;
	private boolean mResumed = false;
	private boolean mIsPortrait;

	/**
	 * When a subclass sets this to false before initView, the inflated view is added directly
	 * without a ScrollView.
	 */
	protected boolean isScrollView = true;

	private static String TAG = "GrFrameInnerView";

	public FrameInnerView(Context context) {
		super(context);
	}

	public FrameInnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlatformPanelHelper getmHelper() {
		return mHelper;
	}

	public void setmHelper(PlatformPanelHelper mHelper) {
		this.mHelper = mHelper;
	}

	public boolean getIsPortrait()
	{return mIsPortrait;
	}
	public void setIsPortrait(boolean isPortrait)
	{this.mIsPortrait=isPortrait;
	}
	public View getInstanceView()
	{return this;
	}
	
	
	public FrameInnerView getInstance(int tag) {
		return this;
	};

	/**
	 * Example: resumeView(false, 3) on a page never resumed before calls resume(true, 3); later
	 * calls pass isNew through unchanged.
	 */
	public void resumeView(boolean isNew, int fromViewId) {
		boolean ret = isNew;
		// 首次恢复时总按新建处理
		if (!ret && !mResumed) {
			ret = true;
		}
		mResumed = true;

		resume(ret, fromViewId);
	};

	/**
	 * The initialized flag is set before inflating, so a later call is ignored even if
	 * getParentView returned null. initVariable runs before any view is added, and initChildView
	 * runs after the content is attached.
	 */
	public void initView() {
		if (mInitialized)
			return;
		mInitialized = true;
		Context context = super.getContext();
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parentView = getParentView(inflate);
		if (parentView == null) {
			return;
		}
		initVariable();
		// The same match-parent params with weight 1 are shared by the content and, when used, its
		// ScrollView.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1.0f);
		parentView.setLayoutParams(layoutParams);
		if (!isScrollView) {
			addView(parentView);
		} else {
			ScrollView scrollview = new ScrollView(context);
			// Fill-viewport stretches content shorter than the screen to the full height.
			scrollview.setFillViewport(true);
			scrollview.setFadingEdgeLength(0);
			scrollview.setLayoutParams(layoutParams);
			addView(scrollview);
			scrollview.addView(parentView);
		}
		initChildView(parentView);
	}

	protected abstract View getParentView(LayoutInflater inflater);

	protected abstract void initChildView(View view);

	protected abstract void initVariable();

	protected abstract void resume(boolean isNew, int fromViewId);

	/**
	 * 作用:增加子界面回调
	 */

	public final FrameInnerCallbackListener<?> addCallBackListener(int tag,
			FrameInnerCallbackListener<?> mCallbackListener,boolean isOnly) {
		if (!isOnly) {
			return AddCallBackListenerNoSingle(tag, mCallbackListener);
		} else {
			if (mCallbackListener == null) {
				return null;
			}
			if (mCallbackVector == null) {
				mCallbackVector = new Vector<FrameInnerCallback>();
			}
			int size = mCallbackVector.size();
			for (int i = size - 1; i >= 0; i--) {
				FrameInnerCallback fFrameInnerCallback = mCallbackVector
						.elementAt(i);
				if (fFrameInnerCallback.mTag == tag) {
					fFrameInnerCallback.mCallbackListener.destroy();
					mCallbackVector.remove(i);
				}
			}
			FrameInnerCallback fFrameInnerCallback = new FrameInnerCallback(
					tag, mCallbackListener);
			mCallbackVector.add(fFrameInnerCallback);
			return mCallbackListener;

		}
	}

	/**
	 * Appends without removing entries that share the tag. It returns null and stores nothing when
	 * the listener is null or when no isOnly call has created the vector yet.
	 */
	public final FrameInnerCallbackListener<?> AddCallBackListenerNoSingle(
			int tag, final FrameInnerCallbackListener<?> mCallbackListener) {
		if (mCallbackListener == null) {
			return null;
		}
		if (mCallbackVector == null) {
			return null;
		}
		FrameInnerCallback fFrameInnerCallback = new FrameInnerCallback(tag,
				mCallbackListener);
		mCallbackVector.add(fFrameInnerCallback);
		return mCallbackListener;
	}

	/**
	 * 作用:返回对应哟用tag的回调,请注意若存在多个,返回最后那一个
	 */

	public final FrameInnerCallbackListener<?> getCallBackListenerByTag(int tag) {
		if (mCallbackVector == null) {
			return null;
		}
		FrameInnerCallbackListener<?> backListener = null;
		int size = mCallbackVector.size();
		for (int i = size - 1; i >= 0; i--) {
			FrameInnerCallback fFrameInnerCallback = mCallbackVector
					.elementAt(i);
			if (fFrameInnerCallback.mTag == tag) {
				backListener = mCallbackVector.get(i).mCallbackListener;
				break;
			}
		}
		return backListener;
	}

	/**
	 * 作用:清除子界面加入管理器的监听器,而且吧最顶层的返回了 参数:需要清除的tag
	 */

	public final FrameInnerCallbackListener<?> removeCallBackListenerByTag(
			int tag) {
		if (mCallbackVector == null) {
			return null;
		}
		FrameInnerCallbackListener<?> backlistener = null;
		int size = mCallbackVector.size();
		for (int i = size - 1; i >= 0; i--) {
			FrameInnerCallback fFrameInnerCallback = mCallbackVector
					.elementAt(i);
			if (fFrameInnerCallback.mTag == tag) {
				if (backlistener == null) {
					backlistener = mCallbackVector.get(i).mCallbackListener;
				}
				mCallbackVector.get(i).mCallbackListener.destroy();
				mCallbackVector.remove(i);
			}
		}
		return backlistener;
	}

	/**
	 * Marks every listener destroyed and empties the list; the vector object itself is kept for
	 * later additions.
	 */
	public final void executeCallback() {
		if (mCallbackVector != null) {
			for (int i = mCallbackVector.size() - 1; i >= 0; i--) {
				FrameInnerCallback fFrameInnerCallback = mCallbackVector
						.elementAt(i);
				fFrameInnerCallback.mCallbackListener.destroy();
			}
			mCallbackVector.clear();
		}
	}

	/**
	 * Only 1 clears the callbacks; any value is passed on to the invisible listener when one is
	 * set.
	 */
	public void executeListener(int paramInt) {
		if (paramInt == 1) {
			executeCallback();
		}
		if (mOnInvisibleListener != null) {
			mOnInvisibleListener.onInvisible(paramInt);
		}
	}

	private OnInvisibleListener mOnInvisibleListener;

	public static interface OnInvisibleListener {
		public void onInvisible(int paramInt);
	}

	public static interface OnUpdateContentOuterFrameListener {
		public void onUpdateStart();

		public void onUpdateEnd();

		public void onUpdateEndWithState(boolean mFlag);
	}

	public static interface OnViewAttachedToWindowListener {
		public void onviewattachedtowindowlistener(boolean mFlag);
	}

	private OnViewAttachedToWindowListener mOnViewAttachedToWindowListener;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			InnerViewOperator.getInstance().back(getContext());
		}
		Log.i("WdFrameInnerContent", "onKeyDown-----");
		return true;
	}

	/**
	 * Only logs here; InnerViewManager calls it on the current page before pushing a new page or
	 * exiting.
	 */
	protected void pause() {
		Log.i("WdFrameInnerContent", "pause");
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.i("on resume onAttachedToWindow");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("on pause onDetachedFromWindow");
	}
}
