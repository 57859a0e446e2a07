/*
 * Supplies the default theme, made of fixed resource names for each SDK screen plus the float-menu
 * window settings. Layout getters return names as strings, while the progress getters return ids
 * resolved through getResource() against the context given at construction. The float-menu layout
 * and window-size methods both branch on getFloatViewMenuMode(), so a subclass that overrides only
 * that method changes both together. ThemeFactory builds this class directly when no configured
 * theme can be made, and subclasses override single getters to swap individual screens.
 */
package com.jalnoren.theme;

import android.content.Context;
import android.text.TextUtils;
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
import com.jalnoren.mobile.floatView.SDKFloatView;
import com.jalnoren.mobile.utils.ScreenUtils;
import com.jalnoren.mobile.utils.Utils;

/**
 * Implements every ITheme method with a default, so a subclass such as XYTheme overrides only the
 * screens and settings that differ.
 */
public class ThemeController implements ITheme {

    /**
     * Progress box size in dp; getProgressSize converts both values to pixels for the current
     * context.
     */
    private final static int BACKGROUND_WIDTH = 255;
    private final static int BACKGROUND_HEIGHT = 80;

    protected IPresenter iPresenter;
    protected Context context;

    protected ITheme parentTheme;

    /**
     * Blocks no-argument construction; ThemeFactory's reflection looks up only the public
     * (Context, IPresenter) constructor, which a configured subclass must also expose.
     */
    private ThemeController() {

    }

    public ThemeController(Context context, IPresenter iPresenter) {
        this.context = context;
        this.iPresenter = iPresenter;
    }

    @Override
    public void setParentTheme(ITheme theme) {
        this.parentTheme = theme;
    }

    @Override
    public String getThemeName() {
        return "Def";
    }

    @Override
    public IFloatView getFloatView() {
        return SDKFloatView.getInstance();
    }

    @Override
    public IUI getThemeUI() {
        // The base theme supplies no UI or action listener of its own, while XYTheme returns
        // instances that share one XYSdkUI.
        return null;
    }

    @Override
    public IActionListener getActionListener(ISDK sdk) {
        return null;
    }


    // 101: dialog menu, 102: nav menu
    @Override
    public String floatViewMenu(int position) {
        // Mode is checked before position. With the base MODE_DIALOG the result is always the
        // dialog layout, and MODE_NAVBAR gives the nav layout. Only a subclass mode matching
        // neither reaches the position test, where POPSHOW_RIGHT picks the right-side background
        // and any other value picks the left-side one.
        return getFloatViewMenuMode() == IMenu.MODE_DIALOG ? "yj_view_floatview_menu_dialog" : getFloatViewMenuMode() == IMenu.MODE_NAVBAR ? "df_view_float_menu_nav" : position == IMenu.POPSHOW_RIGHT ? "yj_floatview_right_bg" : "yj_floatview_left_bg";
    }

    @Override
    public int getFloatViewMenuMode() {
        // Overriding this alone switches both floatViewMenu and getFloatViewWindowSize to their
        // other branches.
        return IMenu.MODE_DIALOG;
    }

    @Override
    public int getFloatViewWindowGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int[] getFloatViewWindowSize() {
        // Only nav-bar mode on a landscape-shaped screen (width greater than height) gets a size,
        // content width by full height: for example 2340x1080 gives {WRAP_CONTENT, MATCH_PARENT}.
        // A square or portrait screen, or dialog mode, falls through to null.
        if (getFloatViewMenuMode() == IMenu.MODE_NAVBAR) {
            int optimalWidth = ScreenUtils.getScreenWidth(context);
            int optimalHeight = ScreenUtils.getScreenHeight(context);
            int width = optimalWidth;
            if (optimalWidth > optimalHeight) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                optimalHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                return new int[]{
                        width,
                        optimalHeight
                };
            }
        }
        return null;
    }

    @Override
    public int[] getFloatViewWindowSize(int currentPageCode) {
        // Page code 0 reuses the mode-based size, and virtual dispatch takes that size from a
        // subclass override when one exists; every other page code yields null.
        if (currentPageCode == 0) {
            return getFloatViewWindowSize();
        }
        return null;
    }


    @Override
    public int getProgressLayout() {
        // Unlike the layout getters, the progress getters return resolved resource ids rather than
        // names.
        return getResource().layout("yj_view_progress");
    }

    @Override
    public int getProgressIcon() {
        return getResource().drawable("yj_progressdialog_icon");
    }

    @Override
    public int getProgressBackground() {
        return getResource().drawable("yj_head_bg");
    }

    @Override
    public int getProgressAnim() {
        return 0;
    }

    @Override
    public int getProgressTextColor() {
        return getResource().color("yj_default_text_color");
    }

    @Override
    public int[] getProgressSize() {
        // Returns width then height, in pixels, converted from the 255x80 dp constants by
        // Utils.dip2px.
        return new int[]{
                Utils.dip2px(context, BACKGROUND_WIDTH),
                Utils.dip2px(context, BACKGROUND_HEIGHT)
        };
    }

    @Override
    public String bulletinLayout() {
        return "yj_annouce_dialog";
    }


    @Override
    public String loginWelcomeLayout() {
        return "yj_view_login_welcome_toast";
    }

    @Override
    public String accountShowLayout() {
        return "yj_view_account_show";
    }

    @Override
    public String bindAccountLayout() {
        return "yj_view_bound_account_list";
    }

    @Override
    public String findPwdLayout() {
        return "yj_view_findpwd";
    }

    @Override
    public String findPwdAccountItemLayout() {
        return "yj_view_item_bound_account";
    }

    @Override
    public String forgetPwdLayout() {
        return "yj_forgetpwd";
    }

    @Override
    public String customerServiceLayout() {
        return "hz_view_customer_service";
    }

    @Override
    public String customerServiceItemLayout() {
        return "hz_view_item_customer_service";
    }

    @Override
    public String loginLayout() {
        return "yj_login";
    }

    @Override
    public String loginHistoryAccountItemLayout() {
        return "yj_login_history_popup";
    }

    @Override
    public String registerLayout(int mode) {
        // Account mode and phone register-and-login mode have their own layouts; any other mode
        // value gets the phone register layout.
        return mode == BaseRegisterDialog.REG_PATTERN_BY_ACCOUNT ? "yj_register" : mode == BaseRegisterDialog.REG_AND_LOGIN_PATTERN_BY_PHONE ? "hx_login_by_phone" : "yj_view_register_phone";
    }

    @Override
    public String messageTipsLayout() {
        return "yj_view_msg_tips_dialog";
    }

    @Override
    public String setPwdLayout() {
        return "yj_setpwd";
    }

    @Override
    public String welcomeLayout() {
        return "yj_view_welcome";
    }

    @Override
    public String bindPhoneLayout() {
        return "yj_bindingphone";
    }

    @Override
    public String changePwdLayout() {
        return "yj_changepwd";
    }

    @Override
    public String exitLayout() {
        return "yj_exit_fragment";
    }

    @Override
    public String realNameLayout() {
        return "yj_fcm";
    }

    @Override
    public String giftLayout() {
        return "yj_gift";
    }

    @Override
    public String giftDetailLayout() {
        return "yj_gift_fragment_detail";
    }

    @Override
    public String giftCodeLayout() {
        return "yj_getgiftcode_pop";
    }

    @Override
    public String homeLayout() {
        return "yj_homepage";
    }

    @Override
    public String mailLayout() {
        return "yj_msg";
    }

    @Override
    public String mailDetailLayout() {
        return "yj_msg_fragment_detail";
    }

    @Override
    public String onlineServiceLayout() {
        return "yj_online_service";
    }

    @Override
    public String payLayout(String reason) {
        // A null or empty reason, or one matching none of the five exact, case-sensitive names,
        // leaves layout null, so it takes the default frame below.
        String layout = null;

        if (!TextUtils.isEmpty(reason)) {
            if (reason.equals("Huaweisdk")) {
                layout = "yj_pay_frame_huawei";
            } else if (reason.equals("Opposdk")) {
                layout = "yj_pay_frame_oppo";
            } else if (reason.equals("Vivosdk")) {
                layout = "yj_pay_frame_vivo";
            } else if (reason.equals("Xiaomisdk")) {
                layout = "yj_pay_frame_xiaomi";
            } else if (reason.equals("YSDK")) {
                layout = "yj_pay_frame_ysdk";
            }
        }
        if (layout == null) {
            layout = "yj_pay_frame_default";
        }
        return layout;
    }

    @Override
    public String agreementLayout() {
        return "yj_register_agreement";
    }

    @Override
    public String tipLayout() {
        return "yj_tip_dialogfragment";
    }

    @Override
    public String gzhLayout() {
        return "hx_view_gzh";
    }

    @Override
    public String getPersonCenterHomeLayout() {
        return "yj_personcenter_homepage_fragment";
    }

    @Override
    public String getPersonCenterMailLayout() {
        return "yj_personcenter_msg_fragment";
    }

    @Override
    public String getPersonCenterGiftLayout() {
        return "yj_personcenter_gift_fragment";
    }

    @Override
    public String getPersonCenterWechatLayout() {
        return "df_view_personcenter_wx_fragment";
    }

    @Override
    public String getPersonCenterCustomerServiceLayout() {
        return "hz_personcenter_customer_service_fragment";
    }


    protected final ResLoader getResource() {
        // Fetches a ResLoader for the construction context on every call; being final, it makes
        // subclasses resolve resources the same way.
        return ResLoader.get(context);
    }

}
