package com.jalnoren.test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.mobile.web.wk.WebFileChooserClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J26 the game's lifecycle calls reach the float ball and the SDK's pages. */
public class LifecycleTest extends SdkTestBase {

    /** onPause hides the ball, onResume shows it again. */
    @Test
    public void pauseHidesTheFloatBallAndResumeShowsIt() {
        loginAsGuest();
        View ball = window("img_floatwindows");
        HZAPI.getInstance().onPause(game);
        // The ball hides asynchronously, so this waits rather than asserting at once.
        waitFor(() -> !ball.isShown());
        HZAPI.getInstance().onResume(game);
        waitFor(ball::isShown);
    }

    /** onActivityResult hands the picked file to the online-service page that asked for it. */
    @Test
    public void activityResultReachesTheOnlineServiceFileChooser() {
        loginAsGuest();
        menu("gr_rbtn_float_suggest");
        ListView list = (ListView) window("lv_customer_service");
        // All four rows must be loaded before row 0 is tapped by position.
        waitFor(() -> list.getChildCount() == 4);
        row(list, 0);
        WebView web = (WebView) window("gr_webview_online_service");

        // The web view asks for a file (the form it uses before Android 5.0).
        Uri[] picked = new Uri[1];
        ((WebFileChooserClient) shadowOf(web).getWebChromeClient()).openFileChooser(value -> picked[0] = value, "image/*", "");
        // The picker is started for a result on the game's activity; its request code is the one
        // the SDK must match.
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        // Nothing reaches the callback until the game forwards the result.
        assertNull(picked[0]);
        Uri file = Uri.parse("content://media/external/images/1");
        HZAPI.getInstance().onActivityResult(game, request.requestCode, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0]);
    }
}
