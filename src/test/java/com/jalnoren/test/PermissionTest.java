/*
 * Checks HZAPI's permission helpers. It calls hasPermission on a held and an unheld permission. It
 * then calls requestPermission with request code 7 and a callback that collects codes, and feeds
 * it first a denial and then a grant through onRequestPermissionsResult.
 */
package com.jalnoren.test;

import android.Manifest;
import android.content.pm.PackageManager;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTest extends SdkTestBase {

    /** A denied request gives no grant callback; a granted one calls back with the game's request code. */
    @Test
    public void permissionResultReachesTheCaller() {
        initSdk();
        // initSdk has run, so the phone-state permission read during init is held, while CAMERA is
        // not.
        assertTrue(HZAPI.getInstance().hasPermission(Manifest.permission.READ_PHONE_STATE));
        assertFalse(HZAPI.getInstance().hasPermission(Manifest.permission.CAMERA));

        List<Integer> granted = new ArrayList<>();
        HZAPI.getInstance().requestPermission(game, 7, granted::add, Manifest.permission.CAMERA);
        // The code the SDK sent is taken from the recorded request and used for both replies,
        // while 7 is what the callback must receive.
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        HZAPI.getInstance().onRequestPermissionsResult(game, asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertTrue(granted.isEmpty());

        // The grant is also made on Robolectric's application shadow, so a check of the permission
        // after the reply finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HZAPI.getInstance().onRequestPermissionsResult(game, asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals(1, granted.size());
        assertEquals(Integer.valueOf(7), granted.get(0));
    }
}
