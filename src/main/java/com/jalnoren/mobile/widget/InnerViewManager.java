/*
 * Keeps a back stack of inner pages for each entrance. addElement maps a stack index to an
 * entrance view id and gives that entrance an empty stack. mIndex selects the active index, and
 * getInnerViewStack resolves it through both maps, falling back to one default stack. initView
 * replaces the whole stack with a new page, showNextInnerView pushes one, and showBackView pops
 * one. Each visible change goes through showView, which asks the panel helper to swap the frame
 * content after a 10 ms delay. exit tears everything down and finishes the activity.
 */
package com.jalnoren.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.jalnoren.common.Log;

import java.util.HashMap;
import java.util.Stack;

@SuppressLint("UseSparseArrays")
public class InnerViewManager {
	private static final String TAG = "InnerViewManager";
	protected Activity mActivity;
	protected PlatformPanelHelper mHelper;
	/**
	 * Stays -1 until initCenterView or setIndex; an index with no mapping resolves to the default
	 * stack.
	 */
	protected int mIndex = -1;
	protected HashMap<Integer, Integer> mEntranceIdMap;
	protected HashMap<Integer, Stack<StackInnerViewData>> mInnerViewStackMap;
	protected Stack<StackInnerViewData> mInnerViewStack;
	public InnerViewManager(Activity activity,PlatformPanelHelper helper){
		mActivity=activity;
		mHelper=helper;
		mEntranceIdMap = new HashMap<Integer, Integer>();
		mInnerViewStackMap = new HashMap<Integer, Stack<StackInnerViewData>>();
		mInnerViewStack = new Stack<StackInnerViewData>();
	}
	
	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int index) {
		this.mIndex = index;
	}

	public Activity getActivity(){
		return mActivity;
	}

	public PlatformPanelHelper getHelper() {
		return mHelper;
	}
	
	/**
	 * Calling it again for the same entrance replaces that entrance's stack with an empty one.
	 */
	public void addElement(int entranceViewId,final int stackIndex){
		mEntranceIdMap.put(stackIndex, entranceViewId);
		mInnerViewStackMap.put(entranceViewId, new Stack<StackInnerViewData>());
	}
	
	public FrameInnerView getCurrentContentView(){
		Stack<StackInnerViewData> localStack=getInnerViewStack(mIndex);
		if (localStack == null || localStack.isEmpty()){
			return null;
		}
		return localStack.peek().getFrameInnerView();
	}
	
	/**
	 * 作用:初始中间视图第一个页面
	 * @param indexType  中间视图的索引
	 * @param targetViewId  第一个子界面id
	 */
	public void initCenterView(int indexType ,int targetViewId){
		mIndex=indexType;
		initView(targetViewId);
	}
	/**
	 * With two or more pages it pops the top and re-shows the new top with isNew false and
	 * fromViewId -1. With exactly one page it pops it and finishes the activity. An empty stack
	 * does nothing.
	 */
	public void showBackView(){
		Stack<StackInnerViewData> localStack=getInnerViewStack(mIndex);
		if (localStack != null && localStack.size() > 1) {
			localStack.pop();
			StackInnerViewData localInnerViewData = localStack
					.peek();
			if (localInnerViewData != null)
				showView(localInnerViewData, -1, false, 0);
		}else if(localStack != null && localStack.size() == 1){
			localStack.pop();
			mActivity.finish();
		}
		
	}
	/**
	 * The top page gets executeListener(1) and pause before the maps are dropped. Afterwards
	 * getInnerViewStack returns null, so getCurrentContentView returns null and initView and
	 * showNextInnerView log and return.
	 */
	public void exit(){
		Stack<StackInnerViewData> localStack=getInnerViewStack(mIndex);
		if (localStack != null && !localStack.isEmpty()){
			StackInnerViewData innerViewData  = localStack.peek();
			innerViewData.getFrameInnerView().executeListener(1);
			innerViewData.getFrameInnerView().pause();
		}
		if(mEntranceIdMap!=null){
			mEntranceIdMap.clear();
		}
		mEntranceIdMap=null;
		
		if(mInnerViewStackMap!=null){
			mInnerViewStackMap.clear();
		}
		mInnerViewStackMap=null;
		
		if(mInnerViewStack!=null){
			mInnerViewStack.clear();
		}
		mInnerViewStack=null;
		mActivity.finish();
	}
	protected StackInnerViewData createInnerViewData(int targetViewId){
		FrameInnerView innerContent = InnerViewFactory.create(mActivity,targetViewId,mHelper.getFrameView());
		if(innerContent==null){
			return null;
		}
		return new StackInnerViewData(targetViewId, innerContent);
	}
	/**
	 * The swap runs on the frame view's queue 10 ms later and checks again that the operator still
	 * has an activity, since the manager may have been detached in the meantime.
	 */
	protected void showView(final StackInnerViewData data, final int fromViewId,final boolean isNew, final int paramInt2){
		if (InnerViewOperator.getInstance().getActivity() == null || mHelper == null
				|| mHelper.getFrameView() == null || data == null || data.getFrameInnerView()==null)
			return;
		mHelper.getFrameView().postDelayed(new Runnable() {
			public void run() {
				if(InnerViewOperator.getInstance().getActivity()!=null){
					mHelper.replaceFrameInnerContentView(data.getFrameInnerView(), isNew, fromViewId);
				}
			}
		}, 10L);
	}
	
	
	/**
	 * When page creation fails the stack is left untouched. Otherwise every old page is popped
	 * with executeListener(1), and fromViewId is the id of the bottom page, the last one popped.
	 * Example: stack A(1), B(2) with B on top pops B, then A, so fromViewId is 1.
	 */
	public void initView(int targetViewId){
		StackInnerViewData localInnerViewData=null;
		Stack<StackInnerViewData> localStack=getInnerViewStack(mIndex);
		if(localStack==null){
			Log.i(TAG, "initView getStackData null");
			return;
		}
		localInnerViewData=createInnerViewData(targetViewId);
		if(localInnerViewData!=null){
			int lastViewShowId=-1;
			while(!localStack.isEmpty()){
				StackInnerViewData lastInnerViewDtata=localStack.pop();
				lastViewShowId=lastInnerViewDtata.getViewId();
				lastInnerViewDtata.getFrameInnerView().executeListener(1);
			}
			localStack.clear();
			localStack.push(localInnerViewData);
			showView(localInnerViewData, lastViewShowId, true, 0);
		}
		
	
	}
	
	/**
	 * The current page is paused before the new one is pushed; fromViewId is always -1 here.
	 */
	public void showNextInnerView(int targetViewId){
		StackInnerViewData localInnerViewData=null;
		Stack<StackInnerViewData> localStack=getInnerViewStack(mIndex);
		if(localStack==null){
			Log.i(TAG, "initView getStackData null");
			return;
		}
		localInnerViewData=createInnerViewData(targetViewId);
		if(localInnerViewData!=null){
			int lastViewShowId=-1;
			FrameInnerView localFrameInnerView=getCurrentContentView();
			if(localFrameInnerView!=null){
				getCurrentContentView().pause();
			}
			localStack.push(localInnerViewData);
			showView(localInnerViewData, lastViewShowId, true, 0);
		}
	}
	

	/**
	 * Falls back to mInnerViewStack when the index has no mapping or its entrance has no stack.
	 */
	protected Stack<StackInnerViewData> getInnerViewStack(int indexType){
		
		// The index passes through mEntranceIdMap to find the key for mInnerViewStackMap.
		if(mInnerViewStackMap!=null&&mEntranceIdMap.get(indexType)!=null){
			int mapId=mEntranceIdMap.get(indexType);
			Stack<StackInnerViewData> localStack = mInnerViewStackMap.get(Integer.valueOf(mapId));
			if(localStack!=null){
			return localStack;
			}
		}
		return mInnerViewStack;
	}

}
