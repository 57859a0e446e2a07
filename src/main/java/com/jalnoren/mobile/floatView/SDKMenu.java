/*
 * Runs the game SDK's floating-window menu, shown either as a panel docked beside the float view
 * or as a centred dialog, and routes each button press to an action code or an inner-view page.
 * Menu buttons are kept in a map keyed by IFloatView item code, and the float view supplies each
 * item's visibility and tip status. setExtra stores a bundle with the server's float-window info
 * and calls refreshView. refreshView fills the account name and id, the official-account tip row
 * and the extra menu button, then re-applies every item's state. An optional extMenuView is called
 * at layout, item-map, status-list, disposal and click time so it can add its own items.
 */
package com.jalnoren.mobile.floatView;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnoren.game.sdk.SDKConstants;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.game.sdk.net.model.FloatWinInfoData;
import com.jalnoren.mobile.utils.Constants;
import com.jalnoren.mobile.utils.ScreenUtils;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.mobile.widget.FlowRadioGroup;
import com.jalnoren.mobile.widget.InnerViewOperator;
import com.jalnoren.mobile.widget.SwitchTextView;
import com.jalnoren.mobile.widget.TipRadioButton;
import com.jalnoren.mobile.widget.view.InnerViewID;
import com.jalnoren.theme.ThemeFactory;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Menu popup whose click handling depends on the float view type: dialog-type views dispatch
 * ActionCode actions, other types open the personal-center inner view.
 */
public class SDKMenu extends BaseMenu implements SwitchTextView.OnTextItemClickListener {
    
    /**
     * Account name label, found only in the dialog layout, so it stays null in docked mode.
     */
    protected TextView tvAccount;
    protected RadioGroup mRGroup;
    /**
     * 菜单点击事件按钮
     */
    protected View mRbtnHomepage, mRbtnMSG, mRbtnGift, mRbtnCustomerService, mRbtnGzh, mRbtnExt;
    /**
     * 菜单Dialog模式 退出按钮
     */
    protected View mBtnClose;
    /**
     * Dialog模式界面用户id显示文本视图及显示“UID”栏布局
     */
    protected TextView tvAccountId;
    protected View layoutAccountId;
    
    /**
     * Bundle last passed to setExtra, read by isShowAccountId and onItemClick; null until set.
     */
    protected Bundle extra;
    /**
     * 悬浮窗信息
     */
    protected FloatWinInfoData floatWinInfo;
    protected LinearLayout gzhInfoTipLL;
    protected TextView gzhTitle;
    
    /**
     * Horizontal shift applied in showAtLocation for landscape dialogs, set in getDialogView to
     * half the navigation bar height.
     */
    private int xOff;
    
    public SDKMenu(Context context, OnMenuDismissListener dismissListener,
                   IFloatView floatView, int locationType, int showMode) {
        super(context, dismissListener, floatView, locationType, showMode);
    }
    
    public SDKMenu(Context context, OnMenuDismissListener dismissListener,
                   IFloatView floatView, int locationType) {
        super(context, dismissListener, floatView, locationType);
    }
    
    @Override
    public void setExtra(Bundle bundle) {
        this.extra = bundle;
        this.floatWinInfo = bundle == null ? null : (FloatWinInfoData) bundle.getSerializable("floatWinInfo");
        refreshView();
    }
    
    @Override
    protected View getLeftMenuView() {
        // Left and right variants inflate the same layout through getMenuLayout and differ only in
        // the radio-group id they look up.
        View v = getMenuLayout();
        mRGroup = v.findViewById(loadId("gr_rg_float_radiogroup_left"));
        mRbtnHomepage = v.findViewById(loadId("gr_rbtn_float_homepage"));
        mRbtnMSG = v.findViewById(loadId("gr_rbtn_float_msg"));
        mRbtnGift = v.findViewById(loadId("gr_rbtn_float_gift"));
        mRbtnCustomerService = v.findViewById(loadId("gr_rbtn_float_suggest"));
        mRbtnGzh = v.findViewById(loadId("gr_rbtn_float_gzh"));
        mRbtnExt = v.findViewById(loadId("gr_rbtn_float_ext_menu"));
        return v;
    }
    
    @Override
    protected View getRightMenuView() {
        View v = getMenuLayout();
        mRGroup = v.findViewById(loadId("gr_rg_float_radiogroup_right"));
        mRbtnHomepage = v.findViewById(loadId("gr_rbtn_float_homepage"));
        mRbtnMSG = v.findViewById(loadId("gr_rbtn_float_msg"));
        mRbtnGift = v.findViewById(loadId("gr_rbtn_float_gift"));
        mRbtnCustomerService = v.findViewById(loadId("gr_rbtn_float_suggest"));
        mRbtnGzh = v.findViewById(loadId("gr_rbtn_float_gzh"));
        mRbtnExt = v.findViewById(loadId("gr_rbtn_float_ext_menu"));
        return v;
    }
    
    /**
     * In dialog mode the layout does not depend on the side the menu opens on; otherwise the theme
     * picks a layout for locationType.
     */
    protected View getMenuLayout() {
        View v;
        // 101: dialog show mode
        if (getShowMode() == MODE_DIALOG) {
            v = getDialogView();
        } else {
            v = LayoutInflater.from(context).inflate(loadLayout(ThemeFactory.get().floatViewMenu(locationType)), null, false);
        }
        // Lets the extension attach its own views to the freshly inflated layout before the button
        // fields are looked up by the caller.
        if (extMenuView != null) {
            extMenuView.setupMenuView(v, this);
        }
        return v;
    }
    
    protected View getDialogView() {
        View dialogView = LayoutInflater.from(context).inflate(loadLayout(getDialogLayoutName()), null, false);
        mBtnClose = dialogView.findViewById(loadId("yj_new_float_dialog_btn_close"));
        tvAccount = dialogView.findViewById(loadId("yj_new_float_dialog_text_account_name"));
        // get views about account id
        tvAccountId = dialogView.findViewById(loadId("hx_tv_user_id"));
        layoutAccountId = dialogView.findViewById(loadId("hx_ll_user_id"));
        // get views about gzh info tip
        gzhInfoTipLL = dialogView.findViewById(loadId("ll_gzh_gg_layout"));
        gzhTitle = dialogView.findViewById(loadId("ll_gzh_tv_foucsed_red"));
        
        // Example: a 96px navigation bar gives xOff = 48.
        xOff = ScreenUtils.getNavigationBarHeight(context) / 2;
        return dialogView;
    }
    
    /**
     * 获取菜单显示列数
     */
    protected int getColumnCount() {
        // Column count for the FlowRadioGroup, applied in resizeView; subclasses override to
        // change the grid.
        return 3;
    }
    
    /**
     * dialog模式下菜单列偏移量
     */
    protected int getColumnOffset() {
        // Horizontal offset passed to FlowRadioGroup.setxOffset alongside the column count.
        return 0;
    }
    
    protected String getDialogLayoutName() {
        // Theme layout index 0 is used for the dialog, independent of locationType.
        return ThemeFactory.get().floatViewMenu(0);
    }
    
    @Override
    protected final void afterInit() {
        // A dialog-mode popup is made neither outside-touchable nor focusable before it is sized.
        if (getShowMode() == MODE_DIALOG) {
            setOutsideTouchable(false);
            setFocusable(false);
        }
        resizeView();
        onDrawnLayout();
    }
    
    private void resizeView() {
        // Only a FlowRadioGroup supports a column grid; a plain RadioGroup keeps its own layout
        // and the extension is not told any grid size.
        if (mRGroup != null && mRGroup instanceof FlowRadioGroup) {
            ((FlowRadioGroup) mRGroup).setMaxColumn(getColumnCount());
            ((FlowRadioGroup) mRGroup).setxOffset(getColumnOffset());
            mRGroup.postInvalidate();
            if (extMenuView != null) {
                FlowRadioGroup flowRadioGroup = (FlowRadioGroup) mRGroup;
                // Reads back max column and row after the column limit is set, so the extension
                // sees the grid this menu will use.
                extMenuView.onDrawnMenuLayout(flowRadioGroup.getMaxColumn(), flowRadioGroup.getMaxRow());
            }
        }
    }
    
    @Override
    public Map<View, FlowRadioGroup.GroupParams> getMenuGroupParams() {
        if (mRGroup != null && mRGroup instanceof FlowRadioGroup) {
            ((FlowRadioGroup) mRGroup).refreshGroupParams();
            return ((FlowRadioGroup) mRGroup).getParams();
        }
        return super.getMenuGroupParams();
    }
    
    protected void onDrawnLayout() {
    }
    
    @Override
    protected void setupView() {
        // Relies on the five core buttons having been found by getLeftMenuView or
        // getRightMenuView; only the extra button, close button and tip row are optional.
        mRbtnHomepage.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);
        mRbtnGzh.setOnClickListener(this);
        mRbtnCustomerService.setOnClickListener(this);
        if (mRbtnExt != null) {
            mRbtnExt.setOnClickListener(this);
        }
        if (null != mBtnClose) {
            mBtnClose.setOnClickListener(this);
        }
        if (gzhInfoTipLL != null) {
            gzhInfoTipLL.setOnClickListener(this);
        }
        if (gzhTitle != null && gzhTitle instanceof SwitchTextView) {
            // With a rotating SwitchTextView title the row's own click is removed, and taps arrive
            // through onItemClick with the index of the title shown.
            gzhInfoTipLL.setOnClickListener(null);
            ((SwitchTextView) gzhTitle).setTextItemClickListener(this);
        }
        
        // The item map must be filled before disposeItems, which looks each item up by code;
        // without it every lookup returns null and nothing is updated.
        initMenus();
        
        initNotAutoChangeStatusItems();
        
        disposeItems();
    }
    
    /**
     * 添加需要管理的菜單view
     */
    protected Map<Integer, View> initMenus() {
        if (menuList == null) {
            menuList = new HashMap<>();
        }
        
        menuList.put(IFloatView.MENU_ITEM_ACCOUNT, mRbtnHomepage);
        menuList.put(IFloatView.MENU_ITEM_MESSAGE, mRbtnMSG);
        menuList.put(IFloatView.MENU_ITEM_GIFT, mRbtnGift);
        menuList.put(IFloatView.MENU_ITEM_CUSTOMER_SERVICE, mRbtnCustomerService);
        menuList.put(IFloatView.MENU_ITEM_WEIXIN, mRbtnGzh);
        menuList.put(IFloatView.MENU_ITEM_EXT, mRbtnExt);
        if (extMenuView != null) {
            extMenuView.putMenuItem(this, menuList);
        }
        return menuList;
    }
    
    private Map<Integer, View> menuList;
    
    /**
     * Each listed item takes its visibility and tip status from the float view through initItem;
     * the extension then handles its own items.
     */
    protected void disposeItems() {
        initItem(IFloatView.MENU_ITEM_WEIXIN);
        initItem(IFloatView.MENU_ITEM_ACCOUNT);
        initItem(IFloatView.MENU_ITEM_MESSAGE);
        initItem(IFloatView.MENU_ITEM_GIFT);
        initItem(IFloatView.MENU_ITEM_EXT);
        if (extMenuView != null) {
            extMenuView.disposeMenuItems(floatView, this);
        }
    }
    
    /**
     * Item codes whose tip status is not cleared after a dialog-mode click.
     */
    private List<Integer> notAutoChangeStatusItems;
    
    /**
     * set items must add to this to prevent status auto change after they click
     *
     * @return current (changed) notAutoChangeStatusItems
     */
    protected List<Integer> initNotAutoChangeStatusItems() {
        // Each call appends again, so the message item is added once per call.
        if (notAutoChangeStatusItems == null) {
            notAutoChangeStatusItems = new ArrayList<>();
        }
        notAutoChangeStatusItems.add(IFloatView.MENU_ITEM_MESSAGE);
        if (extMenuView != null) {
            extMenuView.addNotAutoChangeStatusItems(notAutoChangeStatusItems);
        }
        return notAutoChangeStatusItems;
    }
    
    @Override
    public void refreshView() {
        // Account name and id are only written when a user is logged in; with no user the previous
        // text and row visibility remain.
        ILoginCredentials user = floatView.getCurrentUser();
        if (null != tvAccount && user != null) {
            tvAccount.setText(user.getUname());
        }
        FloatWinInfoData.WxConfig wxConfig = floatWinInfo == null ? null : floatWinInfo.wxConfig;
        // The title is a list: a SwitchTextView receives the whole list, a plain TextView shows
        // only the first entry, which the non-empty check guarantees exists.
        if (gzhTitle != null && wxConfig != null && wxConfig.title != null && !wxConfig.title.isEmpty()) {
            gzhInfoTipLL.setVisibility(View.VISIBLE);
            if (gzhTitle instanceof SwitchTextView) {
                ((SwitchTextView) gzhTitle).setTextContent(wxConfig.title, false);
            } else {
                gzhTitle.setText(wxConfig.title.get(0));
            }
        } else if (gzhInfoTipLL != null) {
            // Without a title the whole tip row is hidden, not just emptied.
            gzhInfoTipLL.setVisibility(View.GONE);
        }
        
        if (layoutAccountId != null && tvAccountId != null) {
            if (user != null) {
                if (isShowAccountId()) {
                    layoutAccountId.setVisibility(View.VISIBLE);
                    tvAccountId.setText(user.getUid());
                } else {
                    layoutAccountId.setVisibility(View.GONE);
                }
            }
        }

        updateExtMenu();
        
        // Item visibility and tip status are re-read from the float view on every refresh.
        disposeItems();
        
    }
    
    
    private void updateExtMenu() {
        // The extra button is only customised when a non-empty link exists and the view is a
        // RadioButton; otherwise it keeps its layout defaults.
        if (floatWinInfo != null && floatWinInfo.extMenu != null &&
                !TextUtils.isEmpty(floatWinInfo.extMenu.link) &&
                mRbtnExt != null && mRbtnExt instanceof RadioButton) {
            if (!TextUtils.isEmpty(floatWinInfo.extMenu.icon)) {
                // The icon loads asynchronously; only a completed load replaces the button's top
                // drawable, and failure or cancel leaves the old icon.
                Utils.loadImage(getActivity(), floatWinInfo.extMenu.icon, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    
                    }
                    
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    
                    }
                    
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        Drawable topDrawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                        if (topDrawable != null) {
                            ((RadioButton) mRbtnExt).setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
                        }
                    }
                    
                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    
                    }
                }, 0);
            }
            ((RadioButton) mRbtnExt).setText(TextUtils.isEmpty(floatWinInfo.extMenu.name) ? "活动" : floatWinInfo.extMenu.name);
        }
    }
    
    /**
     * 是否显示用户id
     *
     * @return true/false
     */
    protected boolean isShowAccountId() {
        // False when no bundle was set or the bundle lacks the key.
        return extra != null ?
                extra.getBoolean("is_show_userid", false) :
                false;
    }
    
    @Override
    public final void notifyItem(int item) {
        initItem(item);
    }
    
    protected void initItem(int menu) {
        // Visibility first, then status; the status path also recomputes the float view's red
        // point.
        setItemVisible(menu, floatView.getMenuVisible(menu));
        updateItemStatus(menu, floatView.getMenuStatus(menu));
    }
    
    @Override
    public void onClick(View v) {
        // Base handling runs first for every click.
        super.onClick(v);
        if (floatView.getViewType() == SDKConstants.GAME_VIEW_TYPE_DIALOG) {
            if (isAutoClose) {
                dismiss();
            }
            
            // Resolved before branching; views not in the item map, such as the close button or
            // the tip row, give 0.
            int menu = getMenuItemByView(v);
            
            if (v == mRbtnHomepage) {
                sendAction(ActionCode.ACTION_SHOW_HOME_DIALOG, null);
            } else if (v == mRbtnMSG) {
                sendAction(ActionCode.ACTION_SHOW_MAIL_DIALOG, null);
            } else if (v == mRbtnGift) {
                sendAction(ActionCode.ACTION_SHOW_GIFT_DIALOG, null);
            } else if (v == mRbtnCustomerService) {
                sendAction(ActionCode.ACTION_SHOW_CUSTOMER_DIALOG, null);
            } else if (null != mBtnClose && v == mBtnClose) { // dialog模式退出按钮时
                close();
            } else if (v == mRbtnGzh) {
                sendAction(ActionCode.ACTION_SHOW_WXGZH_DIALOG, null);
            } else if (v == gzhInfoTipLL) {
                // Re-enters onClick as a click on the official-account button, so that button's
                // action and status clearing run.
                mRbtnGzh.performClick();
            } else if (v == mRbtnExt && floatWinInfo != null &&
                    floatWinInfo.extMenu != null && !TextUtils.isEmpty(floatWinInfo.extMenu.link)) {
                openSdkWeb(floatWinInfo.extMenu.link);
            }
            if (extMenuView != null) {
                extMenuView.onMenuViewClick(v, this);
            }
            if (v != null && menu != 0) {
                // After a click the item's tip status is cleared on the float view unless the item
                // is listed as not auto-changing, such as messages; the list is filled by
                // setupView.
                if (!notAutoChangeStatusItems.contains(menu)) {
                    floatView.changeMenuStatus(menu, false);
                }
            }
        } else {
            // The four page items open the inner view first and then set its page index.
            if (v == mRbtnHomepage || v == mRbtnMSG || v == mRbtnGift || v == mRbtnCustomerService) {
                // The four page buttons first show the personal-center view, then the switch below
                // picks its page.
                InnerViewOperator.getInstance().toShowView(context, -1, InnerViewID.PERSONAL_CENTER_VIEW_ID, null);
            }
            if (v == mRbtnHomepage) {
                InnerViewOperator.getInstance().setPageIndex(Constants.FRAGMENT_HOMEPAGE);
            } else if (v == mRbtnMSG) {
                InnerViewOperator.getInstance().setPageIndex(Constants.FRAGMENT_MSG);
            } else if (v == mRbtnGift) {
                InnerViewOperator.getInstance().setPageIndex(Constants.FRAGMENT_GIFT);
            } else if (v == mRbtnCustomerService) {
                InnerViewOperator.getInstance().setPageIndex(Constants.FRAGMENT_KEFU);
            } else if (v == mRbtnGzh || v == gzhInfoTipLL) {
                sendAction(ActionCode.ACTION_SHOW_WXGZH_DIALOG, null);
            }
            // In this mode every click dismisses the menu and clears the float view's hint.
            dismiss();
            // dispear circle hint
            floatView.getFloatViewTouchListener().isFloatHint(false, Constants.HANDLER_POPDISMISS);
        }
    }
    
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (gzhTitle != null) {
            // Title rotation starts only when the SwitchTextView has content.
            if (gzhTitle instanceof SwitchTextView && ((SwitchTextView) gzhTitle).getContentSize() > 0) {
                ((SwitchTextView) gzhTitle).start();
            }
        }
        super.showAtLocation(parent, gravity, x, y);
        if (getShowMode() == MODE_DIALOG) {
            if (getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT &&
                    isClippingEnabled()) {
                // In landscape with clipping enabled the dialog is shifted sideways: with x = 100
                // and xOff = 48, rotation 270 gives 148, any other rotation 52; width and height
                // -1 keep the current size.
                update(floatView.getScreenRotation() == Surface.ROTATION_270
                                ? x + xOff : x - xOff, y,
                        -1, -1);
            }
            setWindowBackgroundAlpha(0.9f);
        }
    }
    
    @Override
    public void updateItemStatus(int menuCode, boolean newMsg) {
        // Status goes through changeTipStatus so the red point is recomputed.
        changeTipStatus(getMenuItem(menuCode), newMsg);
    }
    
    protected View getMenuItem(int menuCode) {
        // Null when the map has not been built yet or the code is unknown.
        return menuList != null ? menuList.get(menuCode) : null;
    }
    
    protected int getMenuItemByView(View v) {
        // Linear search by view identity; 0 when the view is null, absent, or the map is missing.
        if (menuList != null) {
            for (Map.Entry<Integer, View> itemViewEntry : menuList.entrySet()) {
                if (v != null && v == itemViewEntry.getValue()) {
                    return itemViewEntry.getKey();
                }
            }
        }
        return 0;
    }
    
    protected final void changeTipStatus(View v, boolean newMsg) {
        // Views that are not TipRadioButtons carry no tip and are ignored without refreshing the
        // red point.
        if (v != null && v instanceof TipRadioButton) {
            ((TipRadioButton) v).changeTipStatus(newMsg);
            refreshFloatViewRedTip();
        }
    }
    
    @Override
    public void refreshFloatViewRedTip() {
        // With a missing or empty map the red point is left unchanged.
        if (menuList != null && menuList.size() > 0) {
            boolean haveNewMsg = false;
            // The red point is on when any item shows a tip or a positive count; the scan stops at
            // the first such item.
            for (View view : menuList.values()) {
                if (view != null && view instanceof TipRadioButton) {
                    if (((TipRadioButton) view).isShowTip() || ((TipRadioButton) view).getTipNumber() > 0) {
                        haveNewMsg = true;
                        break;
                    }
                }
            }
            floatView.setRedPoint(haveNewMsg);
        }
    }
    
    @Override
    public void setItemVisible(int menuCode, boolean visible) {
        View item = getMenuItem(menuCode);
        if (item != null) {
            if (visible) {
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void setTipNumber(int menuCode, int number) {
        View item = getMenuItem(menuCode);
        if (item != null && item instanceof TipRadioButton) {
            ((TipRadioButton) item).changeTipStatus(number > 0);
            ((TipRadioButton) item).setTipNumberText(number, 0, 0, 0, 0);
            refreshFloatViewRedTip();
        }
    }
    
    @Override
    public void showNext(int index) {
    }
    
    @Override
    public void onItemClick(int position) {
        if (extra != null && floatWinInfo != null && floatWinInfo.wxConfig != null && !floatWinInfo.wxConfig.title.isEmpty()) {
            isClick = true;
            // With no link list the tap falls back to the official-account button's own click.
            if (floatWinInfo.wxConfig.link == null || floatWinInfo.wxConfig.link.isEmpty()) {
                if (mRbtnGzh != null) {
                    mRbtnGzh.performClick();
                }
                return;
            }
            List<String> link = floatWinInfo.wxConfig.link;
            // Example: with two links, position 2 is out of range and the tap is ignored.
            if (position < 0 || position > link.size() - 1)
                return;
            String url = link.get(position);
            // An empty link at that index also falls back to the official-account button.
            if (TextUtils.isEmpty(url)) {
                if (mRbtnGzh != null) {
                    mRbtnGzh.performClick();
                }
                return;
            }
            openSdkWeb(url);
        }
    }
    
    private void openSdkWeb(String url) {
        // When a user is logged in, their name and session id go to the web page in a bundle; with
        // no user the bundle is null, and the title is always empty.
        ILoginCredentials user = floatView.getCurrentUser();
        Bundle bundle = null;
        if (user != null) {
            bundle = new Bundle();
            bundle.putString("user_name", user.getUname());
            bundle.putString("sdk_session", user.getSessionId());
        }
        Utils.openWebActivity(getActivity(), url, "", bundle);
    }
}
