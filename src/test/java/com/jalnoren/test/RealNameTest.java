/*
 * Covers the real-name dialog that loginUnverified opens when the backend asks for a check (1
 * optional, 2 forced). A valid name and ID completes the login. Closing the optional dialog lets
 * login go on. In forced mode, refused entries keep the dialog open, and closing it logs out back
 * to the login dialog.
 */
package com.jalnoren.test;

import android.app.Dialog;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class RealNameTest extends SdkTestBase {

    @Test
    public void unverifiedLoginVerifiesNameAndIdCardThenLogsIn() {
        Dialog dialog = loginUnverified(2);
        // The game's login callback is held back until verification ends.
        assertFalse(game.loginCalled);
        verify(dialog, "张三", "110101199003071234");
        waitFor(() -> game.loginCalled);
        assertTrue(HZAPI.getInstance().isLogged());
        assertNotEquals(0, game.token.getUserID());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void optionalVerificationCanBeClosedAndLoginGoesOn() {
        click(loginUnverified(1), "gr_dialog_title_bar_button_right");
        waitFor(() -> game.loginCalled);
        assertTrue(HZAPI.getInstance().isLogged());
    }

    @Test
    public void badIdCardIsRefusedAndForcedVerificationCannotBeSkipped() {
        Dialog dialog = loginUnverified(2);
        // Too short: the dialog refuses it; a month 13: the backend refuses it.
        verify(dialog, "张三", "1101011990030712");
        verify(dialog, "张三", "110101199013071234");
        // The outcome to check is that nothing happens, so pending work is given time before the
        // dialog is checked.
        settle();
        assertTrue(dialog.isShowing());
        assertFalse(game.loginCalled);
        // Closing the forced dialog logs out and opens the login again.
        click(dialog, "gr_dialog_title_bar_button_right");
        dialogWith("gr_account_login_log");
        assertFalse(game.loginCalled);
        assertFalse(HZAPI.getInstance().isLogged());
    }
}
