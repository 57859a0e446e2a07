package com.jalnoren.test;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.mobile.widget.TipRadioButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class FloatMenuTest extends SdkTestBase {

    /** After login the ball opens the menu; messages and gifts carry badges from the user status. */
    @Test
    public void floatBallOpensTheMenuWithBadges() {
        loginAsGuest();
        window("img_floatwindows").performClick();
        for (String item : new String[]{"gr_rbtn_float_homepage", "gr_rbtn_float_msg", "gr_rbtn_float_gift",
                "gr_rbtn_float_suggest", "gr_rbtn_float_gzh", "gr_rbtn_float_ext_menu"}) {
            assertNotNull(item, window(item));
        }
        assertTrue(((TipRadioButton) window("gr_rbtn_float_msg")).isShowTip());
        assertTrue(((TipRadioButton) window("gr_rbtn_float_gift")).isShowTip());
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
        waitFor(() -> qr.getDrawable() != null);
    }
}
