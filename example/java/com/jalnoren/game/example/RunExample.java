package com.jalnoren.game.example;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the example game under Robolectric, as a device would run it. The backend
 * stand-in answers on the port that yj_domain_config.properties names; the manifest's SplashActivity shows its images and hands
 * over to GameActivity, which inits the SDK and logs in. Where the SDK asks the player (the
 * privacy policy, the phone-state permission), this plays the player's part.
 * Run it with: mvn test -Dtest=RunExample
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        // The backend listens on the configured port, so the SDK's requests reach it.
        BackendServer backend = new BackendServer(BackendServer.configuredPort());
        backend.verbose = true;
        backend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Granted before any activity starts; this stands in for the player's answer to the
            // phone-state request.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            // Up to 100 steps of 500 ms, so 50 s of main-looper time, not wall time, for the
            // splash to start its successor.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                next = shadowOf(splash).getNextStartedActivity();
            }
            System.out.println("[example] splash hands over to " + (next == null ? "nothing" : next.getComponent().getClassName()));
            Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
            Dialog answered = null;
            // Runs all 300 rounds, about 15 s of wall time. The sleep gives background replies
            // from the backend time to post to the main looper.
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // answered holds the last dialog clicked, so a dialog still showing is not clicked
                // twice.
                if (dialog != null && dialog != answered && dialog.isShowing()) {
                    View agree = dialog.findViewById(ResLoader.get(game).id("btn_dialog_positive"));
                    View login = dialog.findViewById(ResLoader.get(game).id("gr_account_login_log"));
                    // agree is checked first, so a dialog holding both views counts as the privacy
                    // dialog.
                    if (agree != null) {
                        System.out.println("[example] the player agrees to the privacy policy");
                        agree.performClick();
                        answered = dialog;
                    } else if (login != null) {
                        System.out.println("[example] the player taps login in the login dialog");
                        login.performClick();
                        answered = dialog;
                    }
                }
            }
        } finally {
            // Stopped in finally so the port is released even when the run throws.
            backend.stop();
        }
    }
}
