package com.jalnoren.test;

import android.content.Intent;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.mobile.web.activity.H5Activity;
import com.jalnoren.mobile.web.activity.OnlineActivity;
import com.jalnoren.mobile.web.wk.view.WebViewJsInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class H5GameTest extends SdkTestBase {

    /**
     * Kept so that loadedUrl can reach the web view after startH5Game.
     */
    private H5Activity h5;

    /** The H5 game starts: it inits the SDK itself; the player agrees to the privacy policy. */
    private WebViewJsInterface startH5Game() {
        h5 = Robolectric.buildActivity(H5Activity.class).setup().get();
        // The privacy dialog must be accepted before the bridge is used.
        click(dialogWith("btn_dialog_positive"), "btn_dialog_positive");
        return h5.getWebview().getWebViewJsInterface();
    }

    private String loadedUrl() {
        return shadowOf(h5.getWebview().getWebView()).getLastLoadedUrl();
    }

    /** The page's login(): the player taps login; the game page is loaded for the user. */
    private void loginThroughBridge(WebViewJsInterface bridge) {
        bridge.login();
        click(dialogWith("gr_account_login_log"), "gr_account_login_log");
        // Both checks read the last loaded URL, so no other load may come between the wait and the
        // uid check.
        waitFor(() -> loadedUrl().contains("/h5/login_skip.php"));
        assertTrue(loadedUrl().contains("uid=" + HZAPI.getInstance().getUid()));
    }

    @Test
    public void bridgeLoginLoadsTheGameThenBridgePayCreatesAnOrder() {
        WebViewJsInterface bridge = startH5Game();
        loginThroughBridge(bridge);

        // HZAPI takes a pay within 500 ms of the login as a double click.
        settle();
        // Counted before the pay, so only an order created by this call satisfies the wait.
        int orders = backend.orderIds().size();
        // The bridge takes every value as a string, numbers included.
        bridge.pay("1", "60", "ext1", "6", "p1", "Gems", "60 gems", "r1", "1", "Hero", "1", "S1", "0");
        click(dialogWith("gr_pay_gaore_pay_btn"), "gr_pay_gaore_pay_btn");
        waitFor(() -> backend.orderIds().size() > orders);

        // Role data from the page, with no profession role id, reaches the backend.
        int reports = backend.roleReports().size();
        bridge.submitPlayerData("3", "1", "S1", "Hero", "10", "r1", "0", "0", "", "", "", "", "0", "", "", "", "", "", "0", "", "");
        waitFor(() -> backend.roleReports().size() > reports);
    }

    @Test
    public void bridgeCustomerServiceOpensOnlineThenLogoutReturnsToLogin() {
        WebViewJsInterface bridge = startH5Game();
        loginThroughBridge(bridge);
        bridge.openCustomerService(2);
        settle();
        Intent online = shadowOf(h5).getNextStartedActivity();
        assertEquals(OnlineActivity.class.getName(), online.getComponent().getClassName());
        // The type given to the bridge arrives unchanged in the serviceType extra; 0 is only what
        // is read back if the extra is missing.
        assertEquals(2, online.getIntExtra("serviceType", 0));
        assertEquals(String.valueOf(HZAPI.getInstance().getUid()), h5.getWebExtras().getString("user_id"));

        bridge.logout();
        // The session ending and the page returning to background.html may happen in either order,
        // so both are waited for together.
        waitFor(() -> !HZAPI.getInstance().isLogged() && loadedUrl().endsWith("background.html"));
        // Pages opened now get no user.
        assertNull(h5.getWebExtras().getString("user_id"));
        // The H5 game logs in again at once.
        assertTrue(dialogWith("gr_account_login_log").isShowing());
    }
}
