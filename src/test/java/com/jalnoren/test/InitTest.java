/*
 * Checks SDK initialisation through the code it reports in game.initCode. Success is expected with
 * a full config, and also when the phone-state permission is denied. No code is expected when the
 * backend reports login type -1.
 */
package com.jalnoren.test;

import android.Manifest;
import android.content.pm.PackageManager;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.InitConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class InitTest extends SdkTestBase {

    @Test
    public void initAsAGameCallsItEndsInSuccess() {
        HZAPI.getInstance().setInitConfig(new InitConfig.Builder(game).setAdAppId("ad1").setAdAppKey("key1").build());
        HZAPI.getInstance().setScreenOrientation(HZAPI.SCREEN_ORIENTATION_LANDSCAPE);
        HZAPI.getInstance().setLogDebug(true);
        // The game id is already 1001 before any init request has been made.
        assertEquals(1001, HZAPI.getInstance().getGameId());
        // First run: the privacy dialog; the player agrees, the granted phone state is read, the
        // announcement check, game, float-window and login-type requests follow.
        initSdk();
        assertEquals(Integer.valueOf(0), game.initCode);
    }

    @Test
    public void aDeniedPhoneStatePermissionDoesNotStopInit() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        initAndAgree();
        waitFor(() -> shadowOf(game).getLastRequestedPermission() != null);
        // Init waits on the permission answer, so no code is reported while the request is still
        // open.
        assertNull(game.initCode);
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // The denial is fed back with the request code and permission array the SDK asked with, so
        // it is matched to that request.
        HZAPI.getInstance().onRequestPermissionsResult(game, shadowOf(game).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> game.initCode != null);
        assertEquals(Integer.valueOf(0), game.initCode);
    }

    @Test
    public void loginTypeMinusOneFromTheServerStopsInit() {
        backend.setLoginType(-1);
        initAndAgree();
        // Two settle rounds give the chained init requests time to run, so a null code means init
        // stopped and is not just still pending.
        settle();
        settle();
        assertNull(game.initCode);
    }
}
