/*
 * Builds the customer-service list inside the personal center. It inflates the themed layout,
 * attaches an empty-state view to the list, and fills an adapter with the customer-service entries
 * that SDKStorage holds at that moment. getInstance hands out one shared fragment that is reused,
 * and the list data is read again each time the view is rebuilt. The adapter gets this fragment as
 * its click listener, whose onClick does nothing.
 */
package com.jalnoren.mobile.fragment.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.mobile.adapter.CustomerServiceAdapter;
import com.jalnoren.mobile.fragment.BaseFragment;

import java.util.List;

public class ChildCustomerServiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created on the first getInstance call and returned on every later call, so field values
     * carry over between views built from it.
     */
    private static ChildCustomerServiceFragment mPersonCenterFragment;
    protected ListView lvCustomerService;//客服 列表
    protected View emptyView;//空数据
    protected List<CustomerServiceItemData> customerServiceList; //列表数据

    public static ChildCustomerServiceFragment getInstance() {
        if (mPersonCenterFragment == null) {
            mPersonCenterFragment = new ChildCustomerServiceFragment();
        }
        return mPersonCenterFragment;
    }

    @Override
    protected int getThemeStyle() {
        return 0;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(loadLayout(getSDKTheme().getPersonCenterCustomerServiceLayout()), null);
        lvCustomerService = (ListView) view.findViewById(loadId("lv_customer_service"));
        emptyView = view.findViewById(loadId("yj_layout_kefu_empty"));
        // The empty view starts hidden. Once it is registered through setEmptyView, the ListView
        // shows it only while the adapter reports zero rows.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // If the layout has no list with this id, no adapter is set and the empty view stays
        // hidden.
        if (lvCustomerService != null) {
            lvCustomerService.setEmptyView(emptyView);
            lvCustomerService.setAdapter(getCustomerServiceAdapter());
        }
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads the current entries from SDKStorage on every call, so each new view reflects whatever
     * is stored then. The same list is kept in customerServiceList and handed to the adapter.
     */
    protected BaseAdapter getCustomerServiceAdapter() {
        customerServiceList = SDKStorage.get().getCustomerServiceInfo();
        CustomerServiceAdapter adapter = new CustomerServiceAdapter(getActivity(), this, getSDKTheme());
        adapter.setCustomerServiceDataList(customerServiceList);
        return adapter;
    }

    /**
     * Returns false and shows a toast when the value is null or empty, and true for any other
     * string.
     */
    private boolean isAvailable(String customer){
        boolean flag = true;
        if(TextUtils.isEmpty(customer)){
            flag = false;
            ToastUtils.toastShow(getActivity(),"功能完善中，敬请期待");
        }

        return flag;
    }


}
