/*
 * Customizes the default theme with xy_theme layouts, its own float view, and a nav-bar float menu
 * anchored bottom-left. One XYSdkUI is built in the constructor and shared by getThemeUI() and
 * every action listener this class creates, so UI state stays with that single object. Window
 * sizing and the real-name layout read the presenter's login state and configured screen
 * orientation at call time, so their results can change between calls.
 */
package com.jalnoren.theme;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.ViewGroup;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.base.ISDK;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.mobile.dialog.BaseRegisterDialog;
import com.jalnoren.mobile.floatView.IFloatView;
import com.jalnoren.mobile.floatView.IMenu;
import com.jalnoren.mobile.utils.ScreenUtils;
import com.jalnoren.sdk.XYActionListener;
import com.jalnoren.sdk.XYSdkUI;
import com.jalnoren.sdk.floatview.XYFloatView;

public class XYTheme extends ThemeController {

    private XYSdkUI ui;

    public XYTheme(Context context, IPresenter iPresenter) {
        super(context, iPresenter);
        ui = new XYSdkUI(iPresenter);
    }

    @Override
    public String getThemeName() {
        return "XY";
    }

    @Override
    public IUI getThemeUI() {
        return ui;
    }

    // 102: nav menu
    @Override
    public int getFloatViewMenuMode() {
        // Always nav-bar, so every mode check in this class and in the base takes its nav-bar
        // branch.
        return IMenu.MODE_NAVBAR;
    }

    /*
     * 设置定制的 SDKFloatView
     */
    @Override
    public IFloatView getFloatView() {
        return XYFloatView.getInstance();
    }

    @Override
    public IActionListener getActionListener(ISDK sdk) {
        // Builds a new listener on each call, and each one holds the shared ui.
        return new XYActionListener(sdk, iPresenter, ui);
    }

    @Override
    public int getFloatViewWindowGravity() {
        return getFloatViewMenuMode() == IMenu.MODE_NAVBAR ? Gravity.BOTTOM | Gravity.LEFT : super.getFloatViewWindowGravity();
    }

    @Override
    public int[] getFloatViewWindowSize() {
        if (getFloatViewMenuMode() == IMenu.MODE_NAVBAR) {
            int optimalWidth = ScreenUtils.getScreenWidth(context);
            int optimalHeight = ScreenUtils.getScreenHeight(context);
            int width = optimalWidth;
            // A portrait-shaped screen (width not above height) with a configured orientation
            // other than portrait gets a full-width bar of content height. Otherwise, for example
            // on a 2340x1080 screen or in any portrait-configured game, the menu is a column
            // df_float_menu_page_height pixels wide and full height. Unlike the base, this mode
            // always returns a size.
            if (optimalWidth <= optimalHeight && iPresenter.getSDKConfig().getScreenOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                optimalHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                width = context.getResources().getDimensionPixelSize(ResLoader.get(context).dimen("df_float_menu_page_height"));
                optimalHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return new int[]{
                    width,
                    optimalHeight
            };
        }
        // Reached only if a subclass changes the menu mode.
        return super.getFloatViewWindowSize();
    }

    /**
     * 显示页面进行的自定义窗口布局
     */
    @Override
    public int[] getFloatViewWindowSize(int currentPageCode) {
        // Change-password always gets the nav-bar size, and bind-phone or real-name get it only
        // once logged in. Other pages defer to the base, which calls back into this class's size
        // method for page code 0 and returns null for the rest.
        if (getFloatViewMenuMode() == IMenu.MODE_NAVBAR) {
            if (currentPageCode == IUI.PAGE_CHANGE_PWD) {
                return getFloatViewWindowSize();
            } else if (iPresenter.isLogged() && (currentPageCode == IUI.PAGE_BIND_PHONE
                    || currentPageCode == IUI.PAGE_REALNAME_VERIFY)) {
                return getFloatViewWindowSize();
            }
        }
        return super.getFloatViewWindowSize(currentPageCode);
    }

    @Override
    public int getProgressIcon() {
        return getResource().drawable("xygame_loading_out");
    }

    @Override
    public int getProgressBackground() {
        return getResource().drawable("xy_theme_bg_progress");
    }

    @Override
    public int getProgressTextColor() {
        // A framework color resource id, matching the resource-id values the base returns.
        return android.R.color.white;
    }

    @Override
    public String floatViewMenu(int position) {
        return getFloatViewMenuMode() == IMenu.MODE_NAVBAR ? "xy_theme_view_float_menu_nav" : super.floatViewMenu(position);
    }

    @Override
    public String loginWelcomeLayout() {
        return "xy_theme_view_login_welcome_toast";
    }

    @Override
    public String loginLayout() {
        return "xy_theme_view_login";
    }

    @Override
    public String registerLayout(int mode) {
        // Modes other than the two mapped here fall back to the base phone register layout.
        return mode == BaseRegisterDialog.REG_PATTERN_BY_ACCOUNT ? "xy_theme_view_reg_by_account" : mode == BaseRegisterDialog.REG_AND_LOGIN_PATTERN_BY_PHONE ? "xy_theme_view_reg_by_phone" : super.registerLayout(mode);
    }

    @Override
    public String customerServiceLayout() {
        return "xy_theme_view_kefu";
    }

    @Override
    public String customerServiceItemLayout() {
        return "xy_theme_view_kefu_item";
    }

    @Override
    public String tipLayout() {
        return "xy_theme_view_tip";
    }

    @Override
    public String findPwdLayout() {
        return "xy_theme_view_find_pwd";
    }

    @Override
    public String bindAccountLayout() {
        return "xy_theme_view_bound_account_list";
    }

    @Override
    public String findPwdAccountItemLayout() {
        return "xy_theme_view_item_bound_account";
    }

    @Override
    public String setPwdLayout() {
        return "xy_theme_view_setpwd";
    }

    @Override
    public String realNameLayout() {
        // Chosen on each call: logged-in users get the fragment variant, and others get the
        // standalone one.
        return iPresenter.isLogged() ? "xy_theme_view_fcm_fragment" : "xy_theme_view_fcm";
    }

    @Override
    public String changePwdLayout() {
        return "xy_theme_view_changepwd";
    }

    @Override
    public String bindPhoneLayout() {
        return "xy_theme_view_bind_phone";
    }

    @Override
    public String getPersonCenterHomeLayout() {
        return "xy_theme_view_personcenter_home";
    }

    @Override
    public String getPersonCenterCustomerServiceLayout() {
        return "xy_theme_view_personcenter_kefu_fragment";
    }

    @Override
    public String exitLayout() {
        return "xy_theme_view_exit";
    }

    @Override
    public String messageTipsLayout() {
        return "xy_theme_view_msg_tip";
    }
}
