package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.mobile.dialog.BaseDialog;
import com.jalnoren.mobile.fragment.ExitDialogFragment;

/**
 * The interface for defaultUI.
 */
public interface IDefaultUI extends IUI {
	//Show the exit game dialog. 
	void showExitDialog(Activity activity, Bundle data, ExitDialogFragment.OnExitListener onExitListener);
	//Show pay dialog
	void showPayDialog(Activity activity, SDKOrderData order, int payType, String desc, String iconUrl);
	//Show Web dialog
	BaseDialog showWebDialog(Activity activity, String title, String url, DialogInterface.OnClickListener leftButton, DialogInterface.OnClickListener rightButton);
}
