/*
 * Checks the update dialog that login brings up once the backend has a newer version. A forced
 * update hides the later button and opens an ACTION_VIEW intent on the apk URL, and the login
 * never completes. An optional update's later button lets the account login go on.
 */
package com.jalnoren.test;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22 version update: the first login offers the backend's newer version. */
public class VersionUpdateTest extends SdkTestBase {

    private static final String URL = "http://127.0.0.1/game-9.9.9.apk";

    @Test
    public void forcedUpdateNowOpensTheDownloadAndStopsTheLogin() {
        // The last argument, true, makes the update forced; the same note text is expected in the
        // dialog's gr_progress_tip view.
        backend.setNewVersion("9.9.9", URL, "修复若干问题", true);
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog update = dialogWith("gr_version_update");
        assertEquals("修复若干问题", ((TextView) update.findViewById(id("gr_progress_tip"))).getText().toString());
        // A forced update offers no way to postpone it, so the later button must be hidden.
        assertFalse(visible(update, "gr_version_update_later"));

        click(update, "gr_version_update");
        Intent download = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(URL, download.getDataString());
        settle();
        // After settling, the game has had no login callback and the latest dialog has no
        // account-login button, because the forced update stopped the flow there.
        assertFalse(game.loginCalled);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id("gr_account_login_log")) == null);
        // The update has to be made: the dialog stays.
        assertTrue(update.isShowing());
    }

    @Test
    public void laterGoesOnWithTheLogin() {
        // Passing false makes the update optional, which brings the later button into play.
        backend.setNewVersion("9.9.9", URL, "修复若干问题", false);
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog update = dialogWith("gr_version_update");
        click(update, "gr_version_update_later");
        click(dialogWith("gr_account_login_log"), "gr_account_login_log");
        waitFor(() -> game.loginCalled);
        assertTrue(HZAPI.getInstance().isLogged());
        // Unlike the forced case, where it stays, the update dialog is expected to be gone after
        // the later tap and the login.
        assertFalse(update.isShowing());
    }
}
