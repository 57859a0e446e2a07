package com.jalnoren.test;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.mobile.widget.TipRadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class FloatMenuTest extends SdkTestBase {

    /** After login the ball opens the menu; messages and gifts carry badges from the user status. */
    @Test
    public void floatBallOpensTheMenuWithBadges() {
        loginAsGuest();
        window("img_floatwindows").performClick();
        // All six items must exist once the ball is tapped; the item id is the assertion message,
        // so a failure names the missing one.
        for (String item : new String[]{"gr_rbtn_float_homepage", "gr_rbtn_float_msg", "gr_rbtn_float_gift",
                "gr_rbtn_float_suggest", "gr_rbtn_float_gzh", "gr_rbtn_float_ext_menu"}) {
            assertNotNull(item, window(item));
        }
        assertTrue(((TipRadioButton) window("gr_rbtn_float_msg")).isShowTip());
        assertTrue(((TipRadioButton) window("gr_rbtn_float_gift")).isShowTip());
        // The items sit in equal columns and are measured at the width they are laid out at.
        View home = window("gr_rbtn_float_homepage");
        assertEquals(home.getWidth(), home.getMeasuredWidth());
    }

    /** The game's activity is made anew after a logout: the ball of the next login opens the menu there. */
    @Test
    public void afterLogoutTheBallOpensTheMenuOnTheNewActivity() {
        loginAsGuest();
        HZAPI.getInstance().logout(game);
        waitFor(() -> game.logoutCode != null);
        // The old activity is finished and a new one built. initSDK gets the new one, so the ball
        // must attach there and not to the finished activity.
        game.finish();
        game = Robolectric.buildActivity(Game.class).setup().get();
        HZAPI.getInstance().initSDK(game, game);
        waitFor(() -> game.initCode != null);
        HZAPI.getInstance().login(game);
        click(dialogWith("gr_account_login_log"), "gr_account_login_log");
        waitFor(() -> game.loginCalled);
        // Pending work is run before the ball is looked up on the new activity.
        drain();
        window("img_floatwindows").performClick();
        assertNotNull(window("gr_rbtn_float_homepage"));
    }

    /** WeChat item: the account name is shown and copied, the QR image is loaded. */
    @Test
    public void weChatItemCopiesTheAccountName() {
        loginAsGuest();
        menu("gr_rbtn_float_gzh");
        assertEquals("游戏公众号", ((TextView) window("mh_gzh_name")).getText().toString());
        window("mh_gzh_copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("游戏公众号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ImageView qr = (ImageView) window("mh_gzh_img");
        // The QR image loads asynchronously, so a drawable appearing shows the load finished.
        waitFor(() -> qr.getDrawable() != null);
    }
}
