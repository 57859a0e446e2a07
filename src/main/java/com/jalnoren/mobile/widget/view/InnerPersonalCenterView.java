/*
 * Hosts four tabs, for home, messages, rewards and service. Each tab is a radio button that swaps
 * a singleton fragment into one container through a FragmentTransaction. On resume it asks the
 * action listener for message and gift data, then clicks the tab stored as the page index in
 * InnerViewOperator. Those results arrive in notifyDataChanged, which caches the lists and
 * re-clicks the current tab so its fragment gets them. onClick writes the chosen tab back into
 * InnerViewOperator and updates the title.
 */
package com.jalnoren.mobile.widget.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.GiftInfo;
import com.jalnoren.game.sdk.net.model.MessageInfo;
import com.jalnoren.mobile.fragment.BaseFragment;
import com.jalnoren.mobile.fragment.personalcenter.ChildCustomerServiceFragment;
import com.jalnoren.mobile.fragment.personalcenter.ChildGiftFragment;
import com.jalnoren.mobile.fragment.personalcenter.ChildHomeFragment;
import com.jalnoren.mobile.fragment.personalcenter.ChildMessageFragment;
import com.jalnoren.mobile.utils.Constants;
import com.jalnoren.mobile.utils.ScreenUtils;
import com.jalnoren.mobile.widget.InnerViewOperator;

import java.util.List;

/**
 * 个人中心
 */
public class InnerPersonalCenterView extends BaseInnerView implements View.OnClickListener {
    private RadioButton mRbtnKeFu;
    private RadioButton mRbtnHomePage;
    private RadioButton mRbtnMSG;
    private RadioButton mRbtnGift;
    private TextView mTitleTextView;
    private RelativeLayout mFragment;
    private View mFrameView, mTitleCloseButton, mTitleLeftButton;
    private FragmentTransaction mTransaction;
    private FragmentManager mFragManager;
    /**
     * Holds the tab chosen by the last click, or -1 when the click matched no tab.
     * notifyDataChanged compares against it to decide whether to refresh.
     */
    private int mPage;
    private ScrollView mScrollView;
    /**
     * Cached from the last non-null result. While this is null, the matching tab hides the
     * container instead of showing a fragment.
     */
    private List<GiftInfo> mGiftData;
    private List<MessageInfo> mMsgData;
    private Activity mActivity;

    public InnerPersonalCenterView(Context context, View group) {
        super(context, group);
        // The context must be an Activity, since its fragment manager and resources are used
        // later; any other context fails this cast.
        mActivity = (Activity) context;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
        View centerView = inflater.inflate(loadLayout("yj_personal_center"), null);
        mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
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
        unlockDrawer();
        root.findViewById(loadId("gr_title_bar_button_left")).setVisibility(View.GONE);
        mTitleLeftButton = root.findViewById(loadId("gr_title_bar_button_list"));
        mTitleLeftButton.setVisibility(View.VISIBLE);
        mTitleLeftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });
        mTitleCloseButton = root.findViewById(loadId("gr_title_bar_button_right"));
        mTitleCloseButton.setVisibility(View.VISIBLE);
        mTitleCloseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View theView) {
                close();
            }
        });
        mFragment = (RelativeLayout) root.findViewById(loadId("gr_personcenter_fragment"));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFragment.getLayoutParams();
        // Sizes the container to the full screen height minus the title bar height. For example, a
        // 1920-pixel screen with a 144-pixel title gives the container 1776 pixels.
        int height = ScreenUtils.getScreenHeight(mActivity) - this.mActivity.getResources().getDimensionPixelOffset(loadDimen("yj_default_title_height"));
        params.height = height;
        mFragment.setLayoutParams(params);
        mTitleTextView = (TextView) root.findViewById(loadId("gr_title_bar_title"));

        setTitleText(Constants.FRAGMENT_HOMEPAGE);

        // The tab buttons are looked up in groupView rather than in root.
        mRbtnKeFu = (RadioButton) groupView.findViewById(loadId("gr_personcenter_kefu"));
        mRbtnMSG = (RadioButton) groupView.findViewById(loadId("gr_personcenter_msg"));
        mRbtnHomePage = (RadioButton) groupView.findViewById(loadId("gr_personcenter_homepage"));
        mRbtnGift = (RadioButton) groupView.findViewById(loadId("gr_personcenter_gift"));

        mRbtnKeFu.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);
        mRbtnHomePage.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);

        // Must be set before any tab is clicked, since onClick begins its transaction on it.
        mFragManager = mActivity.getFragmentManager();
    }

    private void setTitleText(int nID) {
        // An id matching no case, such as the -1 set for an unknown click, leaves the title empty.
        String name = "";
        switch (nID) {
        case Constants.FRAGMENT_HOMEPAGE:// 首页
            name = getString("yj_personal_center_homepage");
            break;
        case Constants.FRAGMENT_MSG:// 消息
            name = getString("yj_personal_center_msg");
            break;
        case Constants.FRAGMENT_GIFT:// 奖励
            name = getString("yj_personal_center_gift");
            break;
        case Constants.FRAGMENT_KEFU:// 客服
            name = getString("yj_personal_center_link");
            break;
        }
        mTitleTextView.setText(name);
    }

    @Override
    protected void resume(boolean isResume, int id) {
        // The data requests are issued before the tab is clicked. If the lists are still null at
        // that point, the click hides the container, and notifyDataChanged re-clicks the tab once
        // the data arrives.
        initPersonData();
        int nID = InnerViewOperator.getInstance().getPageIndex();
        switch (nID) {
        case Constants.FRAGMENT_HOMEPAGE:// 首页
            mRbtnHomePage.performClick();
            break;
        case Constants.FRAGMENT_MSG:// 消息
            mRbtnMSG.performClick();
            break;
        case Constants.FRAGMENT_GIFT:// 奖励
            mRbtnGift.performClick();
            break;
        case Constants.FRAGMENT_KEFU:// 客服
            mRbtnKeFu.performClick();
            break;
        default:
            break;
        }
        // Repeats the title set by the click. For an index matching no tab, where no click
        // happens, this sets the title empty.
        setTitleText(nID);
    }

    @Override
    public void onClick(View theView) {

        // A fresh transaction is begun on every click and replaceFragment adds to it, so it must
        // exist before the branches below run.
        mTransaction = mFragManager.beginTransaction();
        mPage = -1;

        if (theView == mRbtnKeFu) {
            mPage = Constants.FRAGMENT_KEFU;
            BaseFragment frg = ChildCustomerServiceFragment.getInstance();
            // Each fragment is a shared instance, so listener and credentials are set again on
            // every switch to pick up this view's current values.
            frg.setActionListener(actionListener);
            frg.setLoginCredentials(loginCredentials);
            replaceFragment(frg);
        } else if (theView == mRbtnMSG) {
            mPage = Constants.FRAGMENT_MSG;
            if (mMsgData != null) {
                ChildMessageFragment.getInstance().addData(mMsgData);
                ChildMessageFragment.getInstance().setActionListener(actionListener);
                ChildMessageFragment.getInstance().setLoginCredentials(loginCredentials);
                ChildMessageFragment.getInstance().setParentContainer(this);
                replaceFragment(ChildMessageFragment.getInstance());
            } else {
                // With no message data yet, the container is hidden and no replace is queued, so
                // the committed transaction is empty. notifyDataChanged shows the container again
                // later.
                mFragment.setVisibility(View.GONE);
            }
        } else if (theView == mRbtnHomePage) {
            mPage = Constants.FRAGMENT_HOMEPAGE;
            mFragment.setVisibility(View.VISIBLE);
            BaseFragment frg = ChildHomeFragment.getInstance();
            frg.setActionListener(actionListener);
            frg.setLoginCredentials(loginCredentials);
            replaceFragment(frg);
        } else if (theView == mRbtnGift) {
            mPage = Constants.FRAGMENT_GIFT;
            if (mGiftData != null) {
                ChildGiftFragment giftFragment = ChildGiftFragment.getInstance();
                giftFragment.addDataToFragment(mGiftData);
                giftFragment.setActionListener(actionListener);
                giftFragment.setLoginCredentials(loginCredentials);
                giftFragment.setParentContainer(this);
                replaceFragment(giftFragment);
            } else {
                mFragment.setVisibility(View.GONE);
            }
        }
        InnerViewOperator.getInstance().setPageIndex(mPage);
        setTitleText(mPage);
        // If the fragment manager is already destroyed, the transaction is dropped and the drawer
        // stays open, although the page index and title have already been updated.
        if (mFragManager.isDestroyed()) {
            Log.i("threadcontrol", "this activity has been destoryed but the thread is continue then don't commit");
        } else {
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, though that change may then be lost on restore.
            mTransaction.commitAllowingStateLoss();
            mTransaction = null;
            closeDrawer();
        }
    }

    private void replaceFragment(Fragment frgm) {
        mTransaction.replace(loadId("gr_personcenter_fragment"), frgm);
    }

    private void initPersonData() {
        if (actionListener != null) {
            actionListener.handleAction(ActionCode.ACTION_REQUEST_MESSAGE_INFO, this, null);
            actionListener.handleAction(ActionCode.ACTION_REQUEST_GIFT_INFO, this, null);
        }
    }

    @Override
    public void notifyDataChanged(int index, Object object) {
        // Shows the container again, undoing a hide from a tab that had no data, before the cached
        // list is replaced.
        mFragment.setVisibility(View.VISIBLE);
        switch (index) {
        case ActionCode.ACTION_REQUEST_MESSAGE_INFO: {
            @SuppressWarnings("unchecked")
            BaseResultBean<List<MessageInfo>> result = (BaseResultBean<List<MessageInfo>>) object;
            if (result != null) {
                mMsgData = result.data;
            }
            // Re-clicking the current tab rebuilds its transaction so the fragment receives the
            // new list. Other tabs only keep the cache for later.
            if (mPage == Constants.FRAGMENT_MSG) {
                mRbtnMSG.performClick();
            }
            break;
        }
        case ActionCode.ACTION_REQUEST_GIFT_INFO: {
            @SuppressWarnings("unchecked")
            BaseResultBean<List<GiftInfo>> gifts = (BaseResultBean<List<GiftInfo>>) object;
            if (gifts != null) {
                mGiftData = gifts.data;
            }
            if (mPage == Constants.FRAGMENT_GIFT) {
                mRbtnGift.performClick();
            }
            break;
        }
        }
    }

    @Override
    public void close() {
        remove();
        InnerViewOperator.getInstance().back(getContext());
        // Besides leaving this view, finishes the hosting activity.
        this.getActivity().finish();
    }
}
