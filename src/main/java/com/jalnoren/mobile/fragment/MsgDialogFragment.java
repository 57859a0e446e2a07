/*
 * Mail dialog. getContentView sizes the message container by screen orientation, shows a progress
 * bar and sends ACTION_REQUEST_MESSAGE_INFO. Later, notifyDataChanged receives the result, hides
 * the progress bar, hands the list to the shared ChildMessageFragment instance and places that
 * fragment into the container. The child fragment manager is captured in onCreate, so it is
 * available when the result arrives.
 */
package com.jalnoren.mobile.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.MessageInfo;
import com.jalnoren.mobile.fragment.personalcenter.ChildMessageFragment;

import java.util.List;

public class MsgDialogFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "MsgDialogFragment";

	private ImageView mCloseBtn;
	private LinearLayout mPragressBar;
	private RelativeLayout mFragment;
	private FragmentManager mFragManager;
	
	/**
	 * A null result does not clear this field, so the previous list, or null the first time, is
	 * passed on.
	 */
	private List<MessageInfo> mMsgData;

	public MsgDialogFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This manager is passed to ChildMessageFragment and is also checked in notifyDataChanged
		// before committing.
		mFragManager = getChildFragmentManager();
	}

	@Override
	public void onStart() {
		super.onStart();
		resetWindowSize();
	}
	
	@Override
	public int getPageCode() {
		return IUI.PAGE_MAIL;
	}

	@Override
	protected View getContentView(LayoutInflater inflater ,ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(loadLayout(getSDKTheme().mailLayout()), container);
		setTitleText(view, loadString("yj_title_message_text"));
		// getDialog() must already have a window here. The display size taken from it decides the
		// container size.
		WindowManager wm = getDialog().getWindow().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		RelativeLayout.LayoutParams frgmtLayoutParams;
		// Integer maths. Landscape 1920x1080 gives a container 1080 wide and 756 high. Portrait
		// 1080x1920 gives match-parent width and 768 high.
		if (width > height) {
			// 横屏
			frgmtLayoutParams = new RelativeLayout.LayoutParams(height, height * 7 / 10);
		} else {
			// 竖屏
			frgmtLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height * 2 / 5);
		}
		mCloseBtn = (ImageView) getCloseButton(view, getArguments(KEY_BUTTON, Integer.valueOf(RIGHT_BUTTON)).intValue());
		mPragressBar = (LinearLayout) view.findViewById(loadId("gr_ll_login_progress"));
		mFragment = (RelativeLayout) view.findViewById(loadId("gr_personcenter_fragment"));
		mFragment.setLayoutParams(frgmtLayoutParams);
		// The progress bar stays visible until notifyDataChanged hides it.
		mPragressBar.setVisibility(View.VISIBLE);

		mCloseBtn.setOnClickListener(this);
		showLogo(view, !isHideLogo());
		updateWindowGravity();

		// The request is sent only after mFragment and mPragressBar are bound, because the
		// response handler uses both.
		sendAction(ActionCode.ACTION_REQUEST_MESSAGE_INFO, null);

		Log.i(TAG, "onCreateView");

		return view;
	}

	@Override
	public void onClick(View v) {

		if (v == mCloseBtn) { // 关闭
			dismiss();
		}
	}

    @Override
    public void close()
    {
        super.dismiss();
    }

	@Override
	public void notifyDataChanged(int action, Object obj) {
		// These visibility changes run for any action code, even ones that match no case below.
		mFragment.setVisibility(View.VISIBLE);
		mPragressBar.setVisibility(View.GONE);
		
		switch (action) {
		case ActionCode.ACTION_REQUEST_MESSAGE_INFO:
			// Unchecked cast. A result of any other shape would throw ClassCastException here.
			BaseResultBean<List<MessageInfo>> result = (BaseResultBean<List<MessageInfo>>) obj;
			if (result != null) {
				mMsgData = result.data;
			}

			// 列表fragment
			ChildMessageFragment.getInstance().addData(mMsgData);
			// getInstance() returns one shared child fragment, so its parent, manager and listener
			// are reset on each result to point at this dialog.
			ChildMessageFragment.getInstance().setParentContainer(this);
			ChildMessageFragment.getInstance().setManager(mFragManager);
			ChildMessageFragment.getInstance().setActionListener(actionListener);

			FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
			mTransaction.replace(loadId("gr_personcenter_fragment"),ChildMessageFragment.getInstance());
			// Committing after the manager is destroyed would throw, so the replace is dropped in
			// that case; after the activity saved its state the replace is still made, and is not
			// restored with that state.
			if (!mFragManager.isDestroyed()) {
				mTransaction.commitAllowingStateLoss();
			} else {
				Log.i("threadcontrol",
						"this activity has been destoryed but the thread is continue then don't commit");
			}
			break;

		}
	}
}
