/*
 * Covers the float menu's message and gift pages after a guest login. The message test opens each
 * of the two messages from the list, checks its detail text, goes back, and then waits for the
 * menu badge to clear. Another test saves the activity's instance state before the list has
 * loaded. The gift test claims a code and checks that the same text reaches the clipboard.
 */
package com.jalnoren.test;

import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoren.mobile.widget.TipRadioButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageGiftTest extends SdkTestBase {

    /** Messages: list, detail; once both are read the menu's message badge goes off. */
    @Test
    public void readingTheMessagesClearsTheBadge() {
        loginAsGuest();
        menu("gr_rbtn_float_msg");
        TipRadioButton badge = (TipRadioButton) window("gr_rbtn_float_msg");
        assertTrue(badge.isShowTip());
        ListView list = (ListView) window("gr_listview_fragment_msg");
        assertEquals(2, list.getCount());
        // The title picks the expected body, so the loop does not depend on the order in which the
        // two messages are listed.
        for (int i = 0; i < 2; i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(id("gr_tv_msg_title"));
            String expected = "维护公告".equals(title.getText().toString()) ? "服务器将于每周二凌晨进行例行维护。" : "欢迎来到游戏，祝您游戏愉快！";
            list.getChildAt(i).findViewById(id("gr_msg_gotomsg")).performClick();
            assertEquals(expected, ((TextView) window("gr_tv_msg_content_detail")).getText().toString());
            window("gr_tv_msg_back_detail").performClick();
            // Looked up again after each back press, so the next row is read from the list that is
            // on screen now.
            list = (ListView) window("gr_listview_fragment_msg");
        }
        waitFor(() -> !badge.isShowTip());
    }

    /** The message list that arrives after the game went to the background is still shown. */
    @Test
    public void messagesArrivingInTheBackgroundAreShown() {
        loginAsGuest();
        window("img_floatwindows").performClick();
        window("gr_rbtn_float_msg").performClick();
        // Saving instance state puts the activity where it would be on going to the background
        // while the message request may still be pending. The list must still fill to two rows.
        new Instrumentation().callActivityOnSaveInstanceState(game, new Bundle());
        ListView list = (ListView) window("gr_listview_fragment_msg");
        waitFor(() -> list.getCount() == 2);
    }

    /** Gifts: list, detail, the claimed code is shown and copied. */
    @Test
    public void giftCodeIsClaimedAndCopied() {
        loginAsGuest();
        menu("gr_rbtn_float_gift");
        ListView list = (ListView) window("gr_listview_fragment_gift");
        assertEquals(2, list.getCount());
        list.getChildAt(0).findViewById(id("gr_btn_getgift")).performClick();
        assertEquals("新手礼包", ((TextView) window("gr_tv_gift_name_detail")).getText().toString());
        window("gr_btn_lookforgamecode").performClick();
        TextView code = (TextView) window("gr_tv_giftcode");
        // The code comes from the backend, so the test waits for non-empty text before copying it.
        waitFor(() -> code.getText().length() > 0);
        window("gr_getgiftcode_copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
