/*
 * Shows a dialog with a name and a QR image. Both values, plus a game id, are stored by putArgs as
 * fragment arguments before the dialog is shown. getContentView reads them back, records a
 * last-shown time keyed by game id and the logged-in user name, and wires the close and copy
 * controls. onClick either dismisses the dialog or copies the name to the clipboard and shows a
 * toast.
 */
package com.jalnoren.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.mobile.utils.SDKSharePreferences;
import com.jalnoren.mobile.utils.Utils;

public class GzhDialogFragment extends BaseFragment implements View.OnClickListener{

	private static final String TAG = "MsgDialogFragment";

	private String wxGzhName = "";
	private static final String GZH_NAME = "mh_gzh_name";
	private String wxQRCode;
	private static final String GZH_QRCODE = "mh_gzh_qrcode";
	private static final String GAME_ID = "mh_game_id";
	private int gameId;
	private ImageView mCloseBtn;
	private TextView copyGzh;
	private ImageView gzhImg;
	private TextView gzhName;

	@Override
	public void onStart() {
		super.onStart();
		resetWindowSize();
	}
	
	@Override
	public int getPageCode() {
		return IUI.PAGE_WECHAT;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Must run before the fragment is shown. getContentView calls getArguments() on the Bundle set
	 * here, so without it those reads would throw NullPointerException.
	 */
	public void putArgs(String name, String qrcode, int gameId){
		Bundle bundle = new Bundle();
		bundle.putString(GZH_NAME, name);
		bundle.putString(GZH_QRCODE, qrcode);
		bundle.putInt(GAME_ID, gameId);
		setArguments(bundle);
	}
	
	@Override
	protected View getContentView(LayoutInflater inflater ,ViewGroup container,Bundle savedInstanceState) {
		
		View view = inflater.inflate(loadLayout(getSDKTheme().gzhLayout()), container);
		setTitleText(view, loadString("mh_title_gzh_text"));
		
		wxGzhName = getArguments().getString(GZH_NAME);
		wxQRCode = getArguments().getString(GZH_QRCODE);
		// Bundle.getInt returns 0 when the key is absent, so gameId is 0 if putArgs was never
		// given one.
		gameId = getArguments().getInt(GAME_ID);
		// The last-shown time is stored per game id and per user name, using loginCredentials from
		// the base class.
		SDKSharePreferences.updateLastShowMenuTime(getActivity(), gameId, loginCredentials.getUname());
		// KEY_BUTTON chooses which close button to use, with RIGHT_BUTTON as the default when the
		// argument is missing.
		mCloseBtn = (ImageView) getCloseButton(view, getArguments(KEY_BUTTON, Integer.valueOf(RIGHT_BUTTON)).intValue());
		copyGzh = (TextView) view.findViewById(loadId("mh_gzh_copy"));
		gzhImg = (ImageView) view.findViewById(loadId("mh_gzh_img"));
		gzhName = (TextView) view.findViewById(loadId("mh_gzh_name"));
		
		copyGzh.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		
		showLogo(view, !isHideLogo());
		
		Log.i(TAG, "onCreateView");
		
		gzhName.setText(wxGzhName);
		// The image is fetched into gzhImg from the string passed to putArgs, so the view stays
		// empty until loading finishes.
		Utils.downLoadImage(getActivity(), wxQRCode, gzhImg, 0);
		
		// Touching outside the dialog does not dismiss it, so closing goes through mCloseBtn.
		setDialogCanceledOnTouchOutside(false);
		updateWindowGravity();
		return view;
	}

	@Override
	public void onClick(View v) {
		
		// Views are matched by identity against the fields bound in getContentView.
		if (v == mCloseBtn) { // 关闭
			dismiss();
		}else if(v == copyGzh){ // 复制公众号
			// This copies the name read from the arguments, which is the same text shown in
			// gzhName.
			Utils.copyGzhClipBoard(getActivity(), wxGzhName);
			ToastUtils.toastShow(getActivity(), "已复制公众号至剪切板");
		}
		
	}

    @Override
    public void close()
    {
        super.dismiss();
    }
}
