/*
 * Displays one gift's name, content and icon, and lets the user claim the gift through a popup.
 * Callers fill the shared instance through setIcon, setGiftDatas and setContainer before adding
 * it. getContentView reads those fields, so they must be set first. The popup receives the same
 * container and this fragment's action listener. Back pops the fragment manager's back stack,
 * which returns to the list only if the detail was added with a back-stack entry.
 */
package com.jalnoren.mobile.fragment.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.net.model.GiftInfo;
import com.jalnoren.mobile.fragment.BaseFragment;
import com.jalnoren.mobile.popwindows.GetGiftCodePop;
import com.jalnoren.mobile.utils.Utils;

/**
 * Gift detail shown in place of the gift list. Its button opens GetGiftCodePop, which claims the
 * code with action 207 and asks the list container to refresh; back returns to the list.
 */
public class GiftFragmentDetail extends BaseFragment implements View.OnClickListener {

    /**
     * Created on first use and then reused for every gift, so the fields below keep the last
     * values set until they are replaced.
     */
    private static GiftFragmentDetail instance;
    /**
     * Image source handed to Utils.downLoadImage; it is set apart from the gift itself.
     */
    private String mIcon;
    private GiftInfo mGift;
    private IActionContainer mContainer;
    private View mBackBtn, mGetCodeBtn;

    public static GiftFragmentDetail getInstance() {
        if (instance == null) {
            instance = new GiftFragmentDetail();
        }
        return instance;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    /**
     * ChildGiftFragment.GIFTTYPE_ALL or GIFTTYPE_ALREADY: the tab the gift was opened from. The
     * detail is the same from either tab.
     */
    public void setGiftType(int giftType) {
    }

    public void setGiftDatas(GiftInfo gift) {
        mGift = gift;
    }

    public void setContainer(IActionContainer container) {
        mContainer = container;
    }

    @Override
    protected int getThemeStyle() {
        return 0;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view from mGift and mIcon, so setGiftDatas must have been called before the
        // view is created; a null gift fails at the name lookup.
        View view = inflater.inflate(loadLayout(getSDKTheme().giftDetailLayout()), container, false);
        mBackBtn = view.findViewById(loadId("gr_tv_back_detail"));
        mGetCodeBtn = view.findViewById(loadId("gr_btn_lookforgamecode"));
        mBackBtn.setOnClickListener(this);
        mGetCodeBtn.setOnClickListener(this);
        ((TextView) view.findViewById(loadId("gr_tv_gift_name_detail"))).setText(mGift.getName());
        ((TextView) view.findViewById(loadId("gr_tv_gift_content_detail"))).setText(mGift.getContent());
        Utils.downLoadImage(getActivity(), mIcon, (ImageView) view.findViewById(loadId("gr_gift_gameicon_detail")), 0);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            // Pops the back stack of the manager that added this fragment.
            getFragmentManager().popBackStack();
        } else if (v == mGetCodeBtn) {
            // A new popup is built on each tap, using the gift and container stored at that
            // moment.
            GetGiftCodePop pop = new GetGiftCodePop(getActivity(), mContainer, mGift);
            pop.setActionListener(actionListener);
            pop.show();
        }
    }
}
