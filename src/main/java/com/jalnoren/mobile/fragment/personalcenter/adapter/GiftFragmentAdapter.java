/*
 * Backs the gift ListView. setData supplies the gifts and the tab type, and getView fills each row
 * and attaches a handler to its button. The handler passes the tab type and that row's gift to the
 * listener set by setOnGetGiftClickListener. Row layouts and view ids are looked up by name
 * through ResLoader on every getView call.
 */
package com.jalnoren.mobile.fragment.personalcenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.game.sdk.net.model.GiftInfo;
import com.jalnoren.mobile.utils.Utils;

import java.util.List;

/**
 * Gift rows: icon, name, description and a button ("查看" once received, "领取" otherwise) that
 * reports the gift to the OnGetGiftClickListener.
 */
public class GiftFragmentAdapter extends BaseAdapter {

    /**
     * Receives the tab type given with the data and the gift whose button was tapped.
     */
    public interface OnGetGiftClickListener {
        void onClick(int type, GiftInfo data);
    }

    private final Activity mActivity;
    private OnGetGiftClickListener mListener;
    private List<GiftInfo> mData;
    /**
     * Stored with the list and passed unchanged on every click, so all rows share one type.
     */
    private int mGiftType;

    /**
     * The rows only report clicks, so the container and listener are not kept; the claim goes
     * through the detail page.
     */
    public GiftFragmentAdapter(Activity activity, IActionContainer container, IActionListener actionListener) {
        // Only the activity is kept; it inflates rows and loads icons.
        mActivity = activity;
    }

    /**
     * The rows do not depend on the user, so the credentials are not kept.
     */
    public void setLoginCredentials(ILoginCredentials credentials) {
    }

    public void setOnGetGiftClickListener(OnGetGiftClickListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the given list reference without copying it and refreshes the view; null data shows an
     * empty list.
     */
    public void setData(List<GiftInfo> data, int giftType) {
        mData = data;
        mGiftType = giftType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions below getCount, which is 0 when the data is null.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResLoader res = ResLoader.get(mActivity);
        // A recycled row is reused as it is; the text, icon, label and click handler are all set
        // again below, so no value from an earlier gift remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(res.layout("yj_listview_fragment_personcenter_gift"), parent, false);
        }
        // Final so that the click handler captures the gift bound at this moment.
        final GiftInfo gift = mData.get(position);
        ((TextView) convertView.findViewById(res.id("gr_tv_gift_name"))).setText(gift.getName());
        ((TextView) convertView.findViewById(res.id("gr_tv_gift_surplus"))).setText(gift.getContent());
        Utils.downLoadImage(mActivity, gift.getImg(), (ImageView) convertView.findViewById(res.id("gr_gift_gameicon")), 0);
        TextView btnGet = (TextView) convertView.findViewById(res.id("gr_btn_getgift"));
        // getHad() == 1 shows the view label; any other value, including 0, shows the claim label.
        btnGet.setText(gift.getHad() == 1 ? "查看" : "领取");
        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // gift.
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mListener != null) {
                    mListener.onClick(mGiftType, gift);
                }
            }
        });
        return convertView;
    }
}
