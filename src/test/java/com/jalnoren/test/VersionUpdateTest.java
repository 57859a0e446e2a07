package com.jalnoren.test;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22 version update: the first login offers the backend's newer version. */
public class VersionUpdateTest extends SdkTestBase {

    private static final String URL = "http://127.0.0.1/game-9.9.9.apk";

    /** SDKManager.create keeps the first test's manager, and with it that test's context and account DB. */
    @Before
    public void forgetEarlierTests() throws Exception {
        Class<?> manager = Class.forName("com.jalnoren.game.sdk.SDKManager");
        Field instance = manager.getDeclaredField("instance");
        Field context = manager.getDeclaredField("mContext");
        instance.setAccessible(true);
        context.setAccessible(true);
        context.set(instance.get(null), RuntimeEnvironment.getApplication());
    }

    /** Lets the SDK's requests finish in this test: their results would land in the next one. */
    @After
    public void drainRequests() throws Exception {
        Field pool = Class.forName("com.jalnoren.game.sdk.net.ThreadManager").getDeclaredField("POOL");
        pool.setAccessible(true);
        ThreadPoolExecutor net = (ThreadPoolExecutor) pool.get(null);
        waitFor(() -> net.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    @After
    public void noNewVersion() {
        backend.setNewVersion(null, null, null, false);
    }

    @Test
    public void forcedUpdateNowOpensTheDownloadAndStopsTheLogin() {
        backend.setNewVersion("9.9.9", URL, "修复若干问题", true);
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog update = dialogWith("gr_version_update");
        assertEquals("修复若干问题", ((TextView) update.findViewById(id("gr_progress_tip"))).getText().toString());
        assertFalse(visible(update, "gr_version_update_later"));

        click(update, "gr_version_update");
        Intent download = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(URL, download.getDataString());
        settle();
        assertFalse(game.loginCalled);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id("gr_account_login_log")) == null);
    }

    @Test
    public void laterGoesOnWithTheLogin() {
        backend.setNewVersion("9.9.9", URL, "修复若干问题", false);
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog update = dialogWith("gr_version_update");
        click(update, "gr_version_update_later");
        click(dialogWith("gr_account_login_log"), "gr_account_login_log");
        waitFor(() -> game.loginCalled);
        assertTrue(HZAPI.getInstance().isLogged());
        assertFalse(update.isShowing());
    }
}
