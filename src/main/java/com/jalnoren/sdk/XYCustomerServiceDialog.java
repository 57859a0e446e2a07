/*
 * Gives the customer-service dialog an XYCustomerServiceAdapter built on its activity and theme,
 * with the dialog as action container, filled from the inherited customerServiceList.
 */
package com.jalnoren.sdk;

import android.content.Context;
import android.widget.BaseAdapter;

import com.jalnoren.mobile.dialog.CustomerServiceDialog;

/**
 * 客服对话框
 */

public class XYCustomerServiceDialog extends CustomerServiceDialog {

    public XYCustomerServiceDialog(Context context) {
        super(context);
    }

    @Override
    protected BaseAdapter getCustomerServiceAdapter() {
        XYCustomerServiceAdapter customerServiceAdapter = new XYCustomerServiceAdapter(getActivity(), this, getSDKTheme());
        customerServiceAdapter.setCustomerServiceDataList(customerServiceList);
        return customerServiceAdapter;
    }
}
