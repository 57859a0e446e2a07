package com.jalnoren.test;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.SDKToken;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends SdkTestBase {

    @Test
    public void initThenGuestLoginGivesTheServersUserId() {
        SDKToken token = loginAsGuest();
        assertEquals(Integer.valueOf(0), game.initCode);
        assertNotNull(token);
        assertTrue(HZAPI.getInstance().isLogged());
        assertEquals(String.valueOf(token.getUserID()), HZAPI.getInstance().getUid());
    }
}
