/*
 * Abstract typed callback that also holds a string result and a destroyed flag, which
 * FrameInnerView sets when it drops the listener.
 */
package com.jalnoren.mobile.widget;

public abstract class FrameInnerCallbackListener<T> {
	private String mResult;
	private boolean destroy;

	public abstract void callback(int tag, T result);

	public FrameInnerCallbackListener() {
		destroy = false;
	}
	public void setResult(String result) {
		mResult  =result;
				}

	public String getResult() {
		return mResult;
	}

	public void destroy() {
		destroy = true;
	}

	public boolean isDestroy() {
		return destroy;
	}

}
