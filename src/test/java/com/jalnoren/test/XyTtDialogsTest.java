/*
 * Exercises the XY-styled dialogs of the SDK's account flow: register by account with its
 * agreement links, find password by phone, and the customer-service list reached from find
 * password. It also covers the real-name dialog and its restriction-rules page. Each test clicks
 * through views by resource name, asserts the concrete XY dialog class and its ResLoader title,
 * then checks the intent started or the login that follows. The webPage helper checks and closes
 * each web dialog a link opens and returns the url it loaded for the caller to test.
 */
package com.jalnoren.test;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.sdk.XYCustomerServiceDialog;
import com.jalnoren.sdk.XYFcmDialog;
import com.jalnoren.sdk.XYFindPwdDialog;
import com.jalnoren.sdk.XYRegisterByAccountDialog;
import com.jalnoren.sdk.XYWebDialog;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class XyTtDialogsTest extends SdkTestBase {

    /**
     * Reads the title-bar text of an XY dialog. Tests compare it with ResLoader strings rather
     * than literals, so the checks follow the resources.
     */
    private String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(id("xy_tv_titlebar"))).getText().toString();
    }

    /** The XY web dialog that a link opened: its title and the url its WebView loads; then it is closed. */
    private String webPage(String title) {
        Dialog web = dialogWith("wv_agreement");
        assertTrue(web instanceof XYWebDialog);
        assertEquals(title, title(web));
        String url = shadowOf((WebView) web.findViewById(id("wv_agreement"))).getLastLoadedUrl();
        // Closing the web dialog here lets the caller go on tapping the dialog underneath.
        click(web, "df_btn_dialog_cancel");
        assertFalse(web.isShowing());
        return url;
    }

    @Test
    public void registerByAccountShowsXyTitleAndAgreementLinksThenLogsIn() {
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog login = dialogWith("gr_account_login_reg");
        click(login, "gr_account_login_reg");
        Dialog register = dialogWith("gr_account_register_log_dialog");
        assertTrue(register instanceof XYRegisterByAccountDialog);
        assertEquals(ResLoader.get(game).getString("yj_title_register_text"), title(register));

        click(register, "xy_tv_user_agreement");
        // Only the end of the url is compared: the type query is what tells the two agreement
        // links apart.
        assertTrue(webPage("《用户协议》").endsWith("type=user_agreement"));
        click(register, "xy_tv_privacy_policy");
        assertTrue(webPage("《隐私政策》").endsWith("type=privacy_policy"));

        // The modulo keeps 0 to 9999999, so the name changes from run to run and is at most 8 + 7
        // = 15 characters.
        String account = "xyplayer" + System.currentTimeMillis() % 10000000;
        fill(register, account, "secret1", "secret1");
        waitFor(() -> HZAPI.getInstance().isLogged());
        assertEquals(account, game.token.getUsername());
        // A successful registration must close both the register dialog and the login dialog
        // beneath it.
        assertFalse(register.isShowing());
        assertFalse(login.isShowing());
    }

    /** Find password through the XY layouts: phone code, the bound account, a new password that logs in. */
    @Test
    public void findPasswordInXyLayoutsSetsANewPassword() throws Exception {
        String phone = "13900000027";
        phoneAccount(phone);
        initSdk();
        Dialog login = findPassword(phone, "newpass27");
        // The dialog that findPassword hands back is where the phone and the new password are
        // entered to log in.
        login(login, phone, "newpass27");
        waitFor(() -> game.loginCalled);
        // The username reported to the game is the phone number itself.
        assertEquals(phone, game.token.getUsername());
    }

    /** Find password in the XY dialog: its customer-service link and its account-register link. */
    @Test
    public void findPasswordOpensXyCustomerServiceAndAccountRegister() {
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog login = dialogWith("gr_login_forget_password");
        click(login, "gr_login_forget_password");
        Dialog find = dialogWith("gr_getcode_forgetpwd_dialog");
        assertTrue(find instanceof XYFindPwdDialog);
        assertEquals(ResLoader.get(game).getString("yj_title_forget_pwd_text"), title(find));

        click(find, "yj_login_customer");
        Dialog service = dialogWith("lv_customer_service");
        assertTrue(service instanceof XYCustomerServiceDialog);
        ListView list = (ListView) service.findViewById(id("lv_customer_service"));
        // The rows are not there at once, so the test waits for the list to fill before it reads
        // row 1.
        waitFor(() -> list.getChildCount() > 0);
        // The XY rows: the name with its type's icon; the whole row takes the tap.
        TextView phone = (TextView) list.getChildAt(1).findViewById(id("tv_customer_service_name"));
        assertEquals("电话客服: ", phone.getText().toString());
        // The icon is checked by the drawable resource it was created from; index 0 of
        // getCompoundDrawables is the left drawable.
        assertEquals(ResLoader.get(game).drawable("xy_icon_kefu_phone"), shadowOf(phone.getCompoundDrawables()[0]).getCreatedFromResId());
        // The tap goes to the row itself, not to a button inside it. It must open the dialer on
        // the service number; ACTION_DIAL only fills in the number and does not place a call.
        list.getChildAt(1).performClick();
        Intent dial = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        click(service, "gr_dialog_title_bar_button_right");
        assertFalse(service.isShowing());

        click(find, "yj_layout_account_register");
        Dialog register = dialogWith("gr_account_register_log_dialog");
        assertTrue(register instanceof XYRegisterByAccountDialog);
        // Opening account register replaces the find-password dialog but leaves the login dialog
        // open.
        assertFalse(find.isShowing());
        assertTrue(login.isShowing());
    }

    /** A login the backend asks to verify: the XY real-name dialog, its restriction-rules page, then verification logs in. */
    @Test
    public void realNameShowsRestrictionRulesThenVerifiesAndLogsIn() {
        Dialog fcm = loginUnverified(2);
        // Besides being returned as a dialog, the real-name dialog must be held in the fragment
        // manager under the tag XYFcmDialog as an XYFcmDialog.
        assertTrue(game.getFragmentManager().findFragmentByTag("XYFcmDialog") instanceof XYFcmDialog);

        click(fcm, "xy_tv_restriction_rule");
        // The rules page is loaded from the app's packaged assets, not from the backend.
        assertEquals("file:///android_asset/restriction_rules.html", webPage(ResLoader.get(game).getString("xy_restriction_rules_text")));
        // Reading the rules neither closes the real-name dialog nor lets the login through; only
        // verification does.
        assertTrue(fcm.isShowing());
        assertFalse(game.loginCalled);

        verify(fcm, "张三", "110101199003071234");
        waitFor(() -> game.loginCalled);
        assertTrue(HZAPI.getInstance().isLogged());
        assertFalse(fcm.isShowing());
    }
}
