/*
 * Overrides the customer-service menu page's adapter factory, so the item list it receives is
 * shown through an adapter built from the current activity, this page and the SDK theme.
 */
package com.jalnoren.sdk.floatview.page;

import android.widget.BaseAdapter;

import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.mobile.adapter.CustomerServiceAdapter;
import com.jalnoren.mobile.floatView.page.CustomerServiceMenuPage;
import com.jalnoren.sdk.XYCustomerServiceAdapter;

import java.util.List;

/**
 * 客服界面
 */
public class XYCustomerServiceMenuPage extends CustomerServiceMenuPage {

    @Override
    protected BaseAdapter getCustomerServiceAdapter(List<CustomerServiceItemData> customerServiceDataList) {
        CustomerServiceAdapter adapter = new XYCustomerServiceAdapter(getActivity(),this,getSDKTheme());
        adapter.setCustomerServiceDataList(customerServiceDataList);
        return adapter;
    }
}
