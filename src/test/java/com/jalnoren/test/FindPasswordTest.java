package com.jalnoren.test;

import android.app.Dialog;
import android.widget.ListView;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FindPasswordTest extends SdkTestBase {

    private void login(Dialog dialog, String account, String password) {
        type(dialog, "gr_account_login_account", account);
        type(dialog, "gr_account_login_password", password);
        click(dialog, "gr_account_login_log");
    }

    @Test
    public void phoneCodeLeadsToBoundAccountsAndANewPassword() throws Exception {
        String phone = "13900000009";
        String oldPassword = phoneAccount(phone);
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog login = dialogWith("gr_login_forget_password");
        click(login, "gr_login_forget_password");

        Dialog find = dialogWith("gr_getcode_forgetpwd_dialog");
        type(find, "gr_forgetpwd_phone_dialog", phone);
        click(find, "gr_getcode_forgetpwd_dialog");
        waitFor(() -> !oldPassword.equals(backend.lastCode(phone)));
        type(find, "gr_code_forgetpwd_dialog", backend.lastCode(phone));
        click(find, "gr_account_forgetpwd_log_dialog");

        Dialog bound = dialogWith("yj_lv_bound_account");
        ListView accounts = (ListView) bound.findViewById(id("yj_lv_bound_account"));
        waitFor(() -> accounts.getAdapter() != null);
        assertEquals(1, accounts.getAdapter().getCount());
        accounts.getAdapter().getView(0, null, accounts).findViewById(id("yj_tv_item_bound_account")).performClick();

        Dialog setPwd = dialogWith("gr_setpwd_log_dialog");
        type(setPwd, "gr_setpwd_account_dialog", "newpass99");
        type(setPwd, "gr_setpwd_password_dialog", "newpass99");
        click(setPwd, "gr_setpwd_log_dialog");
        waitFor(() -> !setPwd.isShowing());
        assertFalse(find.isShowing());
        assertFalse(bound.isShowing());
        assertTrue(login.isShowing());

        // A refused login hands the game an empty token.
        login(login, phone, oldPassword);
        waitFor(() -> game.loginCalled);
        assertEquals(0, game.token.getUserID());
        assertFalse(HZAPI.getInstance().isLogged());
        game.loginCalled = false;
        login(login, phone, "newpass99");
        waitFor(() -> game.loginCalled);
        assertEquals(phone, game.token.getUsername());
        assertTrue(HZAPI.getInstance().isLogged());
    }
}
