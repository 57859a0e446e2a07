/*
 * Shows a WeChat official account name and its QR code image, both read from fragment arguments
 * that putWxArgs stores. A copy button puts the account name on the clipboard and confirms with a
 * toast. putWxArgs has to run before the view is created for the name and image to appear.
 */
package com.jalnoren.mobile.fragment.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.mobile.fragment.BaseFragment;
import com.jalnoren.mobile.utils.Utils;

public class ChildWechatFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Bundle keys shared by putWxArgs and getContentView.
     */
    private static final String GZH_NAME = "mh_gzh_name";
    private static final String GZH_QRCODE = "mh_gzh_qrcode";
    private static final String GAME_ID = "mh_game_id";
    private String wxGzhName = "";
    private String wxQRCode;
    private int gameId;



    private TextView copyGzh;

    private ImageView gzhImg;

    private TextView gzhName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }




    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with the container and attachToRoot false applies the parent's layout
        // parameters without adding the view twice.
        View view = inflater.inflate(loadLayout(getSDKTheme().getPersonCenterWechatLayout()), container, false);
        copyGzh = (TextView) view.findViewById(loadId("mh_gzh_copy"));
        gzhImg = (ImageView) view.findViewById(loadId("mh_gzh_img"));
        gzhName = (TextView) view.findViewById(loadId("mh_gzh_name"));

        // Without arguments, the name text and image keep their layout defaults and wxGzhName
        // keeps its initial value.
        if (getArguments() != null) {
            wxGzhName = getArguments().getString(GZH_NAME);
            wxQRCode = getArguments().getString(GZH_QRCODE);
            gzhName.setText(wxGzhName);
            Utils.downLoadImage(getActivity(), wxQRCode, gzhImg, 0);
        }

        copyGzh.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == copyGzh) {
            Utils.copyGzhClipBoard(getActivity(), wxGzhName);
            ToastUtils.toastShow(getActivity(), "已复制公众号至剪切板");
        }
    }

    /**
     * Android rejects setArguments once the fragment's state has been saved, so this belongs
     * before the fragment is added.
     */
    public void putWxArgs(String gzhName, String qrcode, int game_id) {
        Bundle args = new Bundle();
        args.putString(GZH_NAME, gzhName);
        args.putString(GZH_QRCODE, qrcode);
        args.putInt(GAME_ID, game_id);
        this.setArguments(args);
    }


}
