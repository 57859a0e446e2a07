/*
 * Drives the customer-service list that opens from the float menu after a guest login. It taps the
 * list's four rows out of display order and checks what each one does: text copied to the
 * clipboard, a dial intent, a QQ chat intent that only starts once the app is installed, and the
 * online page in a dialog. It ends by checking that the closed dialog leaves nothing in the
 * ActionContainerSet under the fragment's class name.
 */
package com.jalnoren.test;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalnoren.mobile.ActionContainerSet;
import com.jalnoren.mobile.fragment.OnlineServiceDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerServiceTest extends SdkTestBase {

    /** Contacts from the backend: the QQ group is copied, the phone dialled, QQ opened (once installed), the online page shown. */
    @Test
    public void contactsCopyDialQqAndOnlineService() {
        loginAsGuest();
        menu("gr_rbtn_float_suggest");
        ListView list = (ListView) window("lv_customer_service");
        // Rows are tapped by index, so all four children must exist first.
        waitFor(() -> list.getChildCount() == 4);

        row(list, 3);
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("600000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(list, 1);
        Intent dial = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        row(list, 2);
        assertTrue(ShadowToast.showedToast("请安装QQ"));
        // The refused tap starts nothing, so the next getNextStartedActivity returns only the chat
        // intent from the second tap.
        assertNull(shadowOf(game).getNextStartedActivity());
        installApp("com.tencent.mobileqq");
        row(list, 2);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", shadowOf(game).getNextStartedActivity().getDataString());

        row(list, 0);
        WebView page = (WebView) window("gr_webview_online_service");
        // A download that no installed app opens leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(page).getDownloadListener().onDownloadStart("blob:" + backend.baseUrl() + "/1", "", "", "image/png", 0);
        Dialog online = dialogWith("gr_webview_online_service");
        assertTrue(online.isShowing());
        // The back key closes it; activity results no longer go to it.
        online.onBackPressed();
        // Lets the dismissal run before the container is read.
        settle();
        assertNull(ActionContainerSet.get().take(OnlineServiceDialogFragment.class.getName()));
    }
}
