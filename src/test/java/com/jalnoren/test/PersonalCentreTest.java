/*
 * Logs in with the account the login dialog offers and keeps that dialog's account and password
 * text. It then uses the float menu's home page to show the account, change the password and log
 * out. A wrong old password must leave the change form open with no success toast. The right one
 * must close the form and show the success toast.
 */
package com.jalnoren.test;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PersonalCentreTest extends SdkTestBase {

    /** Home item: the account shows; change password needs the right old one; logout ends the session. */
    @Test
    public void homeShowsTheAccountChangesPasswordAndLogsOut() {
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog login = dialogWith("gr_account_login_log");
        String account = text(login, "gr_account_login_account");
        String password = text(login, "gr_account_login_password");
        click(login, "gr_account_login_log");
        waitFor(() -> game.loginCalled);

        menu("gr_rbtn_float_homepage");
        assertEquals(account, ((TextView) window("gr_current_account")).getText().toString());
        window("gr_personal_center_changepwd_layout").performClick();
        // The confirm view is kept so later checks can tell whether the change form is still on
        // screen.
        View confirm = window("gr_changepwd_confirm_btn");
        ((EditText) window("gr_changepwd_old_pwd")).setText(password + "x");
        ((EditText) window("gr_changepwd_new_pwd")).setText("newpass1");
        ((EditText) window("gr_changepwd_confirm_pwd")).setText("newpass1");
        confirm.performClick();
        settle();
        assertTrue(confirm.isShown());
        // Only the success text is ruled out, since some other toast may be the latest one.
        assertFalse("修改密码成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) window("gr_changepwd_old_pwd")).setText(password);
        confirm.performClick();
        waitFor(() -> !confirm.isShown());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        window("gr_logout_account").performClick();
        waitFor(() -> game.logoutCode != null);
        assertEquals(Integer.valueOf(0), game.logoutCode);
        assertFalse(HZAPI.getInstance().isLogged());
    }
}
