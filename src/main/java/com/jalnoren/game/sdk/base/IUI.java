package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jalnoren.mobile.dialog.MessageTipsDialog;
import com.jalnoren.mobile.floatView.IMenu;
import com.jalnoren.mobile.fragment.IDismissListener;

/**
 * SDK UI surface: float window, menus, dialogs, toasts and progress.
 */
public interface IUI {

    /**
     * Page ids are grouped by tens (1x account, 21 mail, 31 WeChat, 41 gift); they must not
     * collide with each other.
     */
    public final int PAGE_HOME = 11;
    public final int PAGE_CHANGE_PWD = 12;
    public final int PAGE_BIND_PHONE = 13;
    public final int PAGE_REALNAME_VERIFY = 14;
    public final int PAGE_MAIL = 21;
    public final int PAGE_WECHAT = 31;
    public final int PAGE_GIFT = 41;

    public void refreshFloatView();
    public void updateFloatViewGuide(boolean show);
    public void updateFloatViewTip(boolean isShowTip);
    public boolean getFloatViewTipStatus();
    public void hideFloatView();
    public void setFloatViewMenuOpenListener(IMenu.OnMenuOpenListener menuOpenListener);
    public void setFloatViewExtension(Bundle bundle);
    /**
     * Every listener gets every action; a second listener under a key already in use is ignored.
     */
    public void addActionListener(String key, IActionListener actionListener);
    /**
     * menuId identifies one float window menu item; visible, status and tip number are set
     * separately per item.
     */
    public void setFloatViewMenuVisible(int menuId, boolean visible);
    public void updateFloatViewMenuStatus(int menuId, boolean status);
    public void updateFloatViewMenuTipNum(int menuId, int num);
    public void createFloatView(Activity activity);
    public void changeFloatViewState(boolean visible, int state);
    public void showWxGzhDialog(Activity activity,  String gzh, String qrCode);
    public void showLoginWelcomeToast(Activity activity, String userName);
    public void showMailDialog(Activity activity);
    public void showCustomerServiceDialog(Activity activity);
    public void showGiftDialog(Activity activity);
    public void showHomeDialog(Activity activity);
    /**
     * The dismiss listener fires however the dialog closes.
     */
    public void showDialog(Activity activity, final String title, String msg, final String confirmBtn, final DialogInterface.OnClickListener confirmCallback, final String cancelBtn, final DialogInterface.OnClickListener cancelCallback, final IDismissListener dismissListener);
    /**
     * This overload can hide the cancel button and adds a footer text.
     */
    public void showDialog(Activity activity, final String title, String msg, final String confirmBtn, final DialogInterface.OnClickListener confirmCallback, final String cancelBtn, final DialogInterface.OnClickListener cancelCallback, final boolean hideCancelButton, final String footer, final IDismissListener dismissListener);
    public void showDefaultDialog(Activity activity, String title, String message, DialogInterface.OnClickListener onClickListener);
    public MessageTipsDialog createMsgDialog(Activity activity, String title ,String msg, String confirmBtn, String cancelBtn);
    public void showProgress(Activity activity, String msg);
    public void dismissProgress();
    public void showToast(Context context, String msg);
    /**
     * Shows the text of the string resource resId.
     */
    public void showToast(Context context, int resId);
    public void gotoOnlineCustomerService(Activity activity, Bundle bundle);
    /**
     * Sets one menu item's visibility and status together.
     */
    public void notifyFloatViewMenuChanged(int menuId, boolean visible, boolean status);
}
