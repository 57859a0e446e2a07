/*
 * Holds the names of Android resources as string constants, grouped in nested interfaces by
 * resource type: layout, id, string, dimen, color, drawable and style. Every field is implicitly
 * public, static and final, and every value is a string literal, so it is a compile-time constant
 * that the compiler copies into each class that reads it; after changing a value, the classes
 * using it must be recompiled too. There is no state and no call order, and nothing here checks
 * that a name exists, so a misspelt value only shows up when a lookup for it fails.
 */
package com.jalnoren.mobile;

/*
 * 这个类的作用就是为了标记出layout id 等资源的名称。
 * 当资源和ID变更的时候这个是必须更，否者就读不到资源的值。
 * */
public interface ResName {
    /**
     * Names of layout resources. Layouts are files, and Android allows only lowercase letters,
     * digits and underscores in resource file names, which is why every value here has that form;
     * a new entry must follow it. The values carry several prefixes (yj_, df_, hz_), and the
     * prefix is part of the file name.
     */
    interface Layout {
        /**
         * A lookup uses the value, not the constant name. Renaming the constant is a code-only
         * change, while renaming the value must match a renamed layout file.
         */
        String LAYOUT_FLOAT_VIEW = "yj_service_floatwindow";
        String VIEW_ANNOUNCEMENT_CONTENT = "yj_annouce_content_view";

        /*------------------------center------------------------*/
        String VIEW_INNER_FRAME_CONTAINER = "yj_pay_frame";
        String VIEW_INNER_PERSONAL_CENTER = "yj_personal_center";
        String VIEW_PERSONAL_CENTER_FRAME = "yj_frame";
        /**
         * Constant name and value differ here: VIEW_PERSONAL_CENTER_CUSTOMER_SERVICE holds
         * yj_personcenter_download_fragment. Code that resolves this constant gets that layout,
         * whatever the constant is called.
         */
        String VIEW_PERSONAL_CENTER_HOME = "yj_personcenter_homepage_fragment";
        String VIEW_PERSONAL_CENTER_CUSTOMER_SERVICE = "yj_personcenter_download_fragment";
        /**
         * The list item layouts below pair by constant name with the Id constants starting
         * LIST_ITEM_VIEW_GIFT_ and LIST_ITEM_VIEW_MESSAGE_. Nothing in this file links them, so
         * renaming a view inside one of these layouts means editing the matching Id value by hand.
         */
        String LIST_ITEM_VIEW_GIFT = "yj_listview_fragment_personcenter_gift";
        String LIST_ITEM_VIEW_MESSAGE = "yj_listview_fragment_personcenter_msg";

        /*------------------------pay------------------------*/
        String PAY_DIALOG_INTERCEPT = "yj_pay_intercept_ysdk";

        /**
         * Pairs by constant name with Id.LOGIN_HISTORY_SELECT_ICON and Id.LOGIN_HISTORY_ACCOUNT,
         * which name views used for the history entries.
         */
        String LOGIN_HISTORY_LIST = "yj_login_history_popup";
        /**
         * Unlike its neighbours, this value uses the df_ prefix. Copy it exactly as the file is
         * named, without adjusting the prefix.
         */
        String VIEW_NOTICE_DIALOG = "df_layout_notice_dialog";
        String VIEW_PROGRESS = "yj_view_progress";

        /**
         * Each ACTIVITY_ layout here has a group of Id constants with the same constant prefix
         * (ACTIVITY_SCHEME_, ACTIVITY_H5WEB_, ACTIVITY_CUSTOMER_SERVICE_, ACTIVITY_RECHARGE_) that
         * names the views in it. Keep both sides in step when a layout changes.
         */
        String ACTIVITY_SCHEME = "yj_activity_web";
        /**
         * The value yj_progress does not follow the constant name. Lookups use the value as
         * written.
         */
        String ACTIVITY_H5WEB = "yj_progress";
        String ACTIVITY_CUSTOMER_SERVICE = "yj_online";
        String ACTIVITY_RECHARGE = "yj_web_recharge";

        String VIEW_VERSION_UPDATE = "yj_version_update";
        /**
         * Uses the hz_ prefix. The Id constants WEB_DIALOG_WEBVIEW, WEB_DIALOG_BTN_POSITIVE and
         * WEB_DIALOG_BTN_NEGATIVE follow the same constant naming and carry unprefixed values.
         */
        String VIEW_DIALOG_WEB = "hz_view_web_dialog";
        String VIEW_INNER_BIND_PHONE = "yj_bindingphone_layout";
        String VIEW_INNER_REALNAME_VERIFY = "yj_fcm_layout";
        String VIEW_INNER_CHANGE_PWD = "yj_changepwd_layout";
        /**
         * Pairs by constant name with Id.LIST_ITEM_BIND_ACCOUNT_NAME and the BIND_ACCOUNT_DIALOG_
         * ids further down.
         */
        String LIST_ITEM_BIND_ACCOUNT = "yj_view_item_bound_account";
    }

    /**
     * Anim has no entries; animation resource names looked up by name belong here.
     */
    interface Anim {

    }

    /**
     * Array has no entries; array resource names looked up by name belong here.
     */
    interface Array {

    }

    /**
     * Names of view ids. Unlike layout and drawable file names, id names may contain capitals, and
     * resource names are case-sensitive. Values such as gr_idCard and gr_bindingphone_phone_Btn
     * must therefore keep their exact case. Android only needs an id to be unique within one view
     * hierarchy, so two constants here may hold the same value and still serve different screens.
     */
    interface Id {
        /**
         * The constants are grouped by the screen or dialog they belong to. That grouping is only
         * a naming convention: the values carry mixed prefixes, and nothing enforces the groups.
         */
        String TITLE_BAR_CONTENT_LAYOUT = "yj_main_title_layout";

        String INNER_FRAME_SCROLL = "gr_frame_scroll";

        /**
         * Four tab ids for the personal center. They share the gr_personcenter_ stem with
         * FRAGMENT_CONTAINER, but each is its own id, and a lookup needs the full value, never the
         * stem.
         */
        String INNER_PERSONAL_RADIO_HOME = "gr_personcenter_homepage";
        String INNER_PERSONAL_RADIO_GIFT = "gr_personcenter_gift";
        String INNER_PERSONAL_RADIO_MAIL = "gr_personcenter_msg";
        String INNER_PERSONAL_RADIO_CUSTOMER_SERVICE = "gr_personcenter_kefu";


        /**
         * Shares its stem with the four tab ids above but is a separate id. Changing one of these
         * values leaves the others untouched.
         */
        String FRAGMENT_CONTAINER = "gr_personcenter_fragment";

        /**
         * The value gr_ll_login_progress is held under a FRAGMENT_ constant name; lookups use the
         * value as written.
         */
        String FRAGMENT_CONTAINER_PROGRESS = "gr_ll_login_progress";

        String VIEW_PERSONAL_CENTER_FRAME_CONTAINER = "gr_content";
        String VIEW_PERSONAL_CENTER_FRAME_ACCOUNT = "yj_tv_center_account_name";
        /**
         * main_drawer_layout carries no prefix, unlike most values in this group.
         */
        String VIEW_PERSONAL_CENTER_FRAME_DRAWLAYOUT = "main_drawer_layout";
        String VIEW_PERSONAL_CENTER_FRAME_TITLEBAR = "gr_titlepanel";

        /**
         * Home dialog ids follow. They mix the df_, gr_ and hx_ prefixes, as the existing note on
         * the bind phone label says, so check each value against its resource rather than assuming
         * a shared prefix.
         */
        String HOME_DIALOG_USER_HEADER = "df_ll_header";
        String HOME_DIALOG_USER_NAME_TEXT = "df_tv_account_name";
        String HOME_DIALOG_USER_ID_TEXT = "df_tv_user_id";
        String HOME_DIALOG_USER_ID_LAYOUT = "df_ll_user_id";
        String HOME_DIALOG_CHANGE_PWD_LAYOUT = "gr_personal_center_changepwd_layout";
        String HOME_DIALOG_BIND_PHONE_LAYOUT = "gr_personal_center_changebindphone_layout";
        String HOME_DIALOG_REALNAME_VERIFY_LAYOUT = "gr_personal_center_fcm_layout";
        String HOME_DIALOG_ACCOUNT_NAME = "gr_current_account";
        String HOME_DIALOG_BIND_PHONE_STATUS_TEXT = "gr_personal_center_changebindphone_status";
        String HOME_DIALOG_REALNAME_VERIFY_STATUS_TEXT = "gr_personal_center_fcm_status";
        /**
         * Ends the gr_ part of the home dialog group. The hx_ entries that follow belong to the
         * same dialog.
         */
        String HOME_DIALOG_BUTTON_LOGOUT = "gr_logout_account";
        /**
         * The hx_, df_ and gr_ ids in this group come from the same home dialog layout.
         */
        String HOME_DIALOG_BIND_PHONE_LABEL_TEXT = "hx_tv_home_bind_phone_label";
        String HOME_DIALOG_SDK_VERSION_TEXT = "hx_rbtn_version_name";

        /**
         * The gift list view and the two radio buttons, gr_rbtn_gift_allgift and
         * gr_rbtn_gift_alreadygift, that pick which gift list to show.
         */
        String GIFT_DIALOG_LISTVIEW = "gr_listview_fragment_gift";
        String GIFT_DIALOG_RADIO_ALL_LIST = "gr_rbtn_gift_allgift";
        String GIFT_DIALOG_RADIO_DRAW_LIST = "gr_rbtn_gift_alreadygift";

        /**
         * Ids for the views inside one gift list row. They resolve within each row view built from
         * Layout.LIST_ITEM_VIEW_GIFT, and every row reuses the same ids.
         */
        String LIST_ITEM_VIEW_GIFT_ICON = "gr_gift_gameicon";
        String LIST_ITEM_VIEW_GIFT_NAME = "gr_tv_gift_name";
        String LIST_ITEM_VIEW_GIFT_SURPLUS = "gr_tv_gift_surplus";
        String LIST_ITEM_VIEW_GIFT_ENDTIME = "gr_tv_gift_deadline";
        String LIST_ITEM_VIEW_GIFT_BUTTON = "gr_btn_getgift";

        String MAIL_DIALOG_LISTVIEW = "gr_listview_fragment_msg";
        String LIST_ITEM_VIEW_MESSAGE_TITLE = "gr_tv_msg_title";
        String LIST_ITEM_VIEW_MESSAGE_CONTENT = "gr_tv_msg_content";
        String LIST_ITEM_VIEW_MESSAGE_DATE = "gr_tv_msg_date";
        /**
         * The message list row ids mix the iv_, hx_ and gr_ prefixes; each value must be copied as
         * it stands.
         */
        String LIST_ITEM_VIEW_MESSAGE_POINT = "iv_msg_item_point";
        String LIST_ITEM_VIEW_MESSAGE_LEFT_DIVIDER = "hx_msg_left_line";
        /**
         * Id.LIST_ITEM_VIEW_MESSAGE_READ and Color.LIST_ITEM_VIEW_MESSAGE_READ have the same
         * simple name but different values. A static import of both would make the bare name
         * ambiguous, so refer to each through its interface.
         */
        String LIST_ITEM_VIEW_MESSAGE_READ = "gr_msg_gotomsg";

        /**
         * Gift detail view ids mostly end in _detail, which keeps them distinct from the gift row
         * ids above. GIFT_DETAIL_BUTTON_LOOK is an exception with gr_btn_lookforgamecode.
         */
        String GIFT_DETAIL_BUTTON_BACK = "gr_tv_back_detail";
        String GIFT_DETAIL_ICON = "gr_gift_gameicon_detail";
        String GIFT_DETAIL_SURPLUS_TEXT = "gr_tv_gift_surplus_detail";
        String GIFT_DETAIL_DATE_TEXT = "gr_tv_gift_deadline_detail";
        String GIFT_DETAIL_METHOD_TEXT = "gr_tv_gift_getgift_detail";
        String GIFT_DETAIL_CONTENT_TEXT = "gr_tv_gift_content_detail";
        String GIFT_DETAIL_NAME_TEXT = "gr_tv_gift_name_detail";
        String GIFT_DETAIL_BUTTON_LOOK = "gr_btn_lookforgamecode";

        String MAIL_DETAIL_BUTTON_BACK = "gr_tv_msg_back_detail";
        String MAIL_DETAIL_CONTENT_TEXT = "gr_tv_msg_content_detail";

        /**
         * The KFDIALOG ids use the kefu stem for the gr_ layouts, while the list entries use tv_
         * and lv_ names with no project prefix.
         */
        String KFDIALOG_ITEM_ONLINE = "gr_kefu_online_layout";
        String KFDIALOG_ITEM_QQ = "gr_kefu_qqonline_layout";
        String KFDIALOG_ITEM_TELEPHONE = "gr_kefu_phone_layout";
        String KFDIALOG_ITEM_TELEPHONE_TEXT = "gr_kefu_phone_tv";
        String KFDIALOG_ITEM_QQ_TEXT = "yj_tv_qq";
        String KFDIALOG_ITEM_NAME = "tv_customer_service_name";
        String KFDIALOG_ITEM_CONTENT = "tv_customer_service_content";
        String KFDIALOG_LISTVIEW = "lv_customer_service";
        /**
         * The empty view for this dialog has its own name, separate from DEFAULT_LIST_VIEW_EMPTY
         * further down.
         */
        String KFDIALOG_EMPTY_LAYOUT = "yj_layout_kefu_empty";

        String CUSTOMER_SERVICE_DIALOG_CLOSE = "gr_online_close_btn";
        /**
         * Holds the same value as REGISTER_AGREEMENT_PROGRESS, gr_web_load_progress. Both
         * constants resolve to one id name, so renaming that id in the resources affects both
         * screens, while changing only one constant splits them.
         */
        String CUSTOMER_SERVICE_DIALOG_PROGRESS = "gr_web_load_progress";
        String CUSTOMER_SERVICE_DIALOG_WEBVIEW = "gr_webview_online_service";

        /**
         * Float menu ids. The menu items sit in two radio groups, FLOAT_MENU_GROUP_LEFT and
         * FLOAT_MENU_GROUP_RIGHT, and the values mix the gr_, yj_, hx_, ll_ and df_ prefixes.
         */
        String FLOAT_MENU_GIFT = "gr_rbtn_float_gift";
        String FLOAT_MENU_MAIL = "gr_rbtn_float_msg";
        String FLOAT_MENU_HOME = "gr_rbtn_float_homepage";
        String FLOAT_MENU_WECHAT = "gr_rbtn_float_gzh";
        String FLOAT_MENU_CUSTOMER_SERVICE = "gr_rbtn_float_suggest";
        String FLOAT_MENU_EXT = "gr_rbtn_float_ext_menu";
        String FLOAT_MENU_GROUP_LEFT = "gr_rg_float_radiogroup_left";
        String FLOAT_MENU_GROUP_RIGHT = "gr_rg_float_radiogroup_right";
        String FLOAT_MENU_UNAME_TEXT = "yj_new_float_dialog_text_account_name";
        String FLOAT_MENU_UID_LAYOUT = "hx_ll_user_id";
        String FLOAT_MENU_UID_TEXT = "hx_tv_user_id";
        String FLOAT_MENU_NOTICE_LAYOUT = "ll_gzh_gg_layout";
        String FLOAT_MENU_NOTICE_TEXT = "ll_gzh_tv_foucsed_red";
        /**
         * The page container and view pager ids for the float menu. Dimen.FLOAT_MENU_PAGE_HEIGHT
         * names the matching page height.
         */
        String FLOAT_MENU_NAV_CONTAINER = "df_ll_float_menu_page_container";
        String FLOAT_MENU_VIEWPAGER = "df_float_menu_viewpager";
        String FLOAT_MENU_BUTTON_CLOSE = "yj_new_float_dialog_btn_close";



        /**
         * Gift code popup ids. Most use gr_, but the close control is df_gift_pop_iv_close.
         */
        String GIFT_CODE_POP_ICON = "gr_img_icon_giftdetail";
        String GIFT_CODE_POP_CODE_TEXT = "gr_tv_giftcode";
        String GIFT_CODE_POP_BUTTON_COPY = "gr_getgiftcode_copy";
        String GIFT_CODE_POP_NAME_TEXT = "gr_giftname_detail";
        String GIFT_CODE_POP_LAYOUT_CLOSE = "df_gift_pop_iv_close";
        String GIFT_CODE_POP_CODE_LAYOUT = "gr_relat_giftcode";
        String GIFT_CODE_POP_TITLE_LAYOUT = "gr_relat_gifttitle";
        String GIFT_CODE_POP_PROGRESS_LAYOUT = "gr_relat_progress";

        /**
         * The GZH_DIALOG_ ids use the mh_ prefix, as do Strings.GZH_TITLE_TEXT and
         * Drawable.PAY_ITEM_SELECTED.
         */
        String GZH_DIALOG_IMG = "mh_gzh_img";
        String GZH_DIALOG_BUTTON_COPY = "mh_gzh_copy";
        String GZH_DIALOG_NAME_TEXT = "mh_gzh_name";

        /**
         * There are two exit dialog variants, and each has its own cancel and confirm ids: the
         * WITH_IMG set uses hx_ and mh_ values, the plain set uses gr_ values.
         */
        String EXIT_DIALOG_WITH_IMG_IMAGEVIEW = "hx_exit_content_img";
        String EXIT_DIALOG_WITH_IMG_CONTENT_LAYOUT = "hx_exit_content_ll";
        String EXIT_DIALOG_WITH_IMG_IMAGEVIEW_LAYOUT = "hx_exit_image_ll";
        String EXIT_DIALOG_WITH_IMG_BUTTON_CANCEL = "mh_exit_img_cancel";
        String EXIT_DIALOG_WITH_IMG_BUTTON_CONFIRM = "mh_exit_img_sure";
        /**
         * The value is spelt gr_exit_cencal and must stay exactly as the id is declared, or the
         * lookup finds nothing.
         */
        String EXIT_DIALOG_BUTTON_CANCEL = "gr_exit_cencal";
        String EXIT_DIALOG_BUTTON_CONFIRM = "gr_exit_sure";


        /*-----------------------------ysdk---------------------------*/

        String PAY_DIALOG_INTERCEPT_TEXT = "gr_pay_intercept_msg";
        /**
         * These ids pair by constant name with Layout.PAY_DIALOG_INTERCEPT.
         */
        String PAY_DIALOG_INTERCEPT_BUTTON = "gr_pay_intercept_ok";


        /**
         * Account dialog fields. The values use yj_et_ and yj_btn_ stems rather than the gr_ stems
         * of the login screen below.
         */
        String ACCOUNT_DIALOG_PWD_TEXT = "yj_et_password";
        String ACCOUNT_DIALOG_ACCOUNT_TEXT = "yj_et_account";
        String ACCOUNT_DIALOG_SAVE_BUTTON = "yj_btn_save";



        /*------------------------------login-------------------------------*/
        String PROGRESS_VIEW_LAYOUT = "yj_layout_progress";
        /**
         * Pairs by constant name with Layout.VIEW_PROGRESS and with Drawable.VIEW_PROGRESS_ICON
         * and VIEW_PROGRESS_BG.
         */
        String PROGRESS_VIEW_ICON = "yj_iv_progress_icon";
        String PROGRESS_VIEW_MEG_TEXT = "yj_tv_progress_msg";

        /**
         * Login screen ids. LOGIN_BTN_DEL_ACCOUNT and LOGIN_BTN_DEL_PED name the two clear buttons
         * for the account and password fields.
         */
        String LOGIN_GUEST_LOGIN = "yj_tv_login_guest_tip";
        String LOGIN_INPUT_ACCOUNT = "gr_account_login_account";
        String LOGIN_INPUT_PWD = "gr_account_login_password";
        String LOGIN_BTN_DEL_ACCOUNT = "gr_login_del_account";
        String LOGIN_BTN_DEL_PED = "gr_login_del_password";
        String LOGIN_HISTORY_SELECT_ICON = "gr_account_is_select";
        String LOGIN_HISTORY_ACCOUNT = "gr_history_account";
        String LOGIN_CB_SHOW_PWD = "gr_cbox_showpwd";
        String LOGIN_AUTO_LOGIN = "gr_cb_autologin";
        String LOGIN_FORGET_PWD_LAYOUT = "gr_forget_password_layout";
        String LOGIN_FORGET_PWD = "gr_login_forget_password";
        String LOGIN_BUTTON_VIEW = "gr_account_login_log";
        String LOGIN_FOOTER_VIEW = "yj_login_footer";
        /**
         * Holds the same value, yj_login_customer, as REGISTER_CUSTOMER_SERVICE_LAYOUT. Both
         * constants reach the same id name.
         */
        String LOGIN_CUSTOMER_SERVICE = "yj_login_customer";

        String LOGIN_MORE_VIEW = "gr_account_login_more";
        String LOGIN_ACCOUNT_LAYOUT = "gr_account_layout";
        String LOGIN_REG_BUTTON_VIEW = "gr_account_login_reg";


        /**
         * The values behind the _LAYOUT constant names are not all layouts by name:
         * WELCOME_DIALOG_LOGIN_LAYOUT holds yj_btn_login. Lookups use the value as written.
         */
        String WELCOME_DIALOG_GUEST_LAYOUT = "yj_layout_guest";
        String WELCOME_DIALOG_LOGIN_LAYOUT = "yj_btn_login";
        String WELCOME_DIALOG_REGISTER_LAYOUT = "yj_btn_register";
        String WELCOME_TOAST_USER_TIP = "yj_login_welcome_tips";

        /**
         * Register screen ids. REGISTER_TO_PHONE_LAYOUT and REGISTER_TO_ACCOUNT_LAYOUT name the
         * two entries that lead to the phone and account register forms.
         */
        String REGISTER_GUEST_LAYOUT = "yj_tv_register_guest_tip";
        String REGISTER_CHECKBOX_AGREEMENT = "gr_cbox_register_agreement";
        String REGISTER_TO_PHONE_LAYOUT = "yj_layout_phone_register";
        String REGISTER_TO_ACCOUNT_LAYOUT = "yj_layout_account_register";

        String REGISTER_AGREEMENT_TEXT = "gr_tv_register_agreement";
        /**
         * Same value as LOGIN_CUSTOMER_SERVICE, so both screens resolve one id name.
         */
        String REGISTER_CUSTOMER_SERVICE_LAYOUT = "yj_login_customer";


        /**
         * The name and password fields use gr_ values, but the confirm field and its clear button
         * use et_ and iv_ values with no project prefix.
         */
        String REGISTER_ACCOUNT_NAME_TEXT = "gr_account_register_account_dialog";
        String REGISTER_ACCOUNT_PWD_TEXT = "gr_account_register_password_dialog";
        String REGISTER_ACCOUNT_PWD_CONFIRM_TEXT = "et_account_register_confirm_password";

        String REGISTER_ACCOUNT_DEL_NAME_TEXT = "gr_register_del_account_dialog";
        String REGISTER_ACCOUNT_DEL_PWD_TEXT = "gr_register_del_password_dialog";
        String REGISTER_ACCOUNT_DEL_PWD_CONFIRM_TEXT = "iv_register_del_confirm_password";
        String REGISTER_ACCOUNT_BUTTON = "gr_account_register_log_dialog";


        /**
         * Phone register fields, plus the button that requests a verification code.
         */
        String REGISTER_PHONE_TEXT = "yj_et_register_phone";
        String REGISTER_PHONE_PWD_TEXT = "yj_et_register_password";
        String REGISTER_PHONE_CODE_TEXT = "yj_et_register_code";
        String REGISTER_PHONE_BUTTON_CODE = "yj_btn_get_verify_code";
        String REGISTER_PHONE_BUTTON = "yj_btn_register_phone";

        String REGISTER_FOOTER_LAYOUT = "yj_reg_footer";
        String REGISTER_AGREEMENT_WEBVIEW = "gr_webview_register_agreement";
        /**
         * Same value as CUSTOMER_SERVICE_DIALOG_PROGRESS, gr_web_load_progress.
         */
        String REGISTER_AGREEMENT_PROGRESS = "gr_web_load_progress";

        /**
         * background has no prefix, so it matches any id of that exact name in the resources, not
         * one tied to a single layout.
         */
        String ACTIVITY_H5WEB_BACKGROUND="background";
        String ACTIVITY_H5WEB_PROGRESS = "gr_h5_reg_req_code_gif_view";

        String ACTIVITY_CUSTOMER_SERVICE_BUTTON_CLOSE = "gr_close_btn";
        String ACTIVITY_CUSTOMER_SERVICE_WEBVIEW = "gr_online_webview";

        /**
         * Ids for the Layout.ACTIVITY_SCHEME screen: an error view, the web view, a close button
         * and a progress view.
         */
        String ACTIVITY_SCHEME_ERROR_VIEW = "yj_error_network_view";
        String ACTIVITY_SCHEME_WEBVIEW = "yj_webview";
        String ACTIVITY_SCHEME_BUTTON_CLOSE = "hx_web_close";
        String ACTIVITY_SCHEME_PROGRESS = "yj_webview_progress";

        String ACTIVITY_RECHARGE_WEB_LAYOUT = "gr_web_recharge_layout";
        String ACTIVITY_RECHARGE_CLOSE = "gr_web_recharge_close";
        String ACTIVITY_RECHARGE_WEBVIEW = "gr_web_recharge";

        /**
         * Find password dialog ids: account, phone and code fields, the code and confirm buttons,
         * and a customer service entry.
         */
        String FIND_PWD_DIALOG_ACCOUNT_TEXT = "gr_forgetpwd_account_dialog";
        String FIND_PWD_DIALOG_PHONE_TEXT = "gr_forgetpwd_phone_dialog";
        String FIND_PWD_DIALOG_CODE_TEXT = "gr_code_forgetpwd_dialog";
        String FIND_PWD_DIALOG_BUTTON_CODE = "gr_getcode_forgetpwd_dialog";
        String FIND_PWD_DIALOG_BUTTON_CONFIRM = "gr_account_forgetpwd_log_dialog";
        String FIND_PWD_DIALOG_CUSTOMER_SERVICE = "gr_online_service_forgetpwd";

        /**
         * Version update ids. VIEW_VERSION_UPDATE_TITLEBAR holds the short name gr_title.
         */
        String VIEW_VERSION_UPDATE_PROGRESSBAR = "gr_version_update";
        String VIEW_VERSION_UPDATE_PROGRESS_PERCENT = "yj_progress_percent";
        String VIEW_VERSION_UPDATE_TITLEBAR = "gr_title";
        String VIEW_VERSION_UPDATE_PROGRESS_TEXT = "gr_progress_tip";

        /**
         * These three ids carry no project prefix (wv_, btn_).
         */
        String WEB_DIALOG_WEBVIEW = "wv_agreement";
        String WEB_DIALOG_BTN_POSITIVE = "btn_dialog_positive";
        String WEB_DIALOG_BTN_NEGATIVE = "btn_dialog_negative";


        /**
         * Bind account dialog ids. LIST_ITEM_BIND_ACCOUNT_NAME lives in the row layout
         * Layout.LIST_ITEM_BIND_ACCOUNT.
         */
        String LIST_ITEM_BIND_ACCOUNT_NAME = "yj_tv_item_bound_account";
        String BIND_ACCOUNT_DIALOG_BUTTON = "yj_btn_bound_account_confirm";
        String BIND_ACCOUNT_DIALOG_CUSTOMER_SERVICE = "yj_tv_bound_account_customer";
        String BIND_ACCOUNT_DIALOG_LISTVIEW = "yj_lv_bound_account";
        String BIND_ACCOUNT_DIALOG_PROGRESS = "yj_pv_bound_progress";
        String BIND_ACCOUNT_DIALOG_EMPTY = "yj_view_bound_account_empty";

        /**
         * REALNAME_DIALOG_IDCARD_TEXT holds gr_idCard with a capital C, which a case-sensitive
         * lookup must match.
         */
        String REALNAME_DIALOG_NAME_TEXT = "gr_realname_edit";
        String REALNAME_DIALOG_IDCARD_TEXT = "gr_idCard";
        String REALNAME_DIALOG_BUTTON_CONFIRM = "gr_fcm_confirm_btn";

        /**
         * The three password fields have clear buttons with iv_ values, and the tip text uses a
         * tv_ value.
         */
        String CHANGE_PWD_DIALOG_PWD_OLD_TEXT = "gr_changepwd_old_pwd";
        String CHANGE_PWD_DIALOG_PWD_NEW_TEXT = "gr_changepwd_new_pwd";
        String CHANGE_PWD_DIALOG_PWD_CONFIRM_TEXT = "gr_changepwd_confirm_pwd";
        String CHANGE_PWD_DIALOG_DEL_OLD_TEXT = "iv_delete_old_pwd";
        String CHANGE_PWD_DIALOG_DEL_NEW_TEXT = "iv_delete_new_pwd";
        String CHANGE_PWD_DIALOG_DEL_CONFIRM_TEXT = "iv_delete_confirm_pwd";
        String CHANGE_PWD_DIALOG_BUTTON_CONFIRM = "gr_changepwd_confirm_btn";
        String CHANGE_PWD_DIALOG_TIP_TEXT = "tv_change_pwd_tips";

        /**
         * The values use a setpwd stem, not modify. MODIFY_PWD_DIALOG_PASSWORD_TEXT holds
         * gr_setpwd_account_dialog.
         */
        String MODIFY_PWD_DIALOG_PASSWORD_TEXT = "gr_setpwd_account_dialog";
        String MODIFY_PWD_DIALOG_PASSWORD_CONFIRM_TEXT = "gr_setpwd_password_dialog";
        String MODIFY_PWD_DIALOG_DEL_PASSWORD_TEXT = "gr_setpwd_del_account_dialog";
        String MODIFY_PWD_DIALOG_DEL_PASSWORD_CONFIRM_TEXT = "gr_setpwd_del_password_dialog";
        String MODIFY_PWD_DIALOG_BUTTON_CONFIRM = "gr_setpwd_log_dialog";
        String MODIFY_PWD_DIALOG_TIP_TEXT = "tv_set_pwd_tips";

        /**
         * BIND_PHONE_DIALOG_BUTTON_CONFIRM holds gr_bindingphone_phone_Btn with a capital B, which
         * must be kept.
         */
        String BIND_PHONE_DIALOG_PHONE_TEXT = "gr_bindingphone_phone_edit";
        String BIND_PHONE_DIALOG_CODE_TEXT = "gr_bindingphone_code_edit";
        String BIND_PHONE_DIALOG_BUTTON_CODE = "gr_bindingphone_code_btn";
        String BIND_PHONE_DIALOG_BUTTON_CONFIRM = "gr_bindingphone_phone_Btn";

        /**
         * Shared ids for an empty list view and a web view error state, not tied to one screen.
         */
        String DEFAULT_LIST_VIEW_EMPTY = "yj_layout_empty_view";
        String DEFAULT_WEBVIEW_ERROR_LAYOUT="gr_game_error_layout";
        String DEFAULT_WEBVIEW_ERROR_TEXT="gr_error_desc";

        /**
         * DEFAULT_TITLE_ ids and the TITLE_BAR_ ids below name different views:
         * gr_dialog_title_bar_button_left is not gr_title_bar_button_left.
         */
        String DEFAULT_DIALOG_CANCEL_BUTTON="df_btn_dialog_cancel";
        String DEFAULT_TITLE_TEXT="yj_tv_dialog_title";
        String DEFAULT_TITLE_ICON="gr_dialog_title_bar_button";
        String DEFAULT_TITLE_LEFT_BUTTON="gr_dialog_title_bar_button_left";
        String DEFAULT_TITLE_RIGHT_BUTTON="gr_dialog_title_bar_button_right";


        /**
         * Pairs by constant name with Drawable.FLOAT_VIEW_ICON_NORMAL and FLOAT_VIEW_ICON_GUIDE.
         */
        String FLOAT_VIEW_ICON="img_floatwindows";
        String FLOAT_VIEW_GUIDE="hx_animation_guide";
        String TITLE_BAR_TEXT = "gr_title_bar_title";
        String TITLE_BAR_LEFT_BUTTON = "gr_title_bar_button_left";
        String TITLE_BAR_RIGHT_BUTTON = "gr_title_bar_button_right";
        String TITLE_BAR_ICON = "gr_title_bar_button_list";

        /**
         * The value yj_webview_test is what lookups use, whatever the constant name says.
         */
        String VIEW_ANNOUNCEMENT_WEBVIEW="yj_webview_test";

        /**
         * Bulletin dialog ids. These pair by name with Style.VIEW_ANNOUNCEMENT, whose value is
         * Bulletin_Dialog.
         */
        String BULLETIN_DIALOG_TITLE = "yj_dialog_title";
        String BULLETIN_DIALOG_VIEW = "yj_dialog_view";
        String BULLETIN_DIALOG_VIEW_BUTTON = "yj_dialog_button_view";
        String BULLETIN_DIALOG_LINE_TITLE = "yj_divider_line_title";
        String BULLETIN_DIALOG_LINE_BUTTON = "yj_divider_line_button";
        String BULLETIN_DIALOG_SURE = "yj_dialog_sure";
        String BULLETIN_DIALOG_CANCEL = "yj_dialog_cancel";
        String BULLETIN_DIALOG_CONTENT_VIEW = "yj_dialog_content_text";
        String BULLETIN_DIALOG_LOADING = "yj_dialog_loading_icon";


        /**
         * Tip dialog ids mix gr_, yj_ and hx_ values.
         */
        String TIP_DIALOG_BUTTON_CONFIRM = "gr_tip_dialogfragment_confirm_btn";
        String TIP_DIALOG_BUTTON_CANCEL = "gr_tip_dialogfragment_cancel_btn";
        String TIP_DIALOG_BUTTON_SEPARATOR = "yj_tip_dialogfragment_separator";
        String TIP_DIALOG_MSG_TEXT = "gr_tip_dialogfragment_msg";
        String TIP_DIALOG_TITLE_TEXT = "yj_tip_tv_title";
        String TIP_DIALOG_FOOTER_TEXT = "hx_tv_tip_footer";

        /**
         * Message tip dialog ids. MSGTIP_DIALOG_CANCEL_LAYOUT uses an ll_ value with no project
         * prefix.
         */
        String MSGTIP_DIALOG_MESSAGE_TEXT = "yj_tv_msg_tip_content";
        String MSGTIP_DIALOG_CHECKBOX = "yj_cb_never_reminder";
        String MSGTIP_DIALOG_BUTTON_CONFIRM = "yj_btn_msg_tip_confirm";
        String MSGTIP_DIALOG_BUTTON_CANCEL = "yj_btn_msg_tip_cancel";
        String MSGTIP_DIALOG_CANCEL_LAYOUT = "ll_msg_tip_cancel";

        /**
         * General pay dialog ids: a radio group with three options and the payment method layouts.
         * Drawable.ICON_WXIPAY and ICON_ALIPAY name icons by the same grouping.
         */
        String PAY_DIALOG_RADIO_GROUP = "yj_pay_radio_group";
        String PAY_DIALOG_WECHAT_LAYOUT = "gr_pay_gaore_layout_wechat";
        String PAY_DIALOG_WECHAT_DISCOUNT = "gr_pay_gaore_layout_wechat_discount";
        String PAY_DIALOG_ALIPAY_LAYOUT = "gr_pay_gaore_layout_alipay";
        String PAY_DIALOG_ALIPAY_DISCOUNT = "gr_pay_gaore_layout_alipay_discount";
        String PAY_DIALOG_BUTTON = "gr_pay_gaore_pay_btn";
        String PAY_DIALOG_MONEY = "gr_pay_paymoney_gaore";
        String PAY_DIALOG_PHONE_TEXT = "gr_pay_gaore_kf_phone";
        String PAY_DIALOG_RADIO_WECHAT = "yj_pay_wechat_rb";
        String PAY_DIALOG_RADIO_ALIPAY = "yj_pay_alipay_rb";
        String PAY_DIALOG_RADIO_BALANCE = "yj_pay_balance_rb";

        String PAY_DIALOG_PAID_AMOUNT_TEXT = "df_tv_paid_amount";
        /*                                      华为oppo渠道 支付                                               */
        String PAY_OPPO_DIALOG_BACK_BUTTON = "gr_oppo_dialog_title_bar_button_back";
        /**
         * Each channel pay dialog group from here to the end of Id names an image id and a layout
         * id for each payment option plus a confirm button. Drawable holds an unselected and a
         * selected image name for four of these groups, but none for the PAY_YSDK_ group.
         */
        String PAY_OPPO_DIALOG_MONEY_TEXT = "gr_oppo_dialog_pay_money";
        String PAY_OPPO_DIALOG_WEHCAT_IMAGE = "gr_oppo_select_weichat";
        String PAY_OPPO_DIALOG_ALIPAY_IMAGE = "gr_oppo_select_alipay";
        String PAY_OPPO_DIALOG_WEHCAT_LAYOUT = "gr_oppo_pay_part_layout_weichat";
        String PAY_OPPO_DIALOG_ALIPAY_LAYOUT = "gr_oppo_pay_part_layout_alipay";
        String PAY_OPPO_DIALOG_BUTTON = "gr_oppo_pay_comfirm";


        String PAY_HUAWEI_DIALOG_BACK_BUTTON = "gr_huawei_dialog_title_bar_button_back";
        String PAY_HUAWEI_DIALOG_MONEY_TEXT = "gr_huawei_dialog_pay_money";
        String PAY_HUAWEI_DIALOG_PAID_AMOUNT_TEXT = "gr_huawei_dialog_will_pay_money";
        String PAY_HUAWEI_DIALOG_WEHCAT_IMAGE = "gr_huawei_select_wechat";
        String PAY_HUAWEI_DIALOG_ALIPAY_IMAGE = "gr_huawei_select_alipay";
        String PAY_HUAWEI_DIALOG_WEHCAT_LAYOUT = "gr_huawei_pay_part_layout_wechat";
        String PAY_HUAWEI_DIALOG_ALIPAY_LAYOUT = "gr_huawei_pay_part_layout_alipay";
        String PAY_HUAWEI_DIALOG_BUTTON = "gr_huawei_pay_comfirm";

        /*                                      小米渠道 支付                                               */
        String PAY_XIAOMI_DIALOG_PRODUCT_TEXT = "gr_xiaomi_pay_game_price";
        /**
         * This group has no back or close button id, unlike the groups before and after it.
         */
        String PAY_XIAOMI_DIALOG_COIN_TEXT = "gr_xiaomi_pay_game_coin";
        String PAY_XIAOMI_DIALOG_MONEY_TEXT = "gr_xiaomi_pay_comfirm_text";
        String PAY_XIAOMI_DIALOG_WEHCAT_IMAGE = "gr_xiaomi_pay_select_iv_weichat";
        String PAY_XIAOMI_DIALOG_ALIPAY_IMAGE = "gr_xiaomi_pay_select_iv_alipay";
        String PAY_XIAOMI_DIALOG_WEHCAT_LAYOUT = "gr_xiaomi_pay_part_layout_weichat";
        String PAY_XIAOMI_DIALOG_ALIPAY_LAYOUT = "gr_xiaomi_pay_part_layout_alipay";
        String PAY_XIAOMI_DIALOG_BUTTON = "gr_xiaomi_pay_comfirm";
        /*                                      vivo渠道 支付                                               */
        String PAY_VIVO_DIALOG_TITLE_TEXT = "gr_vivo_dialog_title_bar_titletext";
        /**
         * In this group the WEHCAT_LAYOUT and ALIPAY_LAYOUT constants hold values whose suffixes
         * are swapped relative to their names. Code resolving either constant gets the view named
         * by its value.
         */
        String PAY_VIVO_DIALOG_CLOSE_BUTTON = "gr_vivo_dialog_title_bar_button_close";
        String PAY_VIVO_DIALOG_COIN_TEXT = "gr_vivo_pay_game_coin";
        String PAY_VIVO_DIALOG_WEHCAT_IMAGE = "gr_vivo_select_weichat";
        String PAY_VIVO_DIALOG_ALIPAY_IMAGE = "gr_vivo_select_alipay";
        String PAY_VIVO_DIALOG_WEHCAT_LAYOUT = "gr_vivo_pay_part_layout_alipay";
        String PAY_VIVO_DIALOG_ALIPAY_LAYOUT = "gr_vivo_pay_part_layout_weichat";
        String PAY_VIVO_DIALOG_BUTTON = "gr_vivo_pay_comfirm";

        /**
         * The PAY_YSDK_ group names six payment option layouts and no per-option image ids.
         */
        String PAY_YSDK_DIALOG_TITLE_TEXT = "gr_ysdk_dialog_title_bar_titletext";
        String PAY_YSDK_DIALOG_CLOSE_BUTTON = "gr_ysdk_dialog_title_bar_button_close";
        String PAY_YSDK_DIALOG_COIN_TEXT = "gr_ysdk_pay_game_coin";
        String PAY_YSDK_DIALOG_MONEY_TEXT = "gr_ysdk_pay_rmb_coin";
        String PAY_YSDK_DIALOG_WEHCAT_LAYOUT = "gr_ysdk_pay_part_layout_weichat";
        String PAY_YSDK_DIALOG_ALIPAY_LAYOUT = "gr_ysdk_pay_part_layout_alipay";
        String PAY_YSDK_DIALOG_QQ_WALLET_LAYOUT = "gr_ysdk_pay_part_layout_qqwallet";
        String PAY_YSDK_DIALOG_PHONE_CARD_LAYOUT = "gr_ysdk_pay_part_layout_phonecard";
        String PAY_YSDK_DIALOG_QQ_COIN_LAYOUT = "gr_ysdk_pay_part_layout_qqcoin";
        String PAY_YSDK_DIALOG_QQ_CARD_LAYOUT = "gr_ysdk_pay_part_layout_qqcard";
    }

    /**
     * Names of string resources. The text lives in the string resources, so rewording a message
     * needs no change here; only renaming an entry does. Values are case-sensitive:
     * LOGIN_FORMAT_ACCOUNT_CHECK holds yj_grAcount_check with a capital A.
     */
    interface Strings {
        String TITLE_PRIVACY_POLICY = "yj_privacy_policy_text";
        String USER_AGREEMENT_TIP_TEXT = "yj_user_agreement_check_tip_text";
        String NETWORK_ERROR = "yj_network_error";
        String PAY_LIMIT_TITLE_TEXT = "yj_pay_limit_title_text";
        String PAY_LIMIT_CONTENT_TEXT = "yj_pay_limit_content_text";
        String OK = "yj_btn_ok_text";
        String VIEW_VERSION_UPDATE_TEXT = "yj_download_update_text";
        String VIEW_VERSION_UPDATE_REDOWNLOAD_TEXT = "yj_redownload_msg_text";
        String LOGIN_TITLE_TEXT = "yj_title_login_text";
        String REG_PHONE_TITLE_TEXT = "yj_title_register_phone_text";
        String REG_ACCOUNT_TITLE_TEXT = "yj_title_register_text";
        String REALNAME_VERIFY_TITLE_TEXT = "yj_title_realname_verify_text";
        String BIND_PHONE_TITLE_TEXT = "yj_title_bind_phone_text";
        String FIND_PWD_TITLE_TEXT = "yj_title_find_pwd_text";
        String MODIFY_PWD_TITLE_TEXT = "yj_title_modify_pwd_text";
        String FORGET_PWD_TITLE_TEXT = "yj_title_forget_pwd_text";
        String PWD_AGAIN_TIP_TEXT = "yj_enter_password_again_text";
        String PWD_LENGTH_TIP_TEXT = "yj_password_must_be_text";
        String PWD_EMPTY_TIP_TEXT = "hx_empty_pwd_tip_text";
        String PWD_NOT_EQUAL_TIP_TEXT = "yj_password_not_identical";
        String UNAME_EMPTY_TIP_TEXT = "yj_uname_cannot_be_empty_text";
        /**
         * The values must match the string entries, including the spelling "greaters" used in some
         * of them.
         */
        String UNAME_LESS_THEN_TIP_TEXT = "yj_uname_not_be_less_than_text";
        /**
         * The LESS_THEN and GREATER_THEN constant names pair up for the account name, confirm
         * password and new password checks.
         */
        String UNAME_GREATER_THEN_TIP_TEXT = "yj_uname_not_be_greater_than_text";
        String OLD_PWD_EMPTY_TIP_TEXT = "yj_old_pwd_cannot_be_empty_text";
        String CONFIRM_PWD_LESS_THEN_TIP_TEXT = "yj_confirm_pwd_not_be_less_than_text";
        String CONFIRM_PWD_GREATER_THEN_TIP_TEXT = "yj_confirm_pwd_not_be_greaters_than_text";
        String CODE_EMPTY_TIP_TEXT = "yj_code_cannot_be_empty_text";
        String NEW_PWD_EMPTY_TIP_TEXT = "yj_new_pwd_cannot_be_empty_text";
        String NEW_PWD_LESS_THEN_TIP_TEXT = "yj_new_pwd_not_be_less_than_text";
        String NEW_PWD_GREATER_THEN_TIP_TEXT = "yj_new_pwd_not_be_greaters_than_text";
        String BIND_PHONE_TIP_TEXT = "yj_bind_phone_tips_text";
        String CONFIRM_PWD_EMPTY_TIP_TEXT = "yj_confirm_pwd_cannot_be_empty_text";
        String PHONE_EMPTY_TIP_TEXT = "yj_phone_cannot_be_empty_text";
        String PHONE_FORMAT_INCORRECT_TIP_TEXT = "yj_phone_format_incorrect_text";
        String RETRY_AFTER_TIME = "yj_retry_interval_text";
        String CODE_SENT_TEXT = "yj_code_sent_text";
        String CODE_SUCCESSFUL_TEXT = "yj_code_successful_validation_text";
        String IDCARD_EMPTY_TIP_TEXT = "yj_idcard_cannot_be_empty_text";
        String INPUT_18_IDCARD_TIP_TEXT = "yj_real_name_id_card_input_text";
        String REALNAME_EMPTY_TIP_TEXT = "yj_real_name_input_text";
        String ACCOUNT_LENGTH_TIP = "yj_account_must_be_text";
        /**
         * The values of these short names do not repeat them: CONFIRM holds yj_show_ensure, and OK
         * holds yj_btn_ok_text.
         */
        String CANCEL = "yj_cancel";
        String CONFIRM = "yj_show_ensure";
        String GIFT_TITLE_TEXT = "yj_title_gift_text";
        String MESSAGE_TITLE_TEXT = "yj_title_message_text";
        String PERSONAL_CENTER_HOME_TITLE_TEXT = "yj_personal_center_homepage";
        String PERSONAL_CENTER_GIFT_TITLE_TEXT = "yj_personal_center_gift";
        String PERSONAL_CENTER_MESSAGE_TITLE_TEXT = "yj_personal_center_msg";
        String PERSONAL_CENTER_CUSTOMER_SERVICE_TITLE_TEXT = "yj_personal_center_link";
        String PERSONAL_CENTER_LABEL_BIND_PHONE="yj_personal_center_bindphone";
        String PERSONAL_CENTER_LABEL_BIND_PHONE_AWARD="hx_bingding_award";
        String PAY_TITLE_TEXT = "yj_pay_center";
        String UPDATE_GAME_TITLE = "yj_update_tip";
        String UPDATE_GAME_IMPORTANT_TITLE = "yj_important_update";
        String UPDATE_GAME_LATER = "yj_update_later_text";
        String UPDATE_GAME_NOW = "yj_update_now";
        String UPDATE_GAME_INSTALL_NOW = "yj_install_now_text";
        String UPDATE_GAME_DOWNLOAD_COMPLETED = "yj_download_complete_text";
        String UPDATE_GAME_INSTALL_MSG = "yj_install_msg_text";
        String LOGIN_FORMAT_ACCOUNT_CHECK = "yj_grAcount_check";
        String LOGIN_FORMAT_PASSWORD_CHECK = "yj_password_null";
        String LOGIN_BY_PHONE_DIALOG_TITLE = "hx_phone_login";
        /**
         * YES, NO and BACK_TEXT name generic labels shared across dialogs.
         */
        String YES = "yj_yes_text";
        String NO = "yj_no_text";
        String BACK_TEXT = "yj_btn_back_text";
        String KFDIALOG_TITLE = "yj_title_customer_service_text";
        String KFDIALOG_CLICK_ENTER = "yj_click_enter_text";
        /**
         * Two separate string names, one for the timeout text and one for the time limit text.
         */
        String ANTI_ADDICTION_TIMEOUT = "yj_login_limit_timeout_text";
        String ANTI_ADDICTION_TIME_LIMIT = "yj_login_time_limit_text";
        String WELCOME_TOAST_USER_TEXT = "yj_login_welcome_account_text";
        String BIND_ACCOUNT_LIST_TITLE_TEXT="yj_bound_account_title_text";
        String REGISTER_SUCCESS="yj_register_success_text";
        String ACCOUNT_TITLE_TEXT="yj_title_home_text";
        String WELCOME_TITLE_TEXT="yj_welcome_comeback_text";
        String TIP_TITLE_TEXT="yj_tip_title_text";
        String GET_PHONE_CODE="yj_get_verification_code_text";
        String GZH_TITLE_TEXT="mh_title_gzh_text";
    }

    /**
     * Names of dimension resources, resolved from values resources.
     */
    interface Dimen {
        String DIALOG_ELEVATION_SIZE = "yj_bg_dialog_elevation_size";
        String DEFAULT_TITLE_HEIGHT = "yj_default_title_height";
        String FLOAT_MENU_PAGE_HEIGHT = "df_float_menu_page_height";
        String FLOATVIEW_MENU_DIALOG_WIDTH="yj_floatview_menu_dialog_width_size";
    }

    /**
     * Names of color resources.
     */
    interface Color {
        String BLACK = "yj_black";
        String WHITE = "yj_white";

        String DEFAULT_TEXT_COLOR = "yj_default_text_color";

        String THEME_MAIN = "yj_theme_main_color";
        String THEME_COOL = "yj_theme_cool_color";

        String THEME_BACKGROUND = "yj_theme_bg_background_color";

        String THEME_DEFAULT = "yj_theme_default_color";
        String THEME_DISABLE = "yj_theme_disable_color";

        /**
         * This name also exists as Id.LIST_ITEM_VIEW_MESSAGE_READ with a different value. Qualify
         * it with Color when using it.
         */
        String LIST_ITEM_VIEW_MESSAGE_READ = "yj_list_item_name_text_color";
        /**
         * The checked item background resolves to yj_list_item_divider_color, the value written
         * here.
         */
        String PAY_DIALOG_BG_ITEM_CHECKED = "yj_list_item_divider_color";


    }

    /**
     * Names of drawable resources. All values here are lowercase, as drawable file names must be.
     */
    interface Drawable {
        String FLOAT_VIEW_ICON_NORMAL = "yj_toolbar_normalbtn";
        String FLOAT_VIEW_SMALL_ICON_LEFT = "yj_toolbar_normalbtn_left";
        String FLOAT_VIEW_SMALL_ICON_RIGHT = "yj_toolbar_normalbtn_right";
        String FLOAT_VIEW_ICON_GUIDE = "hx_guiding_img";
        String BG_TITLE_BAR = "yj_bg_main_title_bar";
        String ICON_TITLE_BAR_BACK = "yj_dialog_btn_back";
        String ICON_TITLE_BAR_CLOSE = "yj_dialog_btn_close";

        /**
         * Two background names for the same payment option, ending in _port and _land.
         */
        String BG_ALIPAY_PORT = "yj_alipay_port";
        String BG_ALIPAY_LAND = "yj_alipay_land";

        String ICON_PWD_TRUE = "yj_icon_tip_true";
        String ICON_PWD_ERROR = "yj_icon_tip_error";

        String ICON_DEFAULT_GIFT = "yj_icon_default_gift";
        String ICON_WXIPAY = "yj_pay_gaore_wechat";
        String ICON_ALIPAY = "yj_pay_gaore_alipay";

        String ICON_PROGRESS_LARGE = "yj_progress_large";

        String ICON_ITEM_CUSTOMER_SERVICE_TEL = "yj_icon_tel_customer_enable";
        String ICON_ITEM_CUSTOMER_SERVICE_QQ = "yj_icon_qq_customer_enable";
        String ICON_ITEM_CUSTOMER_SERVICE_ONLINE = "yj_icon_line_customer_enable";

        String ACTIVITY_H5WEB_LOADINGBAR = "webview_loadingbar";

        String VIEW_PROGRESS_BG = "yj_head_bg";
        String VIEW_PROGRESS_ICON = "yj_progressdialog_icon";


        /**
         * Unselected and selected image pairs for four channel pay dialogs. Each pair is two
         * separate names, and both must exist.
         */
        String PAY_XIAOMI_DIALOG_IMAGE = "yj_xiaomi_pay_unselected_background";
        String PAY_XIAOMI_DIALOG_IMAGE_SELECTED = "yj_xiaomi_pay_select_background";


        String PAY_HUAWEI_DIALOG_IMAGE = "yj_pay_select_false_huawei";
        String PAY_HUAWEI_DIALOG_IMAGE_SELECTED = "yj_pay_select_true_huawei";

        String PAY_OPPO_DIALOG_IMAGE = "yj_pay_select_false_oppo";
        String PAY_OPPO_DIALOG_IMAGE_SELECTED = "yj_pay_select_true_oppo";

        String PAY_VIVO_DIALOG_IMAGE = "yj_pay_select_false_vivo";
        String PAY_VIVO_DIALOG_IMAGE_SELECTED = "yj_pay_select_true_vivo";

        /**
         * Uses the mh_ prefix rather than yj_.
         */
        String PAY_ITEM_SELECTED = "mh_payment_sel";
    }

    /**
     * Names of style resources. These values contain capitals, such as yj_LoginDialog and
     * YJ_CircleImageView, and must match the style names exactly.
     */
    interface Style {
        String PAY_DIALOG_ANIM_STYLE = "yj_dialogWindowAnim";

        /**
         * DIALOG_PAY and DIALOG_YSDK_PAY name two distinct styles.
         */
        String DIALOG_PAY = "yj_PayDialog_vivo";
        String DIALOG_YSDK_PAY = "yj_PayDialog_ysdk";
        String DEFAULT_DIALOG_STYLE = "yj_LoginDialog";
        String DEFAULT_DIALOG_TRANSPARENT = "yj_LoginDialog_Transparent";
        String TIP_DIALOG_STYLE = "yj_TipDialog";
        String TITLE_BAR_STYLE = "yj_textview_title";
        /**
         * Bulletin_Dialog and YJ_CircleImageView do not use the lowercase yj_ prefix of the other
         * styles.
         */
        String VIEW_ANNOUNCEMENT = "Bulletin_Dialog";
        String CIRCLE_IMAGEVIEW_STYLE = "YJ_CircleImageView";
    }
}
