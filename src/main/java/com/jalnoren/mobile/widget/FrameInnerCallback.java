/*
 * Pairs an integer tag with a listener; FrameInnerView's callback vector stores these entries.
 */
package com.jalnoren.mobile.widget;

public class FrameInnerCallback {
	public int mTag;
	public FrameInnerCallbackListener<?> mCallbackListener;

	public FrameInnerCallback(int tag, FrameInnerCallbackListener<?> callbackListener) {
		mTag = tag;
		mCallbackListener = callbackListener;
	}
}
