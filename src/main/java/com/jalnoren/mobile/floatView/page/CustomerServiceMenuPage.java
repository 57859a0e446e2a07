/*
 * Builds the customer-service list from the data held in SDKStorage. The layout is inflated, the
 * list gets its adapter, and the empty view is linked so that it appears when the adapter has no
 * rows.
 */
package com.jalnoren.mobile.floatView.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.mobile.adapter.CustomerServiceAdapter;

import java.util.List;

/**
 * Customer-service page of the navigation menu; a row sends 120 through the adapter.
 */
public class CustomerServiceMenuPage extends BaseMenuChildPage {

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(loadLayout(getSDKTheme().getPersonCenterCustomerServiceLayout()), container, false);
        ListView listView = (ListView) view.findViewById(loadId("lv_customer_service"));
        View emptyView = view.findViewById(loadId("yj_layout_kefu_empty"));
        if (emptyView != null) {
            // Hidden up front; once attached with setEmptyView, the ListView itself toggles it
            // according to whether the adapter is empty.
            emptyView.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setEmptyView(emptyView);
            listView.setAdapter(getCustomerServiceAdapter(SDKStorage.get().getCustomerServiceInfo()));
        }
        return view;
    }

    /**
     * Subclasses can override this to supply another adapter; the page passes itself to the
     * adapter together with the activity and theme.
     */
    protected BaseAdapter getCustomerServiceAdapter(List<CustomerServiceItemData> customerServiceDataList) {
        CustomerServiceAdapter adapter = new CustomerServiceAdapter(getActivity(), this, getSDKTheme());
        adapter.setCustomerServiceDataList(customerServiceDataList);
        return adapter;
    }
}
