package com.jalnoren.test;

import android.app.Dialog;
import android.widget.RadioButton;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.base.BaseExtensionComponent;
import com.jalnoren.game.sdk.base.IExtensionComponent;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlatformPayTest extends SdkTestBase {

    /**
     * The pay dialog offers the third option only for a payment type (101 balance, 102 platform
     * coin) that an extension component gives; a game ships it through
     * yj_extension_config.properties, which the default setup has none of, so it is added here to
     * the SDK's loaded extensions.
     */
    public static class PlatformCoinExtension extends BaseExtensionComponent {
        @Override
        public int getPaymentType() {
            return 102;
        }
    }

    @SuppressWarnings("unchecked")
    private void addExtension(IExtensionComponent ext) throws Exception {
        // Puts the component into the map held by the static extensionSet of
        // ExtensionComponentQueue, under "platformCoin", as if the game's config had loaded it; a
        // second call replaces the first.
        Class<?> queue = Class.forName("com.jalnoren.game.sdk.base.ExtensionComponentQueue");
        Field set = queue.getDeclaredField("extensionSet");
        Field extensions = queue.getDeclaredField("extensions");
        set.setAccessible(true);
        extensions.setAccessible(true);
        ((Map<String, IExtensionComponent>) extensions.get(set.get(null))).put("platformCoin", ext);
    }

    /** The player picks platform coin in the pay dialog and confirms; the order that comes back is paid from coins. */
    private String payWithCoins() {
        // A pay within 500 ms of the last one counts as a double click.
        settle();
        // Counted before paying, so exactly one new order can be required of this pay.
        int before = backend.orderIds().size();
        // Cleared so that the wait below ends on this pay's result, not an earlier one.
        game.payCode = null;
        HZAPI.getInstance().pay(game, order());
        Dialog pay = dialogWith("gr_pay_gaore_pay_btn");
        RadioButton coin = (RadioButton) pay.findViewById(id("yj_pay_balance_rb"));
        assertTrue(coin.isShown());
        assertEquals("平台币", coin.getText().toString());
        coin.performClick();
        click(pay, "gr_pay_gaore_pay_btn");
        click(dialogWith("yj_btn_msg_tip_confirm"), "yj_btn_msg_tip_confirm");
        waitFor(() -> game.payCode != null);
        List<String> ids = backend.orderIds();
        assertEquals(before + 1, ids.size());
        // The newest order id is the one this pay made.
        return ids.get(ids.size() - 1);
    }

    @Test
    public void platformCoinPayPaysFromTheBalanceOnlyWhenItSuffices() throws Exception {
        String uname = loginAsGuest().getUsername();
        addExtension(new PlatformCoinExtension());
        backend.setPlatformCoins(uname, 10);

        String order = payWithCoins();
        // The 10 coins cover the 6 yuan order: code -153, the order is paid and 10 - 6 = 4 coins
        // remain.
        assertEquals(Integer.valueOf(-153), game.payCode);
        assertTrue(backend.isOrderPaid(order));
        assertEquals(4, backend.platformCoins(uname));

        // 4 coins left: not enough for another 6 yuan.
        order = payWithCoins();
        // Code -150: the order stays unpaid and no coin is taken.
        assertEquals(Integer.valueOf(-150), game.payCode);
        assertFalse(backend.isOrderPaid(order));
        assertEquals(4, backend.platformCoins(uname));
    }
}
