/*
 * Builds the account home dialog. It fills in the user name and id from the user argument, a
 * version label, and rows for password change, phone binding and real-name verification. The
 * status text of those rows follows loginCredentials. Clicks become action codes that go through
 * sendAction. A static field keeps the most recently constructed instance so getInstance can reach
 * it. On the first home open after login, flagged in SDKStorage, it updates a per-user preference
 * count and then clears the flag.
 */
package com.jalnoren.mobile.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.mobile.utils.SDKSharePreferences;

public class HomeDialogFragment extends BaseHomeFragment implements View.OnClickListener {
	private static final String TAG = "HomeDialogFragment";
	
	private ImageView mCloseBtn;
	private LinearLayout mChangePwdLayout;
	private LinearLayout mBindPhoneLayout;
	private LinearLayout mFcmLayout;
	private TextView mbindPhoenStatus;
	private Button mLogoutBtn;
	private TextView mFcmStatus;
	private TextView tvVersion;
	/**
	 * Each constructor call overwrites this field, so it points to the latest instance created. It
	 * is null until the first construction.
	 */
	private static HomeDialogFragment instance;
	
	@Override
	public int getPageCode() {
		return IUI.PAGE_HOME;
	}

	public HomeDialogFragment() {
		instance = this;
	}
	
	public static HomeDialogFragment getInstance() {
		return instance;
	}

	@Override
	public void onStart() {
		super.onStart();
		resetWindowSize();
	}

	@Override
	protected View getContentView(LayoutInflater inflater ,ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(loadLayout(getSDKTheme().homeLayout()), container);
		setTitleText(view, loadString("yj_title_home_text"));
		
		mCloseBtn = (ImageView) getCloseButton(view, getArguments(KEY_BUTTON, Integer.valueOf(RIGHT_BUTTON)).intValue());
		mLogoutBtn = (Button) view.findViewById(loadId("gr_logout_account"));
		TextView mAccountText = (TextView) view.findViewById(loadId("gr_current_account"));
		// When there is no user argument, the account label keeps whatever text the layout gives
		// it.
		if(getUserArgument() != null){
			mAccountText.setText(getUserArgument().getUname());
		}
		TextView tvUid = (TextView) view.findViewById(loadId("df_tv_user_id"));
		// Some theme layouts may not contain this view, so both the view and the user argument are
		// checked before use.
		if(tvUid != null && getUserArgument() != null){
			tvUid.setText(getUserArgument().getUid());
		}
		
		mChangePwdLayout = (LinearLayout) view.findViewById(loadId("gr_personal_center_changepwd_layout"));
		mChangePwdLayout.setOnClickListener(this);
		mBindPhoneLayout = (LinearLayout) view.findViewById(loadId("gr_personal_center_changebindphone_layout"));
		mBindPhoneLayout.setOnClickListener(this);
        mFcmLayout = (LinearLayout) view.findViewById(loadId("gr_personal_center_fcm_layout"));
        mFcmLayout.setOnClickListener(this);
        mbindPhoenStatus = (TextView) view.findViewById(loadId("gr_personal_center_changebindphone_status"));
        mFcmStatus = (TextView) view.findViewById(loadId("gr_personal_center_fcm_status"));
        tvVersion = (TextView) view.findViewById(loadId("hx_rbtn_version_name"));
        // The version label exists only in some layouts. Example: plugin name "P", an empty custom
        // version and theme "T" give "AP-2.0.0-T", because an empty custom version falls back to
        // 2.0.0.
        if (tvVersion != null) {
			String version = String.format("A%s-%s-%s", SDKStorage.get().getPluginName(),
					TextUtils.isEmpty(SDKStorage.get().getCustomVersion()) ? "2.0.0"
							: SDKStorage.get().getCustomVersion(), SDKStorage.get().getThemeName());
			tvVersion.setText(version);
		}
        // These calls come after setOnClickListener on both rows. Setting a listener makes a view
        // clickable again, so reversing the order would undo the setClickable(false) applied to
        // bound or verified rows.
        updateBindPhoneView(loginCredentials.isBindPhone());
        updateRealNameVerifyView(loginCredentials.isRealNameVerified());
        
		mCloseBtn.setOnClickListener(this);
		mLogoutBtn.setOnClickListener(this);
		showLogo(view, !isHideLogo());
		applyDialogCompat();
		updateWindowGravity();
		
		Log.i(TAG, "onCreateView");

		// The flag makes the preference update happen once per first opening. Clearing it stops
		// later openings from counting again until something sets the flag again.
		if(SDKStorage.get().isLoggedFristOpenHome){
			SDKSharePreferences.updateShowMyAccountRedPCount(getActivity(),loginCredentials.getUname());
			SDKStorage.get().isLoggedFristOpenHome = false;
		}
		return view;
	}

	/**
	 * The red span covers only the appended tips. For example, bindText of length 4 and tips of
	 * length 6 colour indices 4 to 10. With EXCLUSIVE_EXCLUSIVE, text inserted at either edge is
	 * not coloured.
	 */
	private void updateLabel(View view) {
		String bindText = getString("yj_personal_center_bindphone");
		String tips = getString("hx_bingding_award");
		SpannableString spannableString = new SpannableString(
				bindText + tips);
		spannableString.setSpan(
				new ForegroundColorSpan(Color.RED),
				bindText.length(),
				bindText.length() + tips.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView tvBindLabel =(TextView) view.findViewById(ResLoader
                .get(getActivity()).id("hx_tv_home_bind_phone_label"));
		tvBindLabel.setText(spannableString);
	}

	@Override
	public void updateBindPhoneView(boolean bind) {
		// If the method is called before getContentView has bound the views, or the layout lacks
		// them, nothing changes.
		if (mbindPhoenStatus != null && mBindPhoneLayout != null) {
			if (bind) {
				mbindPhoenStatus.setText("已绑定");
				// A bound phone turns the row into read-only status, shown in the disable colour.
				mBindPhoneLayout.setClickable(false);
				mbindPhoenStatus.setTextColor(getResources().getColor(loadColor("yj_theme_disable_color")));
			} else {
				mbindPhoenStatus.setTextColor(getResources().getColor(loadColor("yj_theme_default_color")));
				mbindPhoenStatus.setText("未绑定");
				String account = loginCredentials.getUname();
				// While the per-account flag is set, every call with bind false shows the tip
				// dialog again.
				boolean showBindingPhoneFlag = SDKSharePreferences.getShowBindingPhoneFlag(getActivity(),account);
				if(showBindingPhoneFlag){
					tipDialog(getActivity(), getString("yj_bind_phone_tips_text"));
				}
			}
		}
	}

	@Override
	public void updateRealNameVerifyView(boolean verify) {
		// Same null guard as the bind view. A verified status disables the row; an unverified one
		// leaves its clickability as it was.
		if (mFcmStatus != null && mFcmLayout != null) {
			if(verify){
				mFcmStatus.setTextColor(getResources().getColor(loadColor("yj_theme_disable_color")));
				mFcmStatus.setText("已认证");
				mFcmLayout.setClickable(false);
			}else{
				mFcmStatus.setTextColor(getResources().getColor(loadColor("yj_theme_default_color")));
				mFcmStatus.setText("未认证");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Apart from close, each branch only sends an action code with a null payload, leaving the
		// handler to open the next page.
		if (v == mCloseBtn) { // 关闭
			dismiss();
		} else if (v == mLogoutBtn) { // 注销
			sendAction(ActionCode.ACTION_LOGOUT, null);
		}else if (v == mChangePwdLayout) {
			sendAction(ActionCode.ACTION_SHOW_MODIFY_PASSWORD, null);
		}else if (v == mBindPhoneLayout) {
			sendAction(ActionCode.ACTION_SHOW_BIND_PHONE, null);
        }else if (v == mFcmLayout) {
			sendAction(ActionCode.ACTION_SHOW_REALNAME_VERIFY, null);
        }
	}
}
