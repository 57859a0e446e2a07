/*
 * Builds each customer-service row from the theme's item layout and caches its two TextViews in a
 * ViewHolder tag, so recycled rows skip the lookups. Each row shows the item name with an icon
 * chosen by type, plus content text from getContentText. Clicks go to the base adapter's item
 * handler.
 */
package com.jalnoren.sdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.mobile.adapter.CustomerServiceAdapter;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.theme.ITheme;

/**
 * 客服列表适配器
 */
public class XYCustomerServiceAdapter extends CustomerServiceAdapter {

    public XYCustomerServiceAdapter(Activity activity, IActionContainer actionContainer, ITheme sdkTheme) {
        super(activity, actionContainer, sdkTheme);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and tagged. A recycled convertView already carries its
        // ViewHolder, which the next step reads back in both cases.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResLoader.get(getActivity()).layout(getSdkTheme().customerServiceItemLayout()), parent, false);
            viewHolder.tvName = (TextView) convertView.findViewById(ResLoader.get(getActivity()).id("tv_customer_service_name"));
            viewHolder.tvContent = (TextView) convertView.findViewById(ResLoader.get(getActivity()).id("tv_customer_service_content"));
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        CustomerServiceItemData customerServiceItemData = getDataList().get(position);
        viewHolder.tvContent.setText(getContentText(customerServiceItemData));
        viewHolder.tvName.setText(customerServiceItemData.name + ": ");

        // 默认在线客服图标，2 为 QQ，1 为电话
        Drawable drawable = getActivity().getResources().getDrawable(ResLoader.get(getActivity()).drawable("xy_icon_kefu_online"));
        // The online icon is the default. TYPE_QQ and TYPE_TEL replace it, and any other type
        // keeps it.
        if (customerServiceItemData.type == CustomerServiceItemData.TYPE_QQ) {
            drawable = getActivity().getResources().getDrawable(ResLoader.get(getActivity()).drawable("xy_icon_kefu_qq"));
        } else if (customerServiceItemData.type == CustomerServiceItemData.TYPE_TEL) {
            drawable = getActivity().getResources().getDrawable(ResLoader.get(getActivity()).drawable("xy_icon_kefu_phone"));
        }

        viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // The listener is reset on every bind, so a recycled row acts for its current item.
        convertView.setOnClickListener(getItemViewClick(customerServiceItemData));
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvContent;
    }

    @Override
    protected String getContentText(CustomerServiceItemData customerServiceItemData) {
        // A non-empty exhibition wins. Otherwise the tap prompt plus ">>" is shown, unless the
        // item is a QQ entry whose content passes Utils.matchesQQ or a phone entry, which show
        // their content. Example: empty exhibition, type TEL and content 12345 shows 12345.
        String text = customerServiceItemData.exhibition;
        if (TextUtils.isEmpty(customerServiceItemData.exhibition)) {
            text = ResLoader.get(getActivity()).getString("yj_click_enter_text") + ">>";
            if ((customerServiceItemData.type == CustomerServiceItemData.TYPE_QQ && Utils.matchesQQ(customerServiceItemData.content)) || customerServiceItemData.type == CustomerServiceItemData.TYPE_TEL) {
                text = customerServiceItemData.content;
            }
        }
        return text;
    }
}
