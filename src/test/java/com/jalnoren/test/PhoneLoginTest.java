/*
 * Opens the phone register dialog through the login dialog's register link and asks the test
 * backend for an SMS code. The right code registers and logs in under the phone number. A wrong
 * code leaves the dialog open with an error toast and no login.
 */
package com.jalnoren.test;

import android.app.Dialog;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PhoneLoginTest extends SdkTestBase {

    /** init, login, the login dialog's register link: the phone login / register dialog. */
    private Dialog openPhoneLogin() {
        initSdk();
        HZAPI.getInstance().login(game);
        click(dialogWith("gr_account_login_reg"), "gr_account_login_reg");
        return dialogWith("yj_btn_get_verify_code");
    }

    private String requestCode(Dialog dialog, String phone) {
        type(dialog, "yj_et_register_phone", phone);
        click(dialog, "yj_btn_get_verify_code");
        // The backend keeps the last code for each phone, so waiting until one exists for this
        // number shows the request reached it.
        waitFor(() -> backend.lastCode(phone) != null);
        return backend.lastCode(phone);
    }

    @Test
    public void phoneAndSmsCodeRegisterAndLogIn() {
        Dialog dialog = openPhoneLogin();
        String code = requestCode(dialog, "13800000008");
        assertFalse(dialog.findViewById(id("yj_btn_get_verify_code")).isEnabled());
        type(dialog, "yj_et_register_code", code);
        click(dialog, "yj_btn_register_phone");
        waitFor(() -> game.loginCalled);
        assertNotNull(game.token);
        assertEquals("13800000008", game.token.getUsername());
        assertTrue(HZAPI.getInstance().isLogged());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Dialog dialog = openPhoneLogin();
        String code = requestCode(dialog, "13800000018");
        // Picks a six-digit code that always differs from the one sent, so the refusal never
        // depends on chance.
        type(dialog, "yj_et_register_code", code.equals("000000") ? "111111" : "000000");
        click(dialog, "yj_btn_register_phone");
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(game.loginCalled);
        assertFalse(HZAPI.getInstance().isLogged());
        assertTrue(dialog.isShowing());
    }
}
