package com.jalnoren.test;

import android.content.Intent;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.mobile.activity.WebReActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends SdkTestBase {

    @Test
    public void payBeforeLoginFails() {
        initSdk();
        HZAPI.getInstance().pay(game, order());
        // No wait is needed: the failure code is reported at once, with no dialog.
        assertEquals(Integer.valueOf(-181), game.payCode);
    }

    /** WeChat pay: order created, web pay page opened; it reports unpaid until the backend marks the order paid. */
    @Test
    public void webPayReportsUnpaidUntilTheOrderIsPaid() {
        // The package is installed so that this pay option can be used.
        installApp("com.tencent.mm");
        loginAsGuest();
        // A pay within 500 ms of the login tap counts as a double click.
        settle();
        // Counted first, so exactly one new order must appear.
        int before = backend.orderIds().size();

        HZAPI.getInstance().pay(game, order());
        window("gr_pay_gaore_layout_wechat").performClick();
        Intent[] page = new Intent[1];
        // Assigning inside the lambda keeps the started intent; the array works around the rule
        // that captured locals must be effectively final.
        waitFor(() -> (page[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(WebReActivity.class.getName(), page[0].getComponent().getClassName());
        List<String> ids = backend.orderIds();
        assertEquals(before + 1, ids.size());
        // The newest order is the last id in the list.
        String orderId = ids.get(ids.size() - 1);
        assertEquals(orderId, page[0].getStringExtra("order_id"));
        assertEquals("weixin", page[0].getStringExtra("bg"));

        // The player leaves the page without paying.
        ActivityController<WebReActivity> web = Robolectric.buildActivity(WebReActivity.class, page[0]).setup();
        web.get().onBackPressed();
        waitFor(() -> game.payCode != null);
        // The code is -152 while the order is unpaid and -153 once it is marked paid; the same
        // intent opens the page both times.
        assertEquals(Integer.valueOf(-152), game.payCode);
        assertTrue(web.get().isFinishing());
        assertFalse(backend.isOrderPaid(orderId));

        // The provider confirms the payment; the page asks again.
        game.payCode = null;
        assertTrue(backend.markOrderPaid(orderId));
        web = Robolectric.buildActivity(WebReActivity.class, page[0]).setup();
        web.get().onBackPressed();
        waitFor(() -> game.payCode != null);
        assertEquals(Integer.valueOf(-153), game.payCode);
        // The second page of the session gets its answer too.
        assertTrue(web.get().isFinishing());
    }
}
