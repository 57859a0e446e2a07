/*
 * Shows the customer-service entries in a list, with an empty view when there are none. show() is
 * the entry point. On a logged-in user's first open, with extra user data present, it clears the
 * first-open flag in SDKStorage and sends ACTION_REQUEST_CUSTOMER instead of showing.
 * notifyDataChanged then reloads the list from SDKStorage and shows the dialog. Otherwise the
 * dialog shows at once with whatever list setCustomerServiceList last set, and setupView builds
 * the adapter from the list held at that moment.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.mobile.adapter.CustomerServiceAdapter;

import java.util.List;

public class CustomerServiceDialog extends BaseDialog implements View.OnClickListener {
    protected ListView lvCustomerService;
    protected View emptyView;
    protected List<CustomerServiceItemData> customerServiceList;
    private ImageView mCloseBtn;

    public CustomerServiceDialog(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        // Replaces the base layout params with wrap-content in both directions, as RelativeLayout
        // params.
        return new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().customerServiceLayout());
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_title_customer_service_text"));
        // RIGHT_BUTTON is passed through to getCloseButton as given. The result is used without a
        // null check.
        mCloseBtn= (ImageView) getCloseButton(contentView, RIGHT_BUTTON);
        mCloseBtn.setVisibility(View.VISIBLE);
        mCloseBtn.setOnClickListener(this);
        lvCustomerService = (ListView) contentView.findViewById(loadId("lv_customer_service"));
        emptyView = contentView.findViewById(loadId("yj_layout_kefu_empty"));
        // The empty view and the list are optional in the layout, and each is null-checked.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        showLogo(!isHideLogo());
        if (lvCustomerService != null) {
            // With an empty or null list, the ListView shows emptyView in its place.
            lvCustomerService.setEmptyView(emptyView);
            lvCustomerService.setAdapter(getCustomerServiceAdapter());
        }
        applyDialogCompat();
    }

    public void setCustomerServiceList(List<CustomerServiceItemData> data) {
        this.customerServiceList = data;
    }

    /**
     * Protected so a subclass can supply its own adapter; the default passes the current list,
     * which is still null if nothing set it.
     */
    protected BaseAdapter getCustomerServiceAdapter() {
        CustomerServiceAdapter adapter = new CustomerServiceAdapter(getActivity(), this, getSDKTheme());
        adapter.setCustomerServiceDataList(customerServiceList);
        return adapter;
    }

    @Override
    public void onClick(View view) {
        if(view==mCloseBtn){
            close();
        }
    }

    @Override
    public void show() {
        // On the user's first open, load the service data first; the dialog is shown once it arrives
        if (loginCredentials.isLogged() && SDKStorage.get().isUserFirstOpenCustomer
                && SDKStorage.get().getUserExtraData() != null) {
            // The flag is cleared before the request is sent, so every later call shows at once,
            // even if this request fails.
            SDKStorage.get().isUserFirstOpenCustomer = false;
            sendAction(ActionCode.ACTION_REQUEST_CUSTOMER, null);
        } else {
            super.show();
        }
    }

    @Override
    public void notifyDataChanged(int actionCode, Object data) {
        // Every notification shows the dialog, whatever the action code or data, including a
        // failed reply. The list is read again, since the fetch stored it in SDKStorage.
        customerServiceList = SDKStorage.get().getCustomerServiceInfo();
        super.show();
    }
}
