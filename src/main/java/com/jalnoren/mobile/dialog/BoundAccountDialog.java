/*
 * Lists the accounts bound to a phone number so the user can pick one and set a new password for
 * it. setupView puts the dialog in a loading state and at once requests
 * ACTION_GET_BOUND_ACCOUNT_LIST with the phone given to the constructor. The reply comes back
 * through notifyDataChanged, which hides the progress view and either fills the list through the
 * inner adapter or shows the empty view. The adapter reads the shared accountInfoList field, and
 * tapping a row sends ACTION_SHOW_SET_PASSWORD with that row's account name.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.AccountInfo;
import com.jalnoren.game.sdk.net.model.HistoryLoginResultBean;

import java.util.List;

public class BoundAccountDialog extends BaseDialog implements View.OnClickListener {
    private View btnBack;
    private View progressView, emptyView;
    private TextView tvCustomer;
    private Button btnConfirm;
    private ListView lvAccount;
    private List<AccountInfo> accountInfoList;
    private String phone;

    public BoundAccountDialog(@NonNull Context context, String phone) {
        super(context);
        this.phone = phone;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().bindAccountLayout());
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_bound_account_title_text"));
        btnBack = getCloseButton(contentView, LEFT_BUTTON);
        btnBack.setOnClickListener(this);
        progressView = contentView.findViewById(loadId("yj_pv_bound_progress"));
        emptyView = contentView.findViewById(loadId("yj_view_bound_account_empty"));
        lvAccount = (ListView) contentView.findViewById(loadId("yj_lv_bound_account"));
        tvCustomer = (TextView) contentView.findViewById(loadId("yj_tv_bound_account_customer"));
        // The layout's own text is wrapped in u tags and parsed as HTML so it shows underlined.
        String text = tvCustomer.getText().toString();
        tvCustomer.setText(Html.fromHtml("<u>" + text + "</u>"));
        tvCustomer.setOnClickListener(this);
        btnConfirm = (Button) contentView.findViewById(loadId("yj_btn_bound_account_confirm"));
        btnConfirm.setOnClickListener(this);
        // Once an adapter is set, the ListView itself swaps in emptyView whenever the adapter's
        // count is 0.
        lvAccount.setEmptyView(emptyView);
        // Only the progress view shows until the reply arrives.
        progressView.setVisibility(View.VISIBLE);
        lvAccount.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        showLogo(!isHideLogo());
        applyDialogCompat();
        Bundle bundle = new Bundle();
        bundle.putString("ActionCode.Argument.phone", phone);
        sendAction(ActionCode.ACTION_GET_BOUND_ACCOUNT_LIST, bundle);
    }

    @Override
    public void onClick(View view) {
        // Back and confirm both just close the dialog; picking an account happens through the row
        // listeners.
        if (view == btnBack || view == btnConfirm) {
            dismiss();
        } else if (view == tvCustomer) {
            showCustomerDialog();
            dismiss();
        }
    }

    @Override
    public void notifyDataChanged(int actionCode, Object object) {
        // Other action codes are ignored.
        if (ActionCode.ACTION_GET_BOUND_ACCOUNT_LIST == actionCode) {
            progressView.setVisibility(View.GONE);
            lvAccount.setVisibility(View.VISIBLE);
            HistoryLoginResultBean result = (HistoryLoginResultBean) object;
            if (result != null && result.ret == 1) {
                // A null list gives a count of 0, and the list's empty view then takes over.
                accountInfoList = result.data;
                lvAccount.setAdapter(new AccountAdapter());
            } else {
                // On failure no adapter is set, so the empty view is shown by hand rather than by
                // the ListView.
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private class AccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return accountInfoList == null ? 0 : accountInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return accountInfoList == null ? null : accountInfoList.get(i);
        }

        @Override
        public long getItemId(final int i) {
            // Rows have no stable ids; every position returns 0.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A recycled row carries its Holder in the view tag, so findViewById runs only once
            // per row view.
            Holder holder = null;
            if (view == null) {
                // The row layout comes from the theme's findPwdAccountItemLayout; inflating with a
                // null parent means the root's layout params from the XML are not applied.
                view = LayoutInflater.from(getContext()).inflate(loadLayout(getSDKTheme().findPwdAccountItemLayout()), null);
                holder = new Holder();
                holder.tvAccount = (TextView) view.findViewById(loadId("yj_tv_item_bound_account"));
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.tvAccount.setText(accountInfoList.get(i).getName());
            // A fresh listener is attached on every bind, so a recycled row always acts on its
            // current position i, not the one it was built for.
            holder.tvAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The name is looked up again from the field at click time, at index i.
                    bundle.putString("ActionCode.Argument.account", accountInfoList.get(i).getName());
                    sendAction(ActionCode.ACTION_SHOW_SET_PASSWORD, bundle);
                }
            });
            return view;
        }

        class Holder {
            TextView tvAccount;
        }
    }
}
