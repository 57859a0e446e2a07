/*
 * Shows the user's messages in a list, and tapping one opens the shared MsgFragmentDetail in place
 * with a back-stack entry. Data comes from addData before the view exists, or from
 * notifyDataChanged when a message-info result arrives; that path also refreshes the adapter and,
 * while visible, forwards the result to the parent. A successful read-state update starts a fresh
 * message-info request, which in turn lands in notifyDataChanged.
 */
package com.jalnoren.mobile.fragment.personalcenter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.SDKConstants;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.net.model.AlreadyReadResultBean;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.MessageInfo;
import com.jalnoren.mobile.fragment.BaseFragment;
import com.jalnoren.mobile.fragment.personalcenter.adapter.MsgFragmentAdapter;
import com.jalnoren.theme.ThemeFactory;

import java.util.List;

/**
 * 我的消息
 */
public class ChildMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

  private ListView mMsgList;
  /**
   * May be null until data arrives. onItemClick indexes it by row position, so it must hold the
   * same items the adapter shows.
   */
  private List<MessageInfo> mList;

  private static ChildMessageFragment instance; 
  private MsgFragmentAdapter mMsgFragmentAdapter;
  private IActionContainer mContainer;

  /**
   * In dialog view type this must come from setManager before any row is tapped.
   */
  private FragmentManager mManager = null;

  public static ChildMessageFragment getInstance(){
    if(instance == null){
      instance = new ChildMessageFragment();
    }

    return instance;
  }

  /**
   * Only stores the list; the adapter is not updated. It therefore takes effect when the view is
   * next built.
   */
  public void addData(List<MessageInfo> msgBeen){
    mList = msgBeen;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Log.d("ChildMessageFragment onCreate");
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getThemeStyle() {
    return 0;
  }

  @Override
  protected View getContentView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(loadLayout(ThemeFactory.get().getPersonCenterMailLayout()), null);
    mMsgList = (ListView) view.findViewById(loadId("gr_listview_fragment_msg"));
    mMsgList.setOnItemClickListener(this);
    addEmptyView(mMsgList);
    mMsgFragmentAdapter = new MsgFragmentAdapter();
    mMsgFragmentAdapter.setItemClickListener(this);
    mMsgList.setAdapter(mMsgFragmentAdapter);
    mMsgFragmentAdapter.setData(mList);
    return view;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {

    // Outside dialog view type the activity's manager replaces whatever setManager stored.
    if(getGameViewType() != SDKConstants.GAME_VIEW_TYPE_DIALOG){
      mManager = getActivity().getFragmentManager();
    }
    FragmentTransaction transaction = mManager.beginTransaction();

    // The shared detail instance receives the tapped message and this fragment as its
    // back-reference. The row position is used directly as the index into mList.
    MsgFragmentDetail.getInstance().addData(mList.get(position),this);
    transaction.replace(loadId("gr_personcenter_fragment"), MsgFragmentDetail.getInstance());
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    transaction.addToBackStack(null);
    transaction.commit();
  }

  public void setManager(FragmentManager manager){
    mManager = manager;
  }

  @Override
  public void notifyDataChanged(int action, Object data) {
    if(ActionCode.ACTION_REQUEST_MESSAGE_INFO == action){
      BaseResultBean<List<MessageInfo>> result = (BaseResultBean<List<MessageInfo>>) data;
      if(result != null){
        mList = result.data;
        mMsgFragmentAdapter.setData(mList);
      }
      // The parent is told only while this fragment is visible.
      if (isShowing()) {
        if(getParentContainer() != null){
          getParentContainer().notifyDataChanged(action,data);
        }
      }
    } else if (ActionCode.ACTION_REQUEST_UPDATE_MESSAGE_STATE == action) {
      AlreadyReadResultBean readResult = (AlreadyReadResultBean) data;
      // Only a result with ret equal to 1 triggers a refetch. The reply comes back here as a
      // message-info action and refreshes the list.
      if(readResult != null && readResult.getRet() == 1){
        sendAction(ActionCode.ACTION_REQUEST_MESSAGE_INFO, null);
      }
    }

  }

  /**
   * Delegates to Fragment.isVisible, which requires the fragment to be added, not hidden, and
   * attached to a window.
   */
  @Override
  public boolean isShowing() {
    return isVisible();
  }
}
