/*
 * Drives HZAPI.showPrivacyPolicy and records each callback in answers as "agree,confirm", so
 * assertions can compare the list and check which dialog is newest. One test agrees, checks the
 * page the web view loads, and shows that a download nothing can open leaves the dialog up; a
 * second call then answers from memory with no new dialog. The other test refuses, then shows that
 * initSDK reuses the refusal without a dialog or a permission request, while the game's own call
 * shows a fresh dialog.
 */
package com.jalnoren.test;

import android.Manifest;
import android.app.Dialog;
import android.webkit.WebView;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyPolicyTest extends SdkTestBase {

    /** "agree,confirm" for each callback. */
    private final List<String> answers = new ArrayList<String>();

    /**
     * Each callback adds one entry, so the list keeps the order of the answers; JUnit makes a new
     * instance for each test, so the list starts empty every time.
     */
    private void showPolicy() {
        HZAPI.getInstance().showPrivacyPolicy(game, (agree, confirm) -> answers.add(agree + "," + confirm));
    }

    @Test
    public void agreementReachesTheCallbackAndIsRemembered() {
        showPolicy();
        Dialog dialog = dialogWith("btn_dialog_positive");
        String url = shadowOf((WebView) dialog.findViewById(id("wv_agreement"))).getLastLoadedUrl();
        // Only the prefix and the type suffix are fixed; the query between them is not checked.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/user_protocol.php?") && url.endsWith("&type=privacy_policy"));
        // A download that no installed app opens leaves the policy on screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf((WebView) dialog.findViewById(id("wv_agreement"))).getDownloadListener()
                .onDownloadStart(backend.baseUrl() + "/policy.pdf", "", "", "application/pdf", 0);
        assertTrue(dialog.isShowing());
        click(dialog, "btn_dialog_positive");
        settle();
        // A tap gives confirm false; the remembered answer below gives confirm true.
        assertEquals(Arrays.asList("true,false"), answers);
        assertTrue(!dialog.isShowing());

        // Asked again: the remembered answer, no dialog.
        showPolicy();
        settle();
        assertEquals(Arrays.asList("true,false", "true,true"), answers);
        // The newest dialog is still the first one, so the second call opened none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreementIsRememberedByInitAndTheGameMayAskAgain() {
        // startGame grants this permission, so it is denied here; the null check below then shows
        // that init asked for nothing even while it was missing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        showPolicy();
        Dialog dialog = dialogWith("btn_dialog_negative");
        click(dialog, "btn_dialog_negative");
        settle();
        assertEquals(Arrays.asList("false,false"), answers);
        assertTrue(!dialog.isShowing());

        // Init takes the remembered refusal: no dialog, no phone-state request, init goes on.
        HZAPI.getInstance().initSDK(game, game);
        waitFor(() -> game.initCode != null);
        assertEquals(Integer.valueOf(0), game.initCode);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(game).getLastRequestedPermission());

        // The game's own call asks again after a refusal.
        showPolicy();
        // dialogWith waits for a showing dialog with the negative button, and it must be a new
        // object.
        assertNotSame(dialog, dialogWith("btn_dialog_negative"));
    }
}
