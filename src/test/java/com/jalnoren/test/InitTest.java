package com.jalnoren.test;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.InitConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class InitTest extends SdkTestBase {

    @After
    public void resetBackend() {
        backend.setLoginType(1);
        backend.setAnnouncement(1, null, null, false);
    }

    @Test
    public void initAsAGameCallsItEndsInSuccess() {
        HZAPI.getInstance().setInitConfig(new InitConfig.Builder(game).setAdAppId("ad1").setAdAppKey("key1").build());
        HZAPI.getInstance().setScreenOrientation(HZAPI.SCREEN_ORIENTATION_LANDSCAPE);
        HZAPI.getInstance().setLogDebug(true);
        assertEquals(1001, HZAPI.getInstance().getGameId());
        // First run: the privacy dialog; the player agrees, the granted phone state is read, the
        // announcement check, game, float-window and login-type requests follow.
        initSdk();
        assertEquals(Integer.valueOf(0), game.initCode);
    }

    @Test
    public void aDeniedPhoneStatePermissionDoesNotStopInit() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        HZAPI.getInstance().initSDK(game, game);
        click(dialogWith("btn_dialog_positive"), "btn_dialog_positive");
        waitFor(() -> shadowOf(game).getLastRequestedPermission() != null);
        assertNull(game.initCode);
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        HZAPI.getInstance().onRequestPermissionsResult(game, shadowOf(game).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> game.initCode != null);
        assertEquals(Integer.valueOf(0), game.initCode);
    }

    @Test
    public void anAnnouncementIsShownAndOnlyARestrictionStopsInit() {
        backend.setAnnouncement(1, "Notice", "<p>Maintenance tonight</p>", false);
        HZAPI.getInstance().initSDK(game, game);
        click(dialogWith("btn_dialog_positive"), "btn_dialog_positive");
        Dialog bulletin = dialogWith("yj_dialog_sure");
        settle();
        assertNull(game.initCode);
        click(bulletin, "yj_dialog_sure");
        waitFor(() -> game.initCode != null);
        assertEquals(Integer.valueOf(0), game.initCode);

        // A login restriction: once the bulletin closes, init reports nothing and stops.
        game.initCode = null;
        backend.setAnnouncement(1, "Closed", "<p>No login today</p>", true);
        HZAPI.getInstance().initSDK(game, game);
        Dialog restriction = dialogWith("yj_dialog_sure");
        click(restriction, "yj_dialog_sure");
        settle();
        assertNull(game.initCode);
    }

    @Test
    public void loginTypeMinusOneFromTheServerStopsInit() {
        backend.setLoginType(-1);
        HZAPI.getInstance().initSDK(game, game);
        click(dialogWith("btn_dialog_positive"), "btn_dialog_positive");
        settle();
        settle();
        assertNull(game.initCode);
    }
}
