/*
 * Adds bind-phone prompting to the base fragment for home screens. tipDialog opens a
 * TipDialogFragment whose positive button asks the action listener to show the bind-phone screen.
 * showTipDialog does the same with a MessageTipsDialog, whose dismissal stores its checkbox state
 * for the logged-in user name. notifyDataChanged turns a logout into a login request through
 * sendAction.
 */
package com.jalnoren.mobile.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.HomeActionContainer;
import com.jalnoren.mobile.dialog.MessageTipsDialog;
import com.jalnoren.mobile.utils.SDKSharePreferences;

public abstract class BaseHomeFragment extends BaseFragment implements HomeActionContainer {


	@Override
	public boolean showBindTips() {
		// Gate for tipDialog; subclasses return false to suppress the prompt.
		return true;
	}

	protected void tipDialog(final Activity act,String tips){
		if (showBindTips()) {
			TipDialogFragment f = new TipDialogFragment();
			// Only the message text is set; the other dialog arguments are passed as null.
			f.setDialogArguments(null, tips, null, null, null);
			f.setPositiveClickListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (actionListener != null) {
						actionListener.handleAction(ActionCode.ACTION_SHOW_BIND_PHONE, BaseHomeFragment.this, null);
					}
				}
			});
			f.show(act);
		}
	}

	private void showTipDialog(final Activity activity, String tips) {
		final MessageTipsDialog dialog = new MessageTipsDialog(activity, null, null, null, null);

		
		View.OnClickListener oclBtnOk = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null)
				{
					actionListener.handleAction(ActionCode.ACTION_SHOW_BIND_PHONE, BaseHomeFragment.this, null);
				}
			}
		};
		
		DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// Reads loginCredentials, which must be set through setLoginCredentials before
				// this dialog is dismissed; the checkbox state is stored under that user's name.
				SDKSharePreferences.setNeverReminder(activity, loginCredentials.getUname(), dialog.isChecked());
			}
		};
		
		dialog.setConfirmClickListener(oclBtnOk);
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}

	/**
	 * After a logout (103), 109 asks for a new login.
	 */
	@Override
	public void notifyDataChanged(int action, Object obj) {
		switch (action) {
		case ActionCode.ACTION_LOGOUT: {
			sendAction(ActionCode.ACTION_LOGIN, null);
		}
		// Any other action is ignored.
		return;
		}
	}
}
