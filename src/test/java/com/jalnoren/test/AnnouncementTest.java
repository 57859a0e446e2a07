/*
 * Tests of bulletin notices at init and after login, with the backend fake's announcements.
 * closeBulletin finds the notice dialog by its confirm button, checks the title and closes it. A
 * notice delays init until it is closed. A login restriction stops both init and every login, and
 * it is checked again on each login.
 */
package com.jalnoren.test;

import android.app.Dialog;
import android.widget.TextView;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AnnouncementTest extends SdkTestBase {

    /** Waits for the bulletin dialog (other dialogs may open above it), checks its title and closes it. */
    private void closeBulletin(String title) {
        // The one-element array holds the match, because the lambda can only use effectively final
        // locals.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id("yj_dialog_sure")) != null) {
                    // The loop keeps the last matching dialog still showing, which is the newest
                    // bulletin even when older dialogs are in the list.
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        Dialog bulletin = found[0];
        assertEquals(title, ((TextView) bulletin.findViewById(id("yj_dialog_title"))).getText().toString());
        // Nothing covers the text.
        assertFalse(visible(bulletin, "yj_dialog_loading_icon"));
        click(bulletin, "yj_dialog_sure");
        assertFalse(bulletin.isShowing());
    }

    @Test
    public void bulletinShowsAtInitAndAfterLogin() {
        backend.setAnnouncement(1, "维护公告", "<p>今晚维护</p>", false);
        backend.setAnnouncement(2, "活动公告", "<p>新活动上线</p>", false);
        initAndAgree();
        // Init waits until the bulletin is closed.
        dialogWith("yj_dialog_sure");
        settle();
        // initCode is still null while the first notice is open, which shows that init waits on
        // it.
        assertNull(game.initCode);
        closeBulletin("维护公告");
        waitFor(() -> game.initCode != null);
        assertEquals(Integer.valueOf(0), game.initCode);
        HZAPI.getInstance().login(game);
        click(dialogWith("gr_account_login_log"), "gr_account_login_log");
        waitFor(() -> game.loginCalled);
        closeBulletin("活动公告");
        assertTrue(HZAPI.getInstance().isLogged());
    }

    @Test
    public void loginRestrictionStopsLogin() {
        // The last argument is true only in this test, where the notice stops login.
        backend.setAnnouncement(1, "停服公告", "<p>服务器维护中，暂停登录</p>", true);
        initAndAgree();
        closeBulletin("停服公告");
        // A login restriction stops init too.
        settle();
        assertNull(game.initCode);
        HZAPI.getInstance().login(game);
        closeBulletin("停服公告");
        settle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // After the restriction notice closes, the newest dialog must not be an open login dialog.
        assertFalse(latest.isShowing() && latest.findViewById(id("gr_account_login_log")) != null);
        assertFalse(game.loginCalled);
        assertFalse(HZAPI.getInstance().isLogged());
        // That login has ended: the next one checks again.
        HZAPI.getInstance().login(game);
        // The notice shows again, so the restriction is checked on every login and not cached.
        closeBulletin("停服公告");
    }
}
