/*
 * Checks the one-time data wipe on startup. restartApp runs HZApplication again over the same app
 * data, so an older saved version clears the "game_save" preferences and stores the new version. A
 * later start with that version keeps the data.
 */
package com.jalnoren.test;

import android.app.Application;
import android.content.SharedPreferences;

import com.jalnoren.mobile.utils.SDKSharePreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StartupTest extends SdkTestBase {

    @Test
    public void appDataIsClearedOnceWhenTheVersionReachesClearDataMinVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences save = app.getSharedPreferences("game_save", 0);

        // An upgrade from 0.9.0 to 1.0.0 (CLEAR_DATA_MIN_VERSION 1.0.0) clears the app data.
        SDKSharePreferences.setLastAppVersion(app, "0.9.0");
        // commit writes synchronously, so the value is stored before the restart.
        save.edit().putString("level", "7").commit();
        restartApp();
        assertNull(save.getString("level", null));
        // The stored version now matches, which is why the next restart keeps the data.
        assertEquals("1.0.0", SDKSharePreferences.getLastAppVersion(app));

        // The next start of the same version keeps it.
        save.edit().putString("level", "8").commit();
        restartApp();
        assertEquals("8", save.getString("level", null));
    }
}
