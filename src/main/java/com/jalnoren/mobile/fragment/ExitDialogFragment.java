package com.jalnoren.mobile.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.mobile.utils.Utils;

/**
 * Exit confirmation. When the WeChat config gives a quit image, the image and the official
 * account name are shown above the buttons. Confirm closes and reports exitSuccess.
 */
public class ExitDialogFragment extends BaseFragment implements View.OnClickListener {

	public interface OnExitListener {
		/**
		 * This dialog always reports 0.
		 */
		void exitSuccess(int resultCode);
	}

	private OnExitListener onExitListener;
	private String wxGzhName, wxQuitImage;
	private View mConfirmBtn, mCancelBtn;

	/**
	 * Reads "wx_gzh_name" and "wxgzh_quit_img"; call before the dialog is shown.
	 */
	public void setExtra(Bundle extra) {
		// extra must not be null. A missing name leaves wxGzhName null.
		wxGzhName = extra.getString("wx_gzh_name");
		wxQuitImage = extra.getString("wxgzh_quit_img");
	}

	public void setOnExitListener(OnExitListener listener) {
		this.onExitListener = listener;
	}

	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(loadLayout(getSDKTheme().exitLayout()), container, false);
		mConfirmBtn = view.findViewById(loadId("gr_exit_sure"));
		mCancelBtn = view.findViewById(loadId("gr_exit_cencal"));
		mConfirmBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		// Only the image decides whether the block appears, so the name is shown even when it is
		// missing.
		if (!TextUtils.isEmpty(wxQuitImage)) {
			view.findViewById(loadId("hx_exit_image_ll")).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(loadId("mh_gzh_name"))).setText(wxGzhName);
			Utils.downLoadImage(getActivity(), wxQuitImage, (ImageView) view.findViewById(loadId("hx_exit_content_img")), 0);
		}
		// Touches outside do not close the dialog; only its two buttons do.
		setDialogCanceledOnTouchOutside(false);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Both buttons dismiss first. Cancel closes without calling the listener.
		dismiss();
		if (v == mConfirmBtn && onExitListener != null) {
			onExitListener.exitSuccess(0);
		}
	}
}
