/*
 * Checks three ways a guest session ends: HZAPI.logout, HZAPI.switchAccount and the personal
 * centre's logout button. Each test asserts the game's logout code, that HZAPI no longer reports a
 * login and that the float ball is hidden. Each then checks the login that follows for the
 * previous account, either by the prefilled name or by the user id after logging in again.
 */
package com.jalnoren.test;

import android.app.Dialog;
import android.view.View;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J11 logout and switch account: HZAPI.logout, HZAPI.switchAccount and the menu's logout. */
public class LogoutTest extends SdkTestBase {

    @Test
    public void logoutEndsTheSessionAndTheNextLoginAsksAgain() {
        String name = loginAsGuest().getUsername();
        // The ball is looked up while it is still shown, so later checks see the same view hidden.
        View ball = window("img_floatwindows");
        HZAPI.getInstance().logout(game);
        waitFor(() -> game.logoutCode != null);
        assertEquals(Integer.valueOf(0), game.logoutCode);
        assertFalse(HZAPI.getInstance().isLogged());
        assertFalse(ball.isShown());

        settle();
        HZAPI.getInstance().login(game);
        assertEquals(name, text(dialogWith("gr_account_login_log"), "gr_account_login_account"));
    }

    @Test
    public void switchAccountLogsOutAndOpensTheLoginWithTheLastAccount() {
        int uid = loginAsGuest().getUserID();
        View ball = window("img_floatwindows");
        // Reset so the waitFor below sees the login that follows the switch, not the earlier guest
        // login.
        game.loginCalled = false;
        HZAPI.getInstance().switchAccount(game);
        Dialog login = dialogWith("gr_account_login_log");
        // A switch reports code 10 to the game, while the plain logout and the menu logout both
        // report 0.
        assertEquals(Integer.valueOf(10), game.logoutCode);
        assertFalse(HZAPI.getInstance().isLogged());
        assertFalse(ball.isShown());

        click(login, "gr_account_login_log");
        waitFor(() -> game.loginCalled);
        assertEquals(uid, game.token.getUserID());
        assertTrue(HZAPI.getInstance().isLogged());
        // A fresh lookup checks the ball that is shown after the new login.
        assertTrue(window("img_floatwindows").isShown());
    }

    @Test
    public void menuLogoutLogsOutAndOpensTheLogin() {
        String name = loginAsGuest().getUsername();
        View ball = window("img_floatwindows");
        menu("gr_rbtn_float_homepage");
        // The personal centre opens under the bind-phone tips.
        waitFor(() -> home() != null);
        click(home(), "gr_logout_account");
        waitFor(() -> game.logoutCode != null);
        assertEquals(Integer.valueOf(0), game.logoutCode);
        assertFalse(HZAPI.getInstance().isLogged());
        assertEquals(name, text(dialogWith("gr_account_login_log"), "gr_account_login_account"));
        assertFalse(ball.isShown());
        assertNull(home());
    }

    /**
     * Searches Robolectric's shown dialogs for a showing one that holds the logout button. Returns
     * null once the personal centre has closed, which the menu test asserts.
     */
    private Dialog home() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(id("gr_logout_account")) != null).findFirst().orElse(null);
    }
}
