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
    public void updateFloatViewGuide(boolean refresh);
    public void updateFloatViewTip(boolean refresh);
    public boolean getFloatViewTipStatus();
    public void hideFloatView();
    public void setFloatViewMenuOpenListener(IMenu.OnMenuOpenListener menuOpenListener);
    public void setFloatViewExtension(Bundle bundle);
    /**
     * Listeners are keyed by action string; which listener runs depends on that key.
     */
    public void addActionListener(String action, IActionListener actionListener);
    /**
     * menuId identifies one float window menu item; visible, enabled and tip number are set
     * separately per item.
     */
    public void setFloatViewMenuVisible(int menuId, boolean visible);
    public void updateFloatViewMenuStatus(int menuId, boolean enabled);
    public void updateFloatViewMenuTipNum(int menuId, int num);
    public void createFloatView(Activity activity);
    public void changeFloatViewState(boolean visible, int state);
    public void showWxGzhDialog(Activity activity,  String tag, String wxgzh);
    public void showLoginWelcomeToast(Activity activity, String content);
    public void showMailDialog(Activity activity);
    public void showCustomerServiceDialog(Activity activity);
    public void showGiftDialog(Activity activity);
    public void showHomeDialog(Activity activity);
    /**
     * tag names the dialog so it can be found or replaced; the dismiss listener fires however the
     * dialog closes.
     */
    public void showDialog(Activity activity, final String tag, String title, final String confirmBtn, final DialogInterface.OnClickListener confirmCallback, final String cancelBtn, final DialogInterface.OnClickListener cancelCallback, final IDismissListener dismissListener);
    /**
     * This overload adds canceledOnTouchOutside and fragmentId for host fragment placement.
     */
    public void showDialog(Activity activity, final String tag, String title, final String confirmBtn, final DialogInterface.OnClickListener confirmCallback, final String cancelBtn, final DialogInterface.OnClickListener cancelCallback, final boolean canceledOnTouchOutside, final String fragmentId, final IDismissListener dismissListener);
    public void showDefaultDialog(Activity activity, String title, String message, DialogInterface.OnClickListener onClickListener);
    public MessageTipsDialog createMsgDialog(Activity activity, String tag ,String title, String confirmBtn, String cancelBtn);
    public void showProgress(Activity activity, String msg);
    public void dismissProgress();
    public void showToast(Context context, String msg);
    /**
     * Picks the message text from a server return code rather than from a string.
     */
    public void showToast(Context context, int retcode);
    public void gotoOnlineCustomerService(Activity activity, Bundle bundle);
    /**
     * Pushes a menu change for one button type; the two flags pick whether its tip and its status
     * are refreshed.
     */
    public void notifyFloatViewMenuChanged(int buttonType, boolean isNotifyTip, boolean notifyStatus);
}
