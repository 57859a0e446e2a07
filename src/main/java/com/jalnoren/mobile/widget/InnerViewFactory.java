/*
 * Builds the inner page that matches a view id. Each page built is given the action listener, the
 * login credentials and the current orientation from the InnerViewOperator singleton, and it is
 * then registered with ActionContainerSet.
 */
package com.jalnoren.mobile.widget;

import android.app.Activity;
import android.view.View;

import com.jalnoren.common.Log;
import com.jalnoren.mobile.ActionContainerSet;
import com.jalnoren.mobile.widget.view.BaseInnerView;
import com.jalnoren.mobile.widget.view.InnerBindingPhone;
import com.jalnoren.mobile.widget.view.InnerChangePwdView;
import com.jalnoren.mobile.widget.view.InnerFcmView;
import com.jalnoren.mobile.widget.view.InnerForgetPwdView;
import com.jalnoren.mobile.widget.view.InnerPersonalCenterView;
import com.jalnoren.mobile.widget.view.InnerViewID;

class InnerViewFactory {
	/**
	 * Every page except the forget-password page receives the outer frame view. An unrecognised id
	 * leaves innerView null, and that null is still passed to ActionContainerSet and returned.
	 */
	public static BaseInnerView create(Activity activity,int targetViewId,View outerView){
		Log.i("create: "+targetViewId);
		BaseInnerView innerView=null;
		switch (targetViewId){
		case InnerViewID.PERSONAL_CENTER_VIEW_ID:
			innerView=new InnerPersonalCenterView(activity,outerView);
			break;
		case InnerViewID.CHANGE_PASSWORD_VIEW_ID:
			innerView=new InnerChangePwdView(activity,outerView);
			break;
		case InnerViewID.BINDING_PHONE_VIEW_ID:
			innerView=new InnerBindingPhone(activity,outerView);
			break;
		case InnerViewID.FORGET_PASSWORD_VIEW_ID:
			innerView=new InnerForgetPwdView(activity);
			break;
		case InnerViewID.FCM_VIEW_ID:
			innerView=new InnerFcmView(activity,outerView);
			break;
		default:		
		}
		if(innerView!=null){
			// These values are copied from the singleton at creation time, so a later change there
			// does not reach pages already built.
			innerView.setActionListener(InnerViewOperator.getInstance().getActionListener());
			innerView.setLoginCredentials(InnerViewOperator.getInstance().getLoginCredentials());
			innerView.setIsPortrait(InnerViewOperator.getInstance().isPortrait());
		}
		ActionContainerSet.get().add(innerView);
		return innerView;
		
	}
}
