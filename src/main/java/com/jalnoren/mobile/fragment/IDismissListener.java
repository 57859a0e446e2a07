package com.jalnoren.mobile.fragment;

import android.content.DialogInterface;

/**
 * Dismiss callback that also carries an int cancel code alongside the dialog.
 */
public interface IDismissListener {

	public void onDismiss(DialogInterface dialog,int cancel);
}
