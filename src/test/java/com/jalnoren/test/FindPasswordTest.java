/*
 * Resets an existing phone account's password through the find-password flow. It then uses the
 * login dialog that flow returns to check that the old password is refused and the new one logs
 * in.
 */
package com.jalnoren.test;

import android.app.Dialog;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FindPasswordTest extends SdkTestBase {

    @Test
    public void phoneCodeLeadsToBoundAccountsAndANewPassword() throws Exception {
        String phone = "13900000009";
        String oldPassword = phoneAccount(phone);
        initSdk();
        Dialog login = findPassword(phone, "newpass99");

        // A refused login hands the game an empty token.
        login(login, phone, oldPassword);
        waitFor(() -> game.loginCalled);
        assertEquals(0, game.token.getUserID());
        assertFalse(HZAPI.getInstance().isLogged());
        // Cleared so the next waitFor waits for the second login callback instead of passing on
        // the first.
        game.loginCalled = false;
        login(login, phone, "newpass99");
        waitFor(() -> game.loginCalled);
        assertEquals(phone, game.token.getUsername());
        assertTrue(HZAPI.getInstance().isLogged());
    }
}
