/*
 * Routes password-field handling through a PasswordObserver created in onAttach. The observer
 * calls back into the three abstract methods, and the protected helpers forward straight to it.
 * The observer exists only after onAttach, so calling any helper earlier throws a
 * NullPointerException.
 */
package com.jalnoren.mobile.fragment;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalnoren.mobile.utils.PasswordObserver;

public abstract class BasePasswordFragment extends BaseFragment {
	private PasswordObserver passwordObserver;

	protected abstract void initInputMap();

	protected abstract void updateView(EditText et);
	
	protected abstract void onTextEmpty(EditText et);
	
	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		// An anonymous subclass lets the observer's callbacks reach this fragment's overrides;
		// each attach replaces the previous observer with a new one.
		passwordObserver = new PasswordObserver(context, this) {

			@Override
			public void initInputMap() {
				BasePasswordFragment.this.initInputMap();
			}

			@Override
			public void updateView(EditText et) {
				BasePasswordFragment.this.updateView(et);
			}

			@Override
			public void onTextEmpty(EditText et) {
				BasePasswordFragment.this.onTextEmpty(et);
			}
		};
	}
	
	protected ImageView getCurrentTipView(EditText et) {
		return passwordObserver.getCurrentTipView(et);
	}
	
	protected void addEditText(EditText et,ImageView currentTipView){
		passwordObserver.addEditText(et, currentTipView);
	}
	
	protected boolean getEditState(EditText et){
		return passwordObserver.getEditState(et);
	}
	
	protected ImageView setEditState(EditText et,boolean candidate){
		return passwordObserver.setEditState(et,candidate);
	}
	
	protected boolean getInputState(){
		return passwordObserver.getInputState();
	}
	
	protected void updateState(boolean flag, EditText et){
		passwordObserver.updateState(flag,et);
	}
	
	protected String getPasswordShortNumericalTips(){
		return passwordObserver.getPasswordShortNumericalTips();
	}
	
	protected String getPasswordEmptyTips(){
		return passwordObserver.getEmptyPasswordTips();
	}
	
	
	protected String getEnterPasswordAgainTips(){
		return passwordObserver.getEnterPasswordAgainTips();
	}

	protected String getPasswordNotIdenticalTips() {
		return passwordObserver.getPasswordNotIdenticalTips();
	}
}
