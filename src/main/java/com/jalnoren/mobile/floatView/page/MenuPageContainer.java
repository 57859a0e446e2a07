/*
 * Acts as the IMenu for navigation-bar mode and is shown as a dialog fragment. The float view
 * supplies item visibility and tip status. A click either swaps a child page into the container or
 * sends an action, and tip changes roll up into the float view's red point. Before each swap, a
 * page receives this menu, the activity, the action listener and the current user. Dismissal
 * starts the reopen countdown and then tells the dismiss listener.
 */
package com.jalnoren.mobile.floatView.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.game.sdk.net.model.FloatWinInfoData;
import com.jalnoren.mobile.floatView.IFloatView;
import com.jalnoren.mobile.floatView.IMenu;
import com.jalnoren.mobile.fragment.BaseFragment;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.mobile.widget.FlowRadioGroup;
import com.jalnoren.mobile.widget.TipRadioButton;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Navigation-bar float menu (mode 102). Items 16 (home) and 64 (customer service) show a page in
 * "df_ll_float_menu_page_container"; 32, 48 and 80 open the mail, gift and WeChat dialogs and 96
 * the extra link, as the dialog menu does.
 */
public class MenuPageContainer extends BaseFragment implements IMenu, View.OnClickListener {

    /**
     * Order in which item visibility and tip state are loaded from the float view; menuList uses
     * the same codes as keys.
     */
    private static final int[] MENU_ITEMS = {IFloatView.MENU_ITEM_ACCOUNT, IFloatView.MENU_ITEM_MESSAGE,
            IFloatView.MENU_ITEM_GIFT, IFloatView.MENU_ITEM_CUSTOMER_SERVICE, IFloatView.MENU_ITEM_WEIXIN,
            IFloatView.MENU_ITEM_EXT};

    protected Activity activity;
    protected IFloatView floatView;
    private OnMenuDismissListener dismissListener;

    protected View mRbtnHomepage, mRbtnMSG, mRbtnGift, mRbtnCustomerService, mRbtnGzh, mRbtnExt;
    /**
     * Maps each menu code to its button, for lookups by code and for the reverse scan in
     * getMenuItemByView; a value is null when the layout lacks that button.
     */
    private final Map<Integer, View> menuList = new HashMap<>();
    private View contentView;
    /**
     * Button of the page currently shown; it is re-checked after every click so that a dialog item
     * does not stay selected.
     */
    private View currentItem;
    private BaseMenuChildPage currentPage;

    protected FloatWinInfoData floatWinInfo;

    private int gravity;
    private int menuAnim;
    /**
     * Set to 3 on dismiss and lowered on a timer thread; callers read it through getLimitTime.
     */
    private int limitTime;
    private Timer timerLimit;
    /**
     * Set by any item click and cleared only by resetClickMenu, so the float view can tell whether
     * the menu was used.
     */
    private boolean isClick;

    public MenuPageContainer() {
    }

    /**
     * showAtLocation shows the menu on this activity, and pages and web links receive it, so set
     * it before showing.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Without a float view, items keep their layout defaults, pages get no user and tip changes
     * reach no red point.
     */
    public void setFloatView(IFloatView floatView) {
        this.floatView = floatView;
    }

    public void setDismissListener(OnMenuDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(loadLayout(getSDKTheme().floatViewMenu(0)), container, false);
        mRbtnHomepage = contentView.findViewById(loadId("gr_rbtn_float_homepage"));
        mRbtnMSG = contentView.findViewById(loadId("gr_rbtn_float_msg"));
        mRbtnGift = contentView.findViewById(loadId("gr_rbtn_float_gift"));
        mRbtnCustomerService = contentView.findViewById(loadId("gr_rbtn_float_suggest"));
        mRbtnGzh = contentView.findViewById(loadId("gr_rbtn_float_gzh"));
        mRbtnExt = contentView.findViewById(loadId("gr_rbtn_float_ext_menu"));
        menuList.put(IFloatView.MENU_ITEM_ACCOUNT, mRbtnHomepage);
        menuList.put(IFloatView.MENU_ITEM_MESSAGE, mRbtnMSG);
        menuList.put(IFloatView.MENU_ITEM_GIFT, mRbtnGift);
        menuList.put(IFloatView.MENU_ITEM_CUSTOMER_SERVICE, mRbtnCustomerService);
        menuList.put(IFloatView.MENU_ITEM_WEIXIN, mRbtnGzh);
        menuList.put(IFloatView.MENU_ITEM_EXT, mRbtnExt);
        for (View item : menuList.values()) {
            if (item != null) {
                item.setOnClickListener(this);
            }
        }
        // floatView must be set before the view is created, or initItem leaves every item as the
        // layout defines it.
        for (int item : MENU_ITEMS) {
            initItem(item);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The account page opens by default only when no page has been chosen yet on this
        // instance.
        if (currentPage == null) {
            showPage(IFloatView.MENU_ITEM_ACCOUNT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Zero means no animation or gravity was given, so the dialog keeps its defaults.
            if (menuAnim > 0) {
                dialog.getWindow().setWindowAnimations(menuAnim);
            }
            if (gravity != 0) {
                dialog.getWindow().setGravity(gravity);
            }
        }
        // Page code 0: the theme's navigation panel size and gravity.
        resetWindowSize();
        updateWindowGravity();
    }

    /**
     * Items with a page switch the page; the others start their action and keep the current page
     * selected.
     */
    @Override
    public void onClick(View v) {
        isClick = true;
        // Returns 0 for a view that is not in menuList, and 0 falls through every branch below.
        int item = getMenuItemByView(v);
        if (item == IFloatView.MENU_ITEM_ACCOUNT || item == IFloatView.MENU_ITEM_CUSTOMER_SERVICE) {
            showPage(item);
        } else if (item == IFloatView.MENU_ITEM_MESSAGE) {
            sendAction(ActionCode.ACTION_SHOW_MAIL_DIALOG, null);
        } else if (item == IFloatView.MENU_ITEM_GIFT) {
            sendAction(ActionCode.ACTION_SHOW_GIFT_DIALOG, null);
        } else if (item == IFloatView.MENU_ITEM_WEIXIN) {
            sendAction(ActionCode.ACTION_SHOW_WXGZH_DIALOG, null);
        } else if (item == IFloatView.MENU_ITEM_EXT && floatWinInfo != null && floatWinInfo.extMenu != null
                && !TextUtils.isEmpty(floatWinInfo.extMenu.link)) {
            // The ext item does nothing unless the float-window info carries a non-empty link.
            openSdkWeb(floatWinInfo.extMenu.link);
        }
        // Clicking a CompoundButton toggles it, so re-checking currentItem undoes that toggle for
        // dialog items and keeps the page's button checked.
        selectItem(currentItem);
        // As in the dialog menu, mail keeps its new-message mark until it is updated elsewhere.
        if (item != 0 && item != IFloatView.MENU_ITEM_MESSAGE && floatView != null) {
            // Clears the used item's tip; code 0 means the view was not a menu item.
            floatView.changeMenuStatus(item, false);
        }
    }

    private boolean showPage(int item) {
        // Only the account and customer-service codes yield a page; any other code returns false
        // and changes nothing.
        BaseMenuChildPage page = getPageFragment(item);
        if (page == null) {
            return false;
        }
        // A fresh page is built on every call, so the menu, listener and user must be set again
        // before the replace.
        page.attachMenu(this, activity);
        page.setActionListener(actionListener);
        if (floatView != null) {
            page.setLoginCredentials(floatView.getCurrentUser());
        }
        getChildFragmentManager().beginTransaction()
                .replace(loadId("df_ll_float_menu_page_container"), page).commitAllowingStateLoss();
        // Recorded at once even though the commit is asynchronous, so refreshView can reach a page
        // whose views are not created yet; HomeMenuPage's update methods return early in that
        // case.
        currentPage = page;
        currentItem = getMenuItem(item);
        selectItem(currentItem);
        return true;
    }

    private void selectItem(View selected) {
        for (View view : menuList.values()) {
            // Null entries and buttons that are not CompoundButtons are skipped; if selected is
            // null, every button is unchecked.
            if (view instanceof CompoundButton) {
                ((CompoundButton) view).setChecked(view == selected);
            }
        }
    }

    /**
     * The page for a menu item, or null when the item opens a dialog instead.
     */
    protected BaseMenuChildPage getPageFragment(int menuPageFlag) {
        if (menuPageFlag == IFloatView.MENU_ITEM_ACCOUNT) {
            return new HomeMenuPage();
        } else if (menuPageFlag == IFloatView.MENU_ITEM_CUSTOMER_SERVICE) {
            return new CustomerServiceMenuPage();
        }
        return null;
    }

    protected View getMenuItem(int menuCode) {
        return menuList.get(menuCode);
    }

    protected int getMenuItemByView(View v) {
        for (Map.Entry<Integer, View> entry : menuList.entrySet()) {
            // Compares by identity, so a null view or a view outside the bar gets 0.
            if (v != null && v == entry.getValue()) {
                return entry.getKey();
            }
        }
        return 0;
    }

    private void initItem(int menuCode) {
        if (floatView != null) {
            setItemVisible(menuCode, floatView.getMenuVisible(menuCode));
            updateItemStatus(menuCode, floatView.getMenuStatus(menuCode));
        }
    }

    private void openSdkWeb(String url) {
        // Without a user, the page opens with no bundle; otherwise the user name and session are
        // passed along.
        ILoginCredentials user = floatView == null ? null : floatView.getCurrentUser();
        Bundle bundle = null;
        if (user != null) {
            bundle = new Bundle();
            bundle.putString("user_name", user.getUname());
            bundle.putString("sdk_session", user.getSessionId());
        }
        Utils.openWebActivity(activity, url, "", bundle);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Same countdown as the popup menus: 3, then one less every 100 ms.
        limitTime = 3;
        cancelTimerLimit();
        // Any earlier timer is cancelled first so that only one countdown runs. With a first run
        // at 0 ms, the value goes 3 to 2 at once, 1 at 100 ms and 0 at 200 ms, and keeps falling
        // until cancelTimerLimit.
        timerLimit = new Timer();
        timerLimit.schedule(new TimerTask() {
            @Override
            public void run() {
                limitTime--;
            }
        }, 0, 100);
        if (dismissListener != null) {
            // The countdown has already started when the listener runs.
            dismissListener.onMenuDismiss(this);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only the gravity is kept; parent, x and y go unused because onStart places the window.
        this.gravity = gravity;
        show(activity);
    }

    @Override
    public void setTipNumber(int id, int tipNum) {
        View item = getMenuItem(id);
        // Only TipRadioButton items carry tips. A positive count turns the tip on, and zero or
        // less turns it off; the red point is then recomputed.
        if (item instanceof TipRadioButton) {
            ((TipRadioButton) item).changeTipStatus(tipNum > 0);
            ((TipRadioButton) item).setTipNumberText(tipNum, 0, 0, 0, 0);
            refreshFloatViewRedTip();
        }
    }

    @Override
    public void notifyItem(int id) {
        // Re-reads this item's visibility and tip state from the float view.
        initItem(id);
    }

    /**
     * This menu stays open after a click, so the setting has no effect.
     */
    @Override
    public void setAutoClose(boolean isAutoClose) {
    }

    /**
     * The width comes from the theme's window size (resetWindowSize).
     */
    @Override
    public void setContentWidth(int menuWidth) {
    }

    @Override
    public void setMenuAnim(int menuAnimRes) {
        this.menuAnim = menuAnimRes;
    }

    @Override
    public int getMenuWidth() {
        // Zero until the view has been created and laid out.
        return contentView == null ? 0 : contentView.getWidth();
    }

    @Override
    public int getMenuHeight() {
        return contentView == null ? 0 : contentView.getHeight();
    }

    @Override
    public int getShowMode() {
        return MODE_NAVBAR;
    }

    @Override
    public void refreshView() {
        if (contentView != null) {
            // Items are re-read only once the buttons exist; the current page is refreshed either
            // way.
            for (int item : MENU_ITEMS) {
                initItem(item);
            }
        }
        if (currentPage != null) {
            currentPage.refreshView();
        }
    }

    @Override
    public void setExtra(Bundle extraData) {
        // Expects a FloatWinInfoData serialized under "floatWinInfo"; a bundle without it clears
        // the info, and the ext item then does nothing.
        this.floatWinInfo = extraData == null ? null : (FloatWinInfoData) extraData.getSerializable("floatWinInfo");
    }

    @Override
    public void refreshFloatViewRedTip() {
        // The red point is on if any tip button shows a tip or a positive count; a lone gift tip
        // is enough.
        boolean haveNewMsg = false;
        for (View view : menuList.values()) {
            if (view instanceof TipRadioButton
                    && (((TipRadioButton) view).isShowTip() || ((TipRadioButton) view).getTipNumber() > 0)) {
                haveNewMsg = true;
                break;
            }
        }
        if (floatView != null) {
            floatView.setRedPoint(haveNewMsg);
        }
    }

    @Override
    public void setLimitTime(int second) {
        this.limitTime = second;
    }

    @Override
    public void cancelTimerLimit() {
        // A cancelled Timer cannot be rescheduled, which is why onDismiss builds a new one each
        // time.
        if (timerLimit != null) {
            timerLimit.cancel();
        }
    }

    @Override
    public int getLimitTime() {
        return limitTime;
    }

    @Override
    public void updateItemStatus(int id, boolean enable) {
        View item = getMenuItem(id);
        // Sets the tip without a count, then recomputes the float view's red point.
        if (item instanceof TipRadioButton) {
            ((TipRadioButton) item).changeTipStatus(enable);
            refreshFloatViewRedTip();
        }
    }

    @Override
    public void setItemVisible(int id, boolean visible) {
        View item = getMenuItem(id);
        if (item != null) {
            // GONE rather than INVISIBLE, so hidden items take no space in the bar.
            item.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isClickMenu() {
        return isClick;
    }

    @Override
    public void resetClickMenu() {
        isClick = false;
    }

    @Override
    public void setClippingEnabled(boolean enable) {
    }

    @Override
    public Map<View, FlowRadioGroup.GroupParams> getMenuGroupParams() {
        return null;
    }
}
