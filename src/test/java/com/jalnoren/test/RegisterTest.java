/*
 * Registers an account from the login dialog's register link. The test checks two local refusals
 * shown as toasts, a refusal from the server for a name that exists, and a successful register
 * that logs in and closes both dialogs.
 */
package com.jalnoren.test;

import android.app.Dialog;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J7 register by account: login dialog → register link → account register. */
public class RegisterTest extends SdkTestBase {

    @Test
    public void registerLinkChecksRegistersAndLogsIn() {
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog login = dialogWith("gr_account_login_reg");
        // This is read before the login dialog is left, because it holds the account the first
        // login filled in, which the server already has.
        String taken = text(login, "gr_account_login_account");
        click(login, "gr_account_login_reg");
        click(dialogWith("yj_layout_account_register"), "yj_layout_account_register");
        Dialog register = dialogWith("gr_account_register_log_dialog");
        ResLoader res = ResLoader.get(game);

        // The name is "player" plus the clock in ms mod 100000000, at most eight digits (…12345678
        // gives player12345678). It differs between runs. Mismatched passwords are refused with a
        // toast.
        fill(register, "player" + System.currentTimeMillis() % 100000000, "secret1", "secret2");
        assertTrue(ShadowToast.showedToast(res.getString("yj_password_not_identical")));
        // Five characters is below the 6 to 18 range passed into the message format.
        fill(register, "player" + System.currentTimeMillis() % 100000000, "12345", "12345");
        assertTrue(ShadowToast.showedToast(String.format(res.getString("yj_password_must_be_text"), 6, 18)));
        // The first login's guest account is taken: the server refuses it.
        fill(register, taken, "secret1", "secret1");
        // The server's answer comes over the network, so the test waits for the toast; settle then
        // lets any login that might follow have its chance.
        waitFor(() -> ShadowToast.showedToast("账号已存在"));
        settle();
        assertFalse(game.loginCalled);
        assertTrue(register.isShowing());

        String account = "player" + System.currentTimeMillis() % 100000000;
        fill(register, account, "secret1", "secret1");
        waitFor(() -> HZAPI.getInstance().isLogged());
        assertEquals(account, game.token.getUsername());
        assertTrue(ShadowToast.showedToast(res.getString("yj_register_success_text")));
        assertFalse(register.isShowing());
        assertFalse(login.isShowing());
    }
}
