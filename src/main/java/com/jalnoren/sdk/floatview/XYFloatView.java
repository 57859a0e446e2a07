/*
 * Process-wide float view that supplies XYFloatMenuOnClickListener as its click listener and keeps
 * the tip dot switched off. getInstance creates the single instance on the first call.
 */
package com.jalnoren.sdk.floatview;

import com.jalnoren.mobile.floatView.SDKFloatView;
import com.jalnoren.mobile.floatView.listener.IFloatViewClickListener;
import com.jalnoren.mobile.widget.TipRadioButton;

public class XYFloatView extends SDKFloatView {

    private static XYFloatView mInstance;
    private IFloatViewClickListener mFloatViewOnClickListener;

    public static XYFloatView getInstance() {
        if(mInstance == null){
            mInstance = new XYFloatView();
        }
        return mInstance;
    }

    @Override
    public void setRedPoint(boolean isShow) {
        // The requested isShow is ignored. A TipRadioButton always has its tip turned off, and
        // other view types are left alone.
        if(floatView instanceof TipRadioButton){
            //XYFloatView不需要设置红点
            ((TipRadioButton)floatView).changeTipStatus(false);
        }
    }

    @Override
    public IFloatViewClickListener getFloatViewClickListener() {
        // Created once and reused, and actionListener is copied in only at that moment.
        if (mFloatViewOnClickListener == null) {
            mFloatViewOnClickListener = new XYFloatMenuOnClickListener(context,mHandler,this,parentView);
            mFloatViewOnClickListener.setActionListener(actionListener);
        }
        return mFloatViewOnClickListener;
    }
}
