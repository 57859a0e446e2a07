package com.jalnoren.mobile.fragment;

import android.content.DialogInterface;

/**
 * Dismiss callback that also carries the dialog's button code (its buttonId when it closed).
 */
public interface IDismissListener {

	public void onDismiss(DialogInterface dialog,int button);
}
