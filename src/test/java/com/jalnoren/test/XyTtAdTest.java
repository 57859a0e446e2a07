/*
 * Runs a reward-video ad through HZAPI.showAd and uses Recorder to capture the order in which the
 * listener callbacks arrive. With storage write permission granted, the sequence must be exactly
 * loaded, show, reward with a JSON of adType and placementId, then close. When the permission
 * request is answered with a denial, no callback fires and a toast gives the reason.
 */
package com.jalnoren.test;

import android.Manifest;
import android.content.pm.PackageManager;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.base.IAd;
import com.jalnoren.game.sdk.plugin.ad.AdOptions;
import com.jalnoren.game.sdk.plugin.ad.BaseRewardVideoListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class XyTtAdTest extends SdkTestBase {

    /** What the ad listener heard. */
    static class Recorder extends BaseRewardVideoListener {
        /**
         * Callbacks are appended in arrival order so that a test can compare the whole sequence at
         * once. Only onAdReward, onAdLoadFailed and onAdShowFailed keep argument text, and
         * onAdShowFailed keeps just the error message.
         */
        final List<String> events = new ArrayList<>();

        public void onAdReward(String json) {
            events.add("reward " + json);
        }

        public void onAdLoaded() {
            events.add("loaded");
        }

        public void onAdLoadFailed(String errorMsg) {
            events.add("loadFailed " + errorMsg);
        }

        public void onAdShow(String json) {
            events.add("show");
        }

        public void onAdShowFailed(String json, String errorMsg) {
            events.add("showFailed " + errorMsg);
        }

        public void onAdClose(String json) {
            events.add("close");
        }

        public void onAdClicked(String json) {
            events.add("clicked");
        }
    }

    @Test
    public void rewardVideoReportsLoadShowRewardClose() {
        // The second test shows that without this grant showAd first asks for
        // WRITE_EXTERNAL_STORAGE; granting it here lets the ad go ahead at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        initSdk();
        Recorder ad = new Recorder();
        HZAPI.getInstance().showAd(game, IAd.AD_REWARD_VIDEO, new AdOptions.Builder().setPlacementId("p1").build(), ad);
        // The test waits for close, the last expected event, so the comparison does not run on a
        // list that is still filling.
        waitFor(() -> ad.events.contains("close"));
        // The reward JSON carries adType 0 and the placement id p1 that was passed in through
        // AdOptions.
        assertEquals(Arrays.asList("loaded", "show", "reward {\"adType\":0,\"placementId\":\"p1\"}", "close"), ad.events);
    }

    @Test
    public void storagePermissionDeniedShowsNoAd() {
        initSdk();
        Recorder ad = new Recorder();
        HZAPI.getInstance().showAd(game, IAd.AD_REWARD_VIDEO, new AdOptions.Builder().setPlacementId("p1").build(), ad);
        // Nothing was granted, so showAd must have asked for exactly the storage permission. The
        // denial is then fed back through HZAPI with the same request code, as the system would
        // deliver it.
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
        HZAPI.getInstance().onRequestPermissionsResult(game, shadowOf(game).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        // The denial must stop the ad before any load, so not even loaded is recorded.
        assertTrue(ad.events.isEmpty());
        assertEquals("未获得权限，无法查看广告", ShadowToast.getTextOfLatestToast());
    }
}
