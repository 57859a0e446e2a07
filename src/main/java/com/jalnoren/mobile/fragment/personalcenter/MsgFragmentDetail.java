/*
 * Shows one message's content and, while building its view, reports an unread message through the
 * container. The caller sets the message and container together with addData on the shared
 * instance before adding it. Back pops the back stack to return to the list.
 */
package com.jalnoren.mobile.fragment.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.net.model.MessageInfo;
import com.jalnoren.mobile.fragment.BaseFragment;

/**
 * Message detail shown in place of the list. An unread message is marked read with action 205,
 * sent through the list container, which has the action listener and reloads the list on reply.
 */
public class MsgFragmentDetail extends BaseFragment implements View.OnClickListener {

    /**
     * Created on first use and reused, so each addData call replaces the previous message.
     */
    private static MsgFragmentDetail instance;
    private MessageInfo mMessage;
    private IActionContainer mContainer;
    private View mBackBtn;

    public static MsgFragmentDetail getInstance() {
        if (instance == null) {
            instance = new MsgFragmentDetail();
        }
        return instance;
    }

    /**
     * Both values are read in getContentView, so this must be called before the fragment's view is
     * created.
     */
    public void addData(MessageInfo message, IActionContainer container) {
        mMessage = message;
        mContainer = container;
    }

    @Override
    protected int getThemeStyle() {
        return 0;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(loadLayout(getSDKTheme().mailDetailLayout()), container, false);
        mBackBtn = view.findViewById(loadId("gr_tv_msg_back_detail"));
        mBackBtn.setOnClickListener(this);
        ((TextView) view.findViewById(loadId("gr_tv_msg_content_detail"))).setText(mMessage.getContent());
        // The request is sent each time the view is built while the stored message still has
        // getRead() == 0, not just the first time.
        if (mMessage.getRead() == 0) {
            Bundle args = new Bundle();
            args.putString("ActionCode.Argument.msgId", mMessage.getId());
            // It goes through mContainer rather than this fragment, so the container must be set
            // whenever the message is unread.
            mContainer.sendAction(ActionCode.ACTION_REQUEST_UPDATE_MESSAGE_STATE, args);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            getFragmentManager().popBackStack();
        }
    }
}
