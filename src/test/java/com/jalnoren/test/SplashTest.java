/*
 * Steps SplashActivity frame by frame with the Choreographer paused, moving the main looper on 16
 * ms at a time. After each step it reads the bitmap on yj_splash_img and records its drawable name
 * whenever it changes. This goes on until the activity starts another one. The test expects the
 * three splash images in order, then GameActivity as the next activity, and the splash finishing.
 */
package com.jalnoren.test;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.jalnoren.game.sdk.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends SdkTestBase {

    /**
     * The pause is static and would carry into later tests, so it is lifted after each test.
     */
    @After
    public void unpauseFrames() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void showsTheThreeImagesInTurnThenStartsTheGame() {
        // Frames (16 ms apart) come only as the clock is moved on, so each image shown can be seen.
        ShadowChoreographer.setPaused(true);
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(id("yj_splash_img"));
        List<String> shown = new ArrayList<String>();
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            // The limit is 10 s of uptime, counted on the looper clock that each step moves on.
            assertTrue("the game activity was not started", SystemClock.uptimeMillis() - start < 10000);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // The running fade redraws every frame; the sandbox runs view animations without drawing.
            image.getViewTreeObserver().dispatchOnPreDraw();
            if (image.getDrawable() != null) {
                // The greedy prefix makes the match use the last "drawable/", so a description
                // holding ".../drawable/yj_splash1.png" gives yj_splash1.
                String name = shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription()
                        .replaceAll("(?s).*drawable/(\\w+).*", "$1");
                // Only a change from the last name is recorded, so the many frames of one image
                // count once.
                if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(name)) {
                    shown.add(name);
                }
            }
        }
        assertEquals(Arrays.asList("yj_splash", "yj_splash1", "yj_splash2"), shown);
        // This takes the intent that the loop's peek saw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.jalnoren.game.example.GameActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
