package com.jalnoren.test;

import android.content.Intent;

import com.bytedance.applog.AppLog;
import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.mobile.activity.WebReActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class XyTtTouTiaoTest extends SdkTestBase {

    @Before
    public void noEventsYet() {
        // Cleared so each test compares only the events it caused.
        AppLog.clearEvents();
    }

    private void submit(int dataType, int level) {
        SDKPlayerData data = new SDKPlayerData();
        data.setDataType(dataType);
        data.setServerId("1");
        data.setServerName("S1");
        data.setRoleId("r1");
        data.setRoleName("Hero");
        data.setRoleLevel(level);
        HZAPI.getInstance().submitPlayerData(game, data);
    }

    @Test
    public void guestRegisterRoleEnterGameAndLevelUpReachAppLog() {
        initSdk();
        HZAPI.getInstance().login(game);
        click(dialogWith("yj_tv_login_guest_tip"), "yj_tv_login_guest_tip");
        waitFor(() -> game.loginCalled);
        // Data types 2, 3 and 4 give create_gamerole, log_in and update_level below. Level 6
        // appears as update_level{level=6}.
        submit(2, 1);
        submit(3, 1);
        submit(4, 6);
        settle();
        List<String> seen = new ArrayList<>();
        for (AppLog.Event e : AppLog.getEvents()) {
            // Events whose names start with on are left out of the comparison.
            if (!e.name.startsWith("on")) {
                seen.add(e.toString());
            }
        }
        // One register only: the guest registration sends it, role creation doesn't again.
        assertEquals(Arrays.asList("init{aid=164001, channel=0}", "register{method=register, is_success=true}",
                "setUserUniqueID{user_unique_id=" + game.token.getUserID() + "}", "create_gamerole{gamerole_id=Hero}",
                "log_in{method=enter_game, is_success=true}", "update_level{level=6}"), seen);
    }

    /** The purchase events: which filter, what (name and id), how paid, how much, whether paid. */
    private List<String> purchases() {
        List<String> seen = new ArrayList<>();
        for (AppLog.Event e : AppLog.getEvents()) {
            if (e.name.equals("purchase")) {
                // A missing param prints as null, so a purchase lacking a field still fails the
                // comparison.
                seen.add(e.params.get("content_type") + " " + e.params.get("content_name") + " " + e.params.get("content_id") + " " + e.params.get("payment_channel")
                        + " " + e.params.get("currency_amount") + " " + e.params.get("is_success"));
            }
        }
        return seen;
    }

    /** A 6 yuan WeChat order, paid or not when the player leaves the web pay page; the SDK then asks its state. */
    private void payWithWeChat(boolean paid) {
        // A pay within 500 ms of the last tap counts as a double click.
        settle();
        // Cleared so the wait below sees this order's result, not the previous one.
        game.payCode = null;
        HZAPI.getInstance().pay(game, order());
        window("gr_pay_gaore_layout_wechat").performClick();
        Intent[] page = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment keeps it for the
        // steps below.
        waitFor(() -> (page[0] = shadowOf(game).getNextStartedActivity()) != null);
        if (paid) {
            // Marked paid before leaving the page, so the state query that follows finds it paid.
            assertTrue(backend.markOrderPaid(page[0].getStringExtra("order_id")));
        }
        Robolectric.buildActivity(WebReActivity.class, page[0]).setup().get().onBackPressed();
        waitFor(() -> game.payCode != null);
        drain();
    }

    /** The backend asks for pay reports above 5 yuan: a paid 6 yuan WeChat order is reported,
     * an unpaid one isn't; without the backend's request none is. */
    @Test
    public void paidWeChatOrderReachesAppLogAsPurchase() {
        // Threshold 5, so the 6 yuan order is above it.
        backend.setPayReport(true, 5);
        installApp("com.tencent.mm");
        loginAsGuest();

        payWithWeChat(false);
        // Unpaid gives -152 and no purchase event; a paid order gives -153 below.
        assertEquals(Integer.valueOf(-152), game.payCode);
        assertTrue(purchases().isEmpty());

        payWithWeChat(true);
        assertEquals(Integer.valueOf(-153), game.payCode);
        // Fields in order: content_type, content_name, content_id, payment_channel,
        // currency_amount, is_success.
        assertEquals(Arrays.asList("game_currency_current_filter 60钻石 p1 wechat 6 true"), purchases());

        // The backend no longer asks for them: a paid order isn't reported.
        backend.setPayReport(false, 0);
        payWithWeChat(true);
        assertEquals(Integer.valueOf(-153), game.payCode);
        // Still the one purchase from before, since events are only cleared before each test.
        assertEquals(1, purchases().size());
    }
}
