/*
 * Backs the message ListView with the list set through setData. getView fills each row from its
 * message. It also turns the row's read link into the same onItemClick call that a tap on the row
 * makes. That call goes to the listener set with setItemClickListener and passes the row, its
 * position, and the position again as the id.
 */
package com.jalnoren.mobile.fragment.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.net.model.MessageInfo;

import java.util.List;

/**
 * Message rows: title, content, an unread dot and a "read" link that reports the row to the item
 * click listener, like a tap on the row itself.
 */
public class MsgFragmentAdapter extends BaseAdapter {

    private List<MessageInfo> mData;
    /**
     * May be null, in which case the read link does nothing.
     */
    private AdapterView.OnItemClickListener mItemClickListener;

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Keeps the given list reference and refreshes the view; null data shows an empty list.
     */
    public void setData(List<MessageInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The context comes from the parent, so the adapter needs none at construction.
        Context context = parent.getContext();
        ResLoader res = ResLoader.get(context);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(res.layout("yj_listview_fragment_personcenter_msg"), parent, false);
        }
        // A final copy lets the click handler pass this row view to onItemClick.
        final View row = convertView;
        MessageInfo message = mData.get(position);
        ((TextView) row.findViewById(res.id("gr_tv_msg_title"))).setText(message.getTitle());
        ((TextView) row.findViewById(res.id("gr_tv_msg_content"))).setText(message.getContent());
        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up.
        row.findViewById(res.id("iv_msg_item_point")).setVisibility(message.getRead() == 0 ? View.VISIBLE : View.INVISIBLE);
        row.findViewById(res.id("gr_msg_gotomsg")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The parent is cast to AdapterView, so the adapter must be attached to one,
                    // such as a ListView. The position also serves as the id, matching getItemId.
                    mItemClickListener.onItemClick((AdapterView<?>) parent, row, position, position);
                }
            }
        });
        return row;
    }
}
