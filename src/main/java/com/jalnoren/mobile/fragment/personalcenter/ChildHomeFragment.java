/*
 * Personal center home page, with a logout button and rows for password change, phone binding and
 * real-name verification. Views are wired in onActivityCreated once the base class has inflated
 * the layout, and both status rows start from loginCredentials. Later status changes come through
 * updateBindPhoneView and updateRealNameVerifyView. Each row opens an inner view through the
 * InnerViewOperator singleton. When this view is destroyed while one of those three inner views is
 * current, it steps back once.
 */
package com.jalnoren.mobile.fragment.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.mobile.fragment.BaseHomeFragment;
import com.jalnoren.mobile.utils.SDKSharePreferences;
import com.jalnoren.mobile.widget.FrameInnerView;
import com.jalnoren.mobile.widget.InnerViewOperator;
import com.jalnoren.mobile.widget.view.InnerBindingPhone;
import com.jalnoren.mobile.widget.view.InnerChangePwdView;
import com.jalnoren.mobile.widget.view.InnerFcmView;
import com.jalnoren.mobile.widget.view.InnerViewID;

/**
 * 首页
 */
public class ChildHomeFragment extends BaseHomeFragment implements View.OnClickListener {
    private static ChildHomeFragment mPersonCenterFrgmentHomePage;

    private TextView tvBindPhoenStatus;

    private LinearLayout mFcmLayout;


    private LinearLayout mChangePwdLayout;

    private TextView tvFcmStatus;

    private LinearLayout mBindPhoneLayout;
    private final String TAG = "ChildHomeFragment";


    @Override
    protected int getThemeStyle() {
        return 0;
    }

    /**
     * Synchronized, so concurrent first calls still create only one shared instance.
     */
    public static synchronized ChildHomeFragment getInstance() {
        if (mPersonCenterFrgmentHomePage == null) {
            mPersonCenterFrgmentHomePage = new ChildHomeFragment();
        }
        return mPersonCenterFrgmentHomePage;
    }


    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(loadLayout(getSDKTheme().getPersonCenterHomeLayout()), null);
    }

    /**
     * initView runs here rather than in getContentView because getView() returns the inflated root
     * only after onCreateView has finished.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        initView(getView());
    }


    private void initView(View rootView) {

        Button logoutBtn = (Button) rootView.findViewById(loadId("gr_logout_account"));
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends logout with no arguments; handling it is left to the action listener.
                sendAction(ActionCode.ACTION_LOGOUT, null);
            }
        });

        mChangePwdLayout = (LinearLayout) rootView.findViewById(loadId("gr_personal_center_changepwd_layout"));
        mChangePwdLayout.setOnClickListener(this);

        mBindPhoneLayout = (LinearLayout) rootView.findViewById(loadId("gr_personal_center_changebindphone_layout"));
        mBindPhoneLayout.setOnClickListener(this);

        mFcmLayout = (LinearLayout) rootView.findViewById(loadId("gr_personal_center_fcm_layout"));
        mFcmLayout.setOnClickListener(this);


        tvBindPhoenStatus = (TextView) rootView.findViewById(loadId("gr_personal_center_changebindphone_status"));
        tvFcmStatus = (TextView)rootView.findViewById(loadId("gr_personal_center_fcm_status"));


        // Both updaters check the status views found above. If they run before initView, they
        // return without doing anything.
        updateBindPhoneView(loginCredentials.isBindPhone());//更新绑定状态

        updateRealNameVerifyView(loginCredentials.isRealNameVerified());

    }

    /**
     * When verified, the status is greyed out and the row stops taking clicks. When not verified,
     * the default colour is used. If the yj_jump_fcm preference is true, the verification view
     * opens once and the flag is saved as false, so later calls do not reopen it.
     */
    @Override
    public void updateRealNameVerifyView(boolean verify) {
        if(tvFcmStatus == null || mFcmLayout == null){
            return;
        }

        if(verify){
            tvFcmStatus.setTextColor(getResources().getColor(loadColor("yj_theme_disable_color")));
            tvFcmStatus.setText("已认证");
            mFcmLayout.setClickable(false);
        }else {
            tvFcmStatus.setTextColor(getResources().getColor(loadColor("yj_theme_default_color")));
            tvFcmStatus.setText("未认证");
            if(SDKSharePreferences.getBoolean(getActivity(),"yj_jump_fcm")){
                InnerViewOperator.getInstance().toShowNextView(InnerViewID.FCM_VIEW_ID, null);
                SDKSharePreferences.save(getActivity(),"yj_jump_fcm",Boolean.valueOf(false));
            }

        }
    }

    /**
     * When bound, the status is greyed out and the row stops taking clicks. When unbound, it looks
     * up the per-account flag for the current user name and shows the tip dialog whenever that
     * flag is set and this method runs.
     */
    @Override
    public void updateBindPhoneView(boolean bind) {
        if (tvBindPhoenStatus == null || mBindPhoneLayout == null) {
            return;
        }
        if (bind) {
            tvBindPhoenStatus.setTextColor(getResources().getColor(loadColor("yj_theme_disable_color")));
            tvBindPhoenStatus.setText("已绑定");
            mBindPhoneLayout.setClickable(false);

        } else {
            tvBindPhoenStatus.setTextColor(getResources().getColor(loadColor("yj_theme_default_color")));
            tvBindPhoenStatus.setText("未绑定");
            String account = loginCredentials.getUname();
            boolean showBindingPhoneFlag = SDKSharePreferences.getShowBindingPhoneFlag(getActivity(), account);
            if(showBindingPhoneFlag){
                tipDialog(getActivity(), getString("yj_bind_phone_tips_text"));
            }
        }
    }

    /**
     * Maps each of the three rows to its inner view id; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == mChangePwdLayout) {
            InnerViewOperator.getInstance().toShowNextView(InnerViewID.CHANGE_PASSWORD_VIEW_ID, null);
        } else if (v == mBindPhoneLayout) {
            InnerViewOperator.getInstance().toShowNextView(InnerViewID.BINDING_PHONE_VIEW_ID, null);
        } else if (v == mFcmLayout) {
            InnerViewOperator.getInstance().toShowNextView(InnerViewID.FCM_VIEW_ID, null);
        }
    }

    @Override
    public void close() {
        // Steps the inner view stack back before finishing the host activity.
        InnerViewOperator.getInstance().back(getActivity());
        getActivity().finish();
    }

    /**
     * Checks only the top inner view. If it is a password, verification or binding view, exactly
     * one back step is taken; any other view is left in place.
     */
    @Override
    public void onDestroyView() {
        FrameInnerView view = InnerViewOperator.getInstance().getCurrentView();
        if(view instanceof InnerChangePwdView || view instanceof InnerFcmView || view instanceof InnerBindingPhone){
            Log.d("back");
            InnerViewOperator.getInstance().back(getActivity());
        }


        super.onDestroyView();
    }
}
