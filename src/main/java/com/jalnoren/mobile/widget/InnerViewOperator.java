/*
 * Process-wide singleton that connects the pages to the active InnerViewManager. init attaches a
 * manager, and init(null) also drops all transfer info. It holds the action listener and login
 * credentials that InnerViewFactory copies into new pages. It also holds a map of SDKTransferInfo
 * keyed by info id for passing data between pages. Navigation methods hide the soft keyboard,
 * store any transfer info, then forward to the manager, and they do nothing when no manager is
 * attached. toShowView instead starts ControlCenterActivity with the category and view id as
 * extras.
 */
package com.jalnoren.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.mobile.activity.ControlCenterActivity;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class InnerViewOperator {
	private static final String TAG = "InnerViewOperator";
	private static InnerViewOperator instance;

	protected HashMap<Integer, SDKTransferInfo> mTransferInfoMap;
	protected InnerViewManager mManager;
	
	private IActionListener mActionListener;// 动作监听器
	private ILoginCredentials loginCredentials;

	private int pageIndex;

	public static final String INTENT_CATEGORY="intent_category";
	public static final String INTENT_VIEW="intent_view";
	public static final String INTENT_CONTROL_CENTER="intent_control_center";
	public static final String INTENT_ACCOUNT="intent_account";
	
	private InnerViewOperator(){
		
	}
	/**
	 * Passing null detaches the manager and also clears and drops the transfer map; a non-null
	 * manager leaves the map as it is.
	 */
	public void init(InnerViewManager manager){
		mManager=manager;
		if(manager==null&&mTransferInfoMap!=null){
			mTransferInfoMap.clear();
			mTransferInfoMap=null;
		}
	}
	/**
	 * Creation is synchronized on the class so concurrent first calls share one instance.
	 */
	public static InnerViewOperator getInstance(){
		synchronized (InnerViewOperator.class) {
			if(instance==null){
				instance=new InnerViewOperator();
			}
		}
		return instance;
	}
	public void setActionListener(IActionListener mActionListener) {
		this.mActionListener = mActionListener;
	}
	public IActionListener getActionListener() {
		return mActionListener;
	}
	public void setLoginCredentials(ILoginCredentials loginCredentials) {
		this.loginCredentials = loginCredentials;
	}
	public ILoginCredentials getLoginCredentials() {
		return loginCredentials;
	}
	public Activity getActivity(){
		return mManager==null?null:mManager.getActivity();
	}
	public Intent getIntent(){
		return mManager==null?null:mManager.getActivity().getIntent();
	}
	/**
	 * Returns -1 when no manager is attached.
	 */
	public int getStackIndex(){
		return mManager==null?-1:mManager.getIndex();
	}
	public void exitPlatform(){
		if(mManager==null){
			Log.i(TAG, "mManager= null");
		}else{
			mManager.exit();
		}
	}
	/**
	 * Hides the keyboard using the window token of the helper's frame view.
	 */
	public  void initSoftInput(){
		if(mManager != null){
			InputMethodManager localInputMethodManager = (InputMethodManager)mManager.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			localInputMethodManager.hideSoftInputFromWindow(mManager.getHelper().getFrameView().getWindowToken(), 0);
		}
	}
	/**
	 * 作用:判断当前屏幕是否为竖屏
	 */
	public boolean isPortrait(){
		boolean ret=true;
		if(mManager != null){
			 Display localDisplay=mManager.getActivity().getWindow().getWindowManager().getDefaultDisplay();
			 int h=localDisplay.getHeight();
			 int w=localDisplay.getWidth();
			 Log.i(TAG,"isPortrait: h->"+h+"|w->"+w);
			 if(h<=w){
				 ret=false;
			 }
		}
		return ret;
	}
	
	/**
	 * A null info is ignored and returned as is; an info whose id is already present replaces the
	 * earlier entry.
	 */
	public SDKTransferInfo addTransferInfo(SDKTransferInfo info){
		if(info!=null){
			if(mTransferInfoMap==null){
				mTransferInfoMap=new HashMap<Integer, SDKTransferInfo>();
			}
			mTransferInfoMap.put(info.getInfoId(), info);
		}
		return info;
	}
	public SDKTransferInfo getTransferInfo(int infoId){
		return mTransferInfoMap==null?null:mTransferInfoMap.get(infoId);
	}
	/**
	 * Calls clearMap on the info before removing it and returns the removed entry, or null when
	 * the id is absent.
	 */
	public SDKTransferInfo removeTransferInfo(int infoId){
		if(mTransferInfoMap!=null){
			SDKTransferInfo info=mTransferInfoMap.get(infoId);
			if(info!=null){
				info.clearMap();
				return  mTransferInfoMap.remove(infoId);
			}else{
				Log.i(TAG, "removeTransferInfo: remove null");
			}
		}
		return null;
	}
	/**
	 * 作用:初始化记中空间视图
	 * @param stack 视图的索引
	 * @param aNewViewId 第一个子界面id
	 * @param data 第一个子界面的SDKTransferInfo
	 */
	
	public void initCenterView(int stack, int aNewViewId,
			SDKTransferInfo data) {
		if(mManager!=null){
			initSoftInput();
			addTransferInfo(data);
			mManager.initCenterView(stack, aNewViewId);
		}
	}

	/**
	 * 作用:打开父窗口的子窗口
	 * @param aNewViewId 第一个子界面id
	 * @param data 第一个子界面的SDKTransferInfo
	 */
	
	public void toShowNextView(int aNewViewId, SDKTransferInfo data) {
		if(mManager!=null){
			initSoftInput();
			addTransferInfo(data);
			mManager.showNextInnerView(aNewViewId);
		}
	}
	/**
	 * 作用:打开管理视图的子窗口
	 * @param ctx 启动用的上下文
	 * @param category 视图的索引
     * @param aNewViewId 第一个子界面id
	 * @param data 第一个子界面的info
	 */
	public void toShowView(Context ctx, int category, int aNewViewId,
			SDKTransferInfo data) {
		addTransferInfo(data);
		Intent localIntent = new Intent();
		localIntent.setClass(ctx,ControlCenterActivity.class);
		localIntent.putExtra(INTENT_CATEGORY, category);
		localIntent.putExtra(INTENT_VIEW, aNewViewId);
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(localIntent);
	}
	/**
	 * 返回上一视图
	 * @param ctx
	 */
	public void back(Context ctx){
		if(mManager!=null){
			initSoftInput();
			mManager.showBackView();
		}
	}
	public void initShowView(int targetViewId){
		if(mManager!=null){
			mManager.initView(targetViewId);
		}
	}
	public FrameInnerView getCurrentView() {
		return mManager.getCurrentContentView();
	}
	/**
	 * Stored only here and is separate from the manager's stack index.
	 */
	public void setPageIndex(int index) {
		this.pageIndex=index;
	}
	
	public int getPageIndex() {
		return this.pageIndex;
	}
	
	
}
