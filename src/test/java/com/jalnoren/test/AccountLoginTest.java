/*
 * Tests of account and guest login through HZAPI under Robolectric. They use helpers from
 * SdkTestBase, such as initSdk, loginAsGuest, dialogWith, type, click, waitFor, settle and
 * restartApp, together with the game fake, which records the login token, loginCalled and
 * initCode. The tests cover a first guest login, a silent login at the next start from cached
 * data, input checks and the server's refusal in the login dialog, and the guest button with its
 * account screenshot.
 */
package com.jalnoren.test;

import android.Manifest;
import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.SDKToken;
import com.jalnoren.theme.ThemeFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5 account login and J6 guest login, from HZAPI.login and the login dialog. */
public class AccountLoginTest extends SdkTestBase {

    @Test
    public void firstLoginLogsInANewGuestWithWelcomeAndFloatBall() {
        SDKToken token = loginAsGuest();
        assertTrue(token.getUserID() > 0);
        assertTrue(HZAPI.getInstance().isLogged());
        assertEquals(String.valueOf(token.getUserID()), HZAPI.getInstance().getUid());
        assertTrue(HZAPI.getInstance().getGameLoginUrl("1.0").contains("uname=" + token.getUsername()));
        // The float ball window shows up asynchronously after login, so the test polls for it
        // instead of asserting at once.
        waitFor(() -> ((PopupWindow) ThemeFactory.get().getFloatView()).isShowing());
        assertTrue(welcomed(token.getUsername()));

        // A second login while logged in hands back the same token, with no dialog.
        settle();
        // The flag is reset so that waitFor waits for the second login callback and not the first
        // one.
        game.loginCalled = false;
        HZAPI.getInstance().login(game);
        waitFor(() -> game.loginCalled);
        // assertSame checks that the same token object is handed back, not only an equal one.
        assertSame(token, game.token);
    }

    @Test
    public void nextStartLogsTheCachedAccountInSilently() throws Exception {
        int uid = loginAsGuest().getUserID();
        // The game starts again: new SDK objects over the same app data.
        restartApp();
        HZAPI.getInstance().initSDK(game, game);
        waitFor(() -> game.initCode != null);
        HZAPI.getInstance().login(game);
        waitFor(() -> game.loginCalled);
        assertEquals(uid, game.token.getUserID());
        // Only the first start showed the login dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(id("gr_account_login_log")) != null).count());
    }

    /** A password whose stored form holds "-" (from "abc>>>") logs in at the next start as well. */
    @Test
    public void nextStartLogsInASavedPasswordWithSigns() throws Exception {
        // The time-based suffix, for example "player12345678", gives each run an account the
        // backend has not seen before.
        String account = "player" + System.currentTimeMillis() % 100000000;
        // The password is URL-encoded in the request, and it is typed in plain form in the dialog
        // below.
        passport("reg&uname=" + account + "&pwd=abc%3E%3E%3E");
        initSdk();
        HZAPI.getInstance().login(game);
        login(dialogWith("gr_account_login_log"), account, "abc>>>");
        waitFor(() -> HZAPI.getInstance().isLogged());
        restartApp();
        HZAPI.getInstance().initSDK(game, game);
        waitFor(() -> game.initCode != null);
        HZAPI.getInstance().login(game);
        waitFor(() -> game.loginCalled);
        assertTrue(HZAPI.getInstance().isLogged());
        assertEquals(account, game.token.getUsername());
    }

    @Test
    public void loginDialogChecksInputAndShowsTheServersRefusal() {
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog dialog = dialogWith("gr_account_login_log");
        String account = text(dialog, "gr_account_login_account");
        String password = text(dialog, "gr_account_login_password");

        // An empty password is caught in the dialog, and the message is formatted with 6.
        type(dialog, "gr_account_login_password", "");
        click(dialog, "gr_account_login_log");
        assertTrue(ShadowToast.showedToast(String.format(res().getString("yj_password_null"), 6)));
        // The short account "abc" with a valid password gets the account message, formatted with 6
        // and 20.
        type(dialog, "gr_account_login_account", "abc");
        type(dialog, "gr_account_login_password", password);
        click(dialog, "gr_account_login_log");
        assertTrue(ShadowToast.showedToast(String.format(res().getString("yj_grAcount_check"), 6, 20)));
        settle();
        // After settle, no login callback means that neither check reached the server.
        assertFalse(game.loginCalled);

        type(dialog, "gr_account_login_account", account);
        // A wrong password does reach the server. The game callback fires, but the player stays
        // logged out and the dialog stays open for another try.
        type(dialog, "gr_account_login_password", "wrong" + password);
        click(dialog, "gr_account_login_log");
        waitFor(() -> game.loginCalled);
        assertTrue(ShadowToast.showedToast("密码错误"));
        assertFalse(HZAPI.getInstance().isLogged());
        assertTrue(dialog.isShowing());

        // The flag is cleared so that the retry can be told apart from the refused attempt.
        game.loginCalled = false;
        type(dialog, "gr_account_login_password", password);
        click(dialog, "gr_account_login_log");
        waitFor(() -> HZAPI.getInstance().isLogged());
        assertEquals(account, game.token.getUsername());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void guestButtonLogsInANewAccountAndSavesItsScreenshot() {
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog login = dialogWith("yj_tv_login_guest_tip");
        String prefilled = text(login, "gr_account_login_account");
        click(login, "yj_tv_login_guest_tip");
        waitFor(() -> game.loginCalled);
        String guest = game.token.getUsername();
        // The guest button makes a new account instead of using the name already in the field.
        assertNotEquals(prefilled, guest);
        assertTrue(HZAPI.getInstance().isLogged());

        Dialog shown = dialogWith("yj_btn_save");
        assertEquals(guest, text(shown, "yj_et_account"));
        assertFalse(text(shown, "yj_et_password").isEmpty());
        // The storage permission is granted first, because the save writes the screenshot into the
        // gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(shown, "yj_btn_save");
        waitFor(() -> !shown.isShowing());
        assertTrue(ShadowToast.showedToast("截图已保存至系统相册，请留意查看！"));
        // Exactly one insert into the content resolver is the saved image.
        assertEquals(1, shadowOf(game.getContentResolver()).getInsertStatements().size());
    }

    private ResLoader res() {
        return ResLoader.get(game);
    }

    /**
     * The welcome is a toast with a custom view, so the test looks through the views of all shown
     * toasts for the name.
     */
    private boolean welcomed(String name) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView tips = toast.getView() == null ? null : (TextView) toast.getView().findViewById(id("yj_login_welcome_tips"));
            if (tips != null && tips.getText().toString().contains(name)) {
                return true;
            }
        }
        return false;
    }
}
