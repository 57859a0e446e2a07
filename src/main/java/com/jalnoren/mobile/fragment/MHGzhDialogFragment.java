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

/**
 * Same dialog as GzhDialogFragment, except the show time is recorded per game only, without a user
 * name.
 */
public class MHGzhDialogFragment extends BaseFragment implements View.OnClickListener{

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
	 * Call before showing; getContentView reads these arguments without a null check.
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
		gameId = getArguments().getInt(GAME_ID);
		// Unlike GzhDialogFragment, this records the show time without the user name, so it is per
		// game only.
		SDKSharePreferences.updateLastShowMenuTime(getActivity(), gameId);
		mCloseBtn = (ImageView) getCloseButton(view, getArguments(KEY_BUTTON, Integer.valueOf(RIGHT_BUTTON)).intValue());
		copyGzh = (TextView) view.findViewById(loadId("mh_gzh_copy"));
		gzhImg = (ImageView) view.findViewById(loadId("mh_gzh_img"));
		gzhName = (TextView) view.findViewById(loadId("mh_gzh_name"));
		
		copyGzh.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		
		showLogo(view, !isHideLogo());
		
		Log.i(TAG, "onCreateView");
		
		gzhName.setText(wxGzhName);
		Utils.downLoadImage(getActivity(), wxQRCode, gzhImg, 0);
		
		// Outside touches do not dismiss; the close button is the only exit.
		setDialogCanceledOnTouchOutside(false);
		updateWindowGravity();
		return view;
	}

	@Override
	public void onClick(View v) {
		
		if (v == mCloseBtn) { // 关闭
			dismiss();
		}else if(v == copyGzh){ // 复制公众号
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
