/*
 * Hosts the gift list as a dialog. getContentView shows a progress bar and requests the list. The
 * first reply to that request hides the bar and places ChildGiftFragment into a container through
 * the child fragment manager. The child receives this dialog as its parent container, along with
 * the action listener and login credentials, so its own requests use the same channel.
 */
package com.jalnoren.mobile.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.GiftInfo;
import com.jalnoren.mobile.fragment.personalcenter.ChildGiftFragment;

import java.util.List;

/**
 * Gift dialog: shows a progress bar, requests the gifts with action 206 and then shows them in
 * ChildGiftFragment inside its own child fragment manager.
 */
public class GiftDialogFragment extends BaseFragment implements View.OnClickListener {

	private View mCloseBtn, mProgressBar, mFragment;
	private FragmentManager mFragManager;
	/**
	 * Set by the first gift reply; later replies return early, so the child is not replaced again.
	 */
	private boolean mListShown;

	public GiftDialogFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken in onCreate so it exists before notifyDataChanged commits the child transaction.
		mFragManager = getChildFragmentManager();
	}

	@Override
	public void onStart() {
		super.onStart();
		resetWindowSize();
	}

	@Override
	public int getPageCode() {
		return IUI.PAGE_GIFT;
	}

	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(loadLayout(getSDKTheme().giftLayout()), container, false);
		setTitleText(view, loadString("yj_title_gift_text"));
		// Uses the right-hand close button when KEY_BUTTON is unset.
		mCloseBtn = getCloseButton(view, getArguments(KEY_BUTTON, Integer.valueOf(RIGHT_BUTTON)).intValue());
		mCloseBtn.setOnClickListener(this);
		mProgressBar = view.findViewById(loadId("gr_ll_login_progress"));
		mFragment = view.findViewById(loadId("gr_personcenter_fragment"));
		mProgressBar.setVisibility(View.VISIBLE);
		showLogo(view, !isHideLogo());
		updateWindowGravity();

		// The list arrives in notifyDataChanged.
		sendAction(ActionCode.ACTION_REQUEST_GIFT_INFO, null);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			// Dismisses directly, without setting a result in buttonId.
			dismiss();
		}
	}

	/**
	 * Only the first 206 reply builds the list. Later replies are forwarded here by the list
	 * itself after it has refreshed, so they need nothing more.
	 */
	@Override
	public void notifyDataChanged(int action, Object obj) {
		if (action != ActionCode.ACTION_REQUEST_GIFT_INFO || mListShown) {
			return;
		}
		mListShown = true;
		mProgressBar.setVisibility(View.GONE);
		mFragment.setVisibility(View.VISIBLE);
		// A null reply still builds the list, with null data, so the progress bar does not stay up
		// once any reply arrives.
		BaseResultBean<List<GiftInfo>> result = (BaseResultBean<List<GiftInfo>>) obj;

		ChildGiftFragment child = ChildGiftFragment.getInstance();
		child.addDataToFragment(result == null ? null : result.data);
		// The child reports back to this dialog, which is why its later replies reach
		// notifyDataChanged and are ignored there.
		child.setParentContainer(this);
		child.setManager(mFragManager);
		child.setActionListener(actionListener);
		child.setLoginCredentials(loginCredentials);
		// Skips the commit when the child manager is already destroyed, for example when the reply
		// arrives after the dialog has gone, because a transaction on a destroyed manager would
		// throw.
		if (!mFragManager.isDestroyed()) {
			mFragManager.beginTransaction().replace(loadId("gr_personcenter_fragment"), child).commit();
		}
	}
}
