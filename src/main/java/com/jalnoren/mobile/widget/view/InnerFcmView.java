/*
 * Shows a form for a real name and an identity card number, checks both locally and hands them to
 * the action listener for verification. getBaseView builds the frame, initChildView wires the
 * title bar and the confirm button, and onClick runs the checks before toSetFcm builds the
 * request. Any later notifyDataChanged marks the home fragment's real-name view as verified. Both
 * close and the back key unlock the drawer.
 */
package com.jalnoren.mobile.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.mobile.fragment.personalcenter.ChildHomeFragment;
import com.jalnoren.mobile.widget.InnerViewOperator;

public class InnerFcmView extends BaseInnerView implements android.view.View.OnClickListener {
	
	private View mFrameView;
	private TextView mTitleLeftButton, mTitleTextView;
	private ScrollView mScrollView;
	private Button mConfirmBtn;
	private EditText mRealName, mIdCard;

	public InnerFcmView(Context context, View group) {
		super(context, group);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
		View centerView = inflater.inflate(loadLayout("yj_fcm_layout"), null);
		mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
		// A ScrollView accepts only one direct child, so whatever the frame layout put there is
		// cleared before the form is added; otherwise addView would throw.
		mScrollView.removeAllViews();
		mScrollView.addView(centerView);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View root) {
		root.findViewById(loadId("yj_main_title_layout")).setBackgroundColor(Color.WHITE);
		root.findViewById(loadId("gr_title_bar_button_right")).setVisibility(View.GONE);
		mTitleLeftButton = (TextView) root.findViewById(loadId("gr_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		mTitleTextView = (TextView) root.findViewById(loadId("gr_title_bar_title"));
		mTitleTextView.setText(loadString("yj_fcm_title"));
		mRealName = (EditText) root.findViewById(loadId("gr_realname_edit"));
		mIdCard = (EditText) root.findViewById(loadId("gr_idCard"));
		mConfirmBtn = (Button) root.findViewById(loadId("gr_fcm_confirm_btn"));
		
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean isResume, int id) {

	}

    @Override
    public void onClick(View theView) {
        if (theView == mConfirmBtn) {
            String realName = mRealName.getText().toString().trim();
            String idCard = mIdCard.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.toastShow(getContext(), getString("yj_real_name_input_text"));
            } else if (TextUtils.isEmpty(idCard)) {
                ToastUtils.toastShow(getContext(), getString("yj_idcard_cannot_be_empty_text"));
            } else if (idCard.length() != 18) {
                ToastUtils.toastShow(getContext(), getString("yj_real_name_id_card_input_text"));
            } else {
                toSetFcm(getContext(), realName, idCard);
            }
        }
    }

	private void toSetFcm(Context context, String name, String idCard) {

		// With no listener set, the confirm button does nothing beyond the checks in onClick.
		if(actionListener != null) {
			Bundle args = new Bundle();
			// The bundle keys are literal strings, so whatever handles the action must read these
			// exact keys.
			args.putString("ActionCode.Argument.realName", name);
			args.putString("ActionCode.Argument.idCard", idCard);
			actionListener.handleAction(ActionCode.ACTION_REQUEST_REALNAME_VERIFY, this,
					args);
		}
	}

	@Override
	protected void pause() {
		super.pause();
	}

	@Override
	public void notifyDataChanged(int index, Object object) {
		// Ignores both index and object, so any callback sets the view to true, whatever its
		// result.
		ChildHomeFragment.getInstance().updateRealNameVerifyView(true);
	}

	@Override
	public void close() {
		remove();
		InnerViewOperator.getInstance().back(getContext());
		unlockDrawer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Releases the drawer before the base class handles the key.
		unlockDrawer();
		return super.onKeyDown(keyCode, event);
	}
	
}
