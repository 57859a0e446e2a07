package com.jalnoren.test;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CallTest extends SdkTestBase {

    /** call runs the user plugin's method by name: "logout" logs the player out. */
    @Test
    public void callRunsTheUserPluginsMethod() {
        loginAsGuest();
        // The float ball must be there before call is tried.
        window("img_floatwindows");
        // Too few or too many arguments for the method: nothing runs and the answer is null.
        assertNull(HZAPI.getInstance().call("submitPlayerData", game));
        assertNull(HZAPI.getInstance().call("logout", game, game));
        assertTrue(HZAPI.getInstance().isLogged());
        // Exactly one argument matches logout, so this one runs.
        HZAPI.getInstance().call("logout", game);
        waitFor(() -> game.logoutCode != null);
        assertEquals(Integer.valueOf(0), game.logoutCode);
        assertFalse(HZAPI.getInstance().isLogged());
    }
}
