/*
 * Feeds a list of customer-service entries into a list view, each row showing a name with a type
 * icon and a tappable content line. getView fills rows from the list given to
 * setCustomerServiceDataList, getContentText picks the visible text, and getItemViewClick turns an
 * entry's action and type into a clipboard copy, a URI jump, a dial screen or an
 * ACTION_GOTO_ONLINE_CUSTOMER_SERVICE action sent to the container. Setting the list stores the
 * reference only and does not notify the view.
 */
package com.jalnoren.mobile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnoren.common.CommonUtils;
import com.jalnoren.common.ResLoader;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.theme.ITheme;

import java.util.List;

public class CustomerServiceAdapter extends BaseAdapter {
    private Activity activity;
    private IActionContainer actionContainer;
    private ITheme sdkTheme;
    /**
     * Null until setCustomerServiceDataList is called; getCount then reports 0, so no rows are
     * requested.
     */
    private List<CustomerServiceItemData> dataList;
    
    public CustomerServiceAdapter(Activity context, IActionContainer container, ITheme theme) {
        activity = context;
        actionContainer = container;
        sdkTheme = theme;
    }
    
    public void setCustomerServiceDataList(List<CustomerServiceItemData> data) {
        dataList = data;
    }
    
    protected Activity getActivity() {
        return activity;
    }
    
    protected IActionContainer getActionContainer() {
        return actionContainer;
    }
    
    protected ITheme getSdkTheme() {
        return sdkTheme;
    }
    
    protected List<CustomerServiceItemData> getDataList() {
        return dataList;
    }
    
    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }
    
    @Override
    public Object getItem(final int index) {
        return dataList == null ? null : dataList.get(index);
    }
    
    @Override
    public long getItemId(final int index) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }
    
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // Keeps the two looked-up text views in the row's tag, so a recycled row skips the
        // findViewById lookups.
        class ViewHolder {
            TextView tvName;
            TextView tvContent;
        }
        
        ViewHolder vh;
        if (null == convertView) {
            vh = new ViewHolder();
            // Inflated only when no recycled row is offered; the layout name comes from the theme,
            // and attachToRoot false leaves adding the row to the list view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResLoader.get(activity).layout(sdkTheme.customerServiceItemLayout()), parent, false);
            
            vh.tvName = (TextView) convertView.findViewById(ResLoader.get(activity).id("tv_customer_service_name"));
            vh.tvContent = (TextView) convertView.findViewById(ResLoader.get(activity).id("tv_customer_service_content"));
            
            convertView.setTag(vh);
        }
        
        vh = (ViewHolder) convertView.getTag();
        
        // Not null-checked: rows are only requested for indexes below getCount, which is 0 while
        // the list is null.
        final CustomerServiceItemData data = dataList.get(index);
        
        vh.tvContent.setText(getContentText(data));
        vh.tvName.setText(data.name);
        
        // Starts from the line icon and swaps it for the QQ or tel icon by type, so any other type
        // keeps the line icon.
        Drawable drawable = activity.getResources().getDrawable(ResLoader.get(activity).drawable("yj_icon_line_customer_enable"));
        if (data.type == CustomerServiceItemData.TYPE_QQ) {
            drawable = activity.getResources().getDrawable(ResLoader.get(activity).drawable("yj_icon_qq_customer_enable"));
        } else if (data.type == CustomerServiceItemData.TYPE_TEL) {
            drawable = activity.getResources().getDrawable(ResLoader.get(activity).drawable("yj_icon_tel_customer_enable"));
        }
        
        vh.tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        
        // Only the content text is clickable; a new listener is bound on every bind, so a recycled
        // row never keeps the previous entry's action.
        vh.tvContent.setOnClickListener(getItemViewClick(data));
        
        return convertView;
    }
    
    /**
     * The action code decides first; only an action matching none of the three cases falls back to
     * the entry's type.
     */
    protected View.OnClickListener getItemViewClick(final CustomerServiceItemData data) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (data.action) {
                    // 1 复制文本
                    case CustomerServiceItemData.ACTION_COPY:
                        CommonUtils.copy2Clipboard(activity, "CustomerService", data.content);
                        ToastUtils.toastShow(activity, "复制" + data.name + "成功！");
                        break;
                    
                    // 2 打开web
                    case CustomerServiceItemData.ACTION_WEB:
                        openCustomerServiceWeb(data.type, data.content);
                        break;
                    
                    // 3 打开应用
                    case CustomerServiceItemData.ACTION_URI:
                        // For URI entries the exhibition text, when present, is put on the
                        // clipboard before the jump.
                        if(!TextUtils.isEmpty(data.exhibition)){
                            CommonUtils.copy2Clipboard(activity, "CustomerService", data.exhibition);
                        }
                        
                        Utils.jumpUri(activity, data.content, null);
                        break;
                    
                    // 默认：按类型处理
                    default:
                        if (data.type == CustomerServiceItemData.TYPE_QQ) {
                            Utils.goToQQ(activity, data.content, actionContainer);
                        } else if (data.type == CustomerServiceItemData.TYPE_TEL) {
                            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.content)));
                        } else {
                            openCustomerServiceWeb(data.type, data.content);
                        }
                        break;
                }
            }
        };
    }
    
    /**
     * Prefers exhibition; when it is empty the default click-to-enter string is shown, except that
     * a tel entry, or a QQ entry whose content passes Utils.matchesQQ, shows its raw content.
     * Example: type TEL, empty exhibition, content "555" gives "555".
     */
    protected String getContentText(final CustomerServiceItemData data) {
        String text = data.exhibition;
        
        if (TextUtils.isEmpty(data.exhibition)) {
            text = ResLoader.get(activity).getString("yj_click_enter_text");
            if ((data.type == CustomerServiceItemData.TYPE_QQ && Utils.matchesQQ(data.content)) || data.type == CustomerServiceItemData.TYPE_TEL) {
                text = data.content;
            }
        }
        
        return text;
    }
    
    /**
     * Packs the type and URL under the argument keys and hands them to the container, leaving how
     * the page opens to whatever handles ACTION_GOTO_ONLINE_CUSTOMER_SERVICE.
     */
    protected void openCustomerServiceWeb(int type, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("ActionCode.Argument.code", type);
        bundle.putString("ActionCode.Argument.url", url);
        actionContainer.sendAction(ActionCode.ACTION_GOTO_ONLINE_CUSTOMER_SERVICE, bundle);
    }
}
