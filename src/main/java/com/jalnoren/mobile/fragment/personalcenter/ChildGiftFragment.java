/*
 * Shows gift packs with two tabs: all gifts, or only those already claimed. Data arrives through
 * addDataToFragment, usually from notifyDataChanged when a gift-info request completes; this
 * stores the full list and derives the claimed subset. The radio buttons choose which list the
 * adapter shows. Tapping a row or the adapter's get-gift button opens GiftFragmentDetail in place
 * of the current page, with a back-stack entry. The chosen tab lives in mSelectGiftType and
 * survives view rebuilds because one shared instance is reused.
 */
package com.jalnoren.mobile.fragment.personalcenter;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jalnoren.game.sdk.SDKConstants;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.GiftInfo;
import com.jalnoren.mobile.fragment.BaseFragment;
import com.jalnoren.mobile.fragment.personalcenter.adapter.GiftFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包相关
 */
public class ChildGiftFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        android.view.View.OnClickListener {
    private ListView mLvGift;
    private GiftFragmentAdapter mAdapter;
    private RadioButton mRbtnAllGift, mRbtnAlreadyGift;

    /**
     * The tab now shown. It starts on all gifts, and getContentView restores it when the view is
     * rebuilt.
     */
    private int mSelectGiftType = GIFTTYPE_ALL;

    /**
     * Tab identifiers. They are passed to the adapter with each list, and to the detail page as
     * its gift type.
     */
    public final static int GIFTTYPE_ALREADY = 1000;
    public final static int GIFTTYPE_ALL = 1001;


    private static ChildGiftFragment mPersonCenterFrgmentGift;
    /**
     * Subset of mDataList whose had value equals 1. It is rebuilt every time mDataList is
     * replaced, so the two lists stay in step.
     */
    private List<GiftInfo> mAlreadyGiftList;
    private List<GiftInfo> mDataList;

    /**
     * In dialog view type it must be supplied through setManager before a detail is opened.
     * Otherwise showGiftDetail overwrites it with the activity's manager.
     */
    private FragmentManager mManager = null;
    private Activity mActivity;


    public ChildGiftFragment() {

    }

    public static ChildGiftFragment getInstance(){
        if(mPersonCenterFrgmentGift == null){
            mPersonCenterFrgmentGift = new ChildGiftFragment();
        }

        return mPersonCenterFrgmentGift;
    }

    /**
     * Replaces both lists together. For example, three gifts with had values 1, 0 and 1 give a
     * claimed list of two. A null argument leaves mDataList null and the claimed list empty.
     */
    public void addDataToFragment(List<GiftInfo> giftInfos){
        mDataList = giftInfos;
        mAlreadyGiftList = getAlreadyGift(mDataList);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used for inflating and for the fragment manager. It is cleared in onDetach, so code that
        // runs after detaching sees null.
        mActivity = activity;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int getThemeStyle() {
        return 0;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(loadLayout(getSDKTheme().getPersonCenterGiftLayout()), null);

        mLvGift = (ListView) view.findViewById(loadId("gr_listview_fragment_gift"));

        mRbtnAllGift = (RadioButton) view.findViewById(loadId("gr_rbtn_gift_allgift"));
        mRbtnAlreadyGift = (RadioButton) view.findViewById(loadId("gr_rbtn_gift_alreadygift"));

        //礼包列表条目点击
        mLvGift.setOnItemClickListener(this);
        addEmptyView(mLvGift);


        mAdapter = new GiftFragmentAdapter(mActivity, this, actionListener);
        mAdapter.setLoginCredentials(loginCredentials);

        // Both the adapter's button and a row tap open the same detail page. It uses the tab
        // selected here, not the type the adapter reports.
        mAdapter.setOnGetGiftClickListener(new GiftFragmentAdapter.OnGetGiftClickListener() {
            @Override
            public void onClick(int type, GiftInfo data) {
                showGiftDetail(mSelectGiftType, data);
            }
        });
        mLvGift.setAdapter(mAdapter);

        // mDataList is still null if no gift data has arrived yet.
        mAdapter.setData(mDataList, mSelectGiftType);

        mRbtnAllGift.setOnClickListener(this);
        mRbtnAlreadyGift.setOnClickListener(this);

        /**
         * 当前选中已领礼包时，切换到对应选项
         */
        if(mSelectGiftType == GIFTTYPE_ALREADY){
            mRbtnAlreadyGift.performClick();
        }

        // Each time the view is built, an update-cache action is sent naming the cache "lastGift".
        Bundle args = new Bundle();
        args.putString("ActionCode.Argument.cacheName", "lastGift");
        sendAction(ActionCode.ACTION_UPDATE_CACHE, args);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row of the list that the tab shows.
        GiftInfo data = (GiftInfo) parent.getItemAtPosition(position);
        showGiftDetail(mSelectGiftType, data);
    }



    /**
     * The shared detail instance is set up with the icon, type, gift, this fragment as its
     * container, and the action listener. It then replaces whatever sits in
     * gr_personcenter_fragment. Because of addToBackStack, pressing back returns to this list.
     */
    public void showGiftDetail(final int giftType, final GiftInfo data){
        if(getGameViewType() != SDKConstants.GAME_VIEW_TYPE_DIALOG){
            mManager = mActivity.getFragmentManager();
        }
        FragmentTransaction transaction = mManager.beginTransaction();

        GiftFragmentDetail giftFragmentDetail = GiftFragmentDetail.getInstance();
        giftFragmentDetail.setIcon(data.getImg());
        giftFragmentDetail.setGiftType(giftType);
        giftFragmentDetail.setGiftDatas(data);
        giftFragmentDetail.setContainer(this);
        giftFragmentDetail.setActionListener(actionListener);
        transaction.replace(loadId("gr_personcenter_fragment"), giftFragmentDetail);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {

        List<GiftInfo> dataList = null;

        // A click from any other view passes a null list with the current tab type.
        if(v == mRbtnAllGift){
            dataList = mDataList;
            mSelectGiftType = GIFTTYPE_ALL;
        }else if(v == mRbtnAlreadyGift){
            dataList = mAlreadyGiftList;
            mSelectGiftType = GIFTTYPE_ALREADY;
        }

        mAdapter.setData(dataList, mSelectGiftType);
    }


    private List<GiftInfo> getAlreadyGift(List<GiftInfo> dataList){
        List<GiftInfo> alreadyGiftList = new ArrayList<GiftInfo>();
        if(dataList != null){
            for(GiftInfo gift : dataList){
                // Only a had value of exactly 1 counts as claimed. A null input yields an empty
                // list rather than null.
                if(gift.getHad() == 1){
                    alreadyGiftList.add(gift);
                }
            }
        }

        return alreadyGiftList;
    }

    public void setManager(FragmentManager manager){
        mManager = manager;
    }

    /**
     * The list is made visible for every action. On a gift-info result the steps run in order: the
     * parent container is notified, the new data is stored if the result is not null, and the
     * current tab is clicked again so the adapter shows the refreshed list.
     */
    @Override
    public void notifyDataChanged(int action, Object data) {
        mLvGift.setVisibility(View.VISIBLE);

        switch (action) {
            case ActionCode.ACTION_REQUEST_GIFT_INFO:
                BaseResultBean<List<GiftInfo>> gifts = (BaseResultBean<List<GiftInfo>>) data;

                if (getParentContainer() != null) {
                	getParentContainer().notifyDataChanged(action, data);
                }

                if(gifts != null){
                    addDataToFragment(gifts.data);
                }

                // Re-clicking the current tab routes through onClick, which reads the list that
                // matches it.
                switch (mSelectGiftType) {
                    case GIFTTYPE_ALL:{
                        mRbtnAllGift.performClick();

                    } break;

                    case GIFTTYPE_ALREADY: {
                        mRbtnAlreadyGift.performClick();

                    }break;

                }
                break;

            default:
                break;
        }
    }


}
