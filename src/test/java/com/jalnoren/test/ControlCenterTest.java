/*
 * Tests of the personal centre as ControlCenterActivity instead of a dialog. Before each test,
 * HZSDK_GAME_TYPE is set to 2 in the installed app's meta-data and the app is restarted, so the
 * SDK reads the new value. After each test it goes back to 1 for the other tests. The test logs
 * in, opens the centre from the float menu, switches tabs, changes the password and logs out,
 * waiting at each step for the panel to be swapped in.
 */
package com.jalnoren.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.mobile.activity.ControlCenterActivity;
import com.jalnoren.mobile.widget.InnerViewOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 personal centre as an activity: a game whose HZSDK_GAME_TYPE is not 1. */
public class ControlCenterTest extends SdkTestBase {

    /**
     * This is the installed package's own meta-data bundle, so a value put into it is what the SDK
     * reads from the manifest.
     */
    private static Bundle metaData() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
    }

    /** The game's manifest says 2; the app starts anew so that the SDK reads it. */
    @Before
    public void activityType() throws Exception {
        // The SDK reads the type when it starts, so the value must be set before restartApp.
        metaData().putInt("HZSDK_GAME_TYPE", 2);
        restartApp();
    }

    @After
    public void dialogType() {
        // Setting 1 again keeps the dialog type for the tests that run after this one.
        metaData().putInt("HZSDK_GAME_TYPE", 1);
    }

    /** A panel of the activity: panels are swapped in 10 ms later. */
    private View panel(Activity centre, String idName) {
        // The looper is idled for 20 ms, longer than the 10 ms swap delay, and then the test waits
        // until the view is actually shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        waitFor(() -> centre.findViewById(id(idName)) != null && centre.findViewById(id(idName)).isShown());
        return centre.findViewById(id(idName));
    }

    /** The home item opens the activity on the personal centre; the account's password changes there; logout works. */
    @Test
    public void homeItemOpensControlCenterActivity() {
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog login = dialogWith("gr_account_login_log");
        String password = text(login, "gr_account_login_password");
        click(login, "gr_account_login_log");
        waitFor(() -> game.loginCalled);
        drain();
        menu("gr_rbtn_float_homepage");
        // The float menu item starts the activity through an intent, which the test reads from the
        // shadow application.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ControlCenterActivity.class.getName(), intent.getComponent().getClassName());
        // The intent names the panel to open under INTENT_VIEW, and 600 is the value this item
        // sends.
        assertEquals(600, intent.getIntExtra(InnerViewOperator.INTENT_VIEW, -1));

        // The activity is built from that same intent, so it opens on the panel the intent asks
        // for.
        ControlCenterActivity centre = Robolectric.buildActivity(ControlCenterActivity.class, intent).setup().get();
        panel(centre, "gr_personcenter_fragment");
        assertEquals(ResLoader.getString(game, "yj_personal_center_homepage"),
                ((TextView) centre.findViewById(id("gr_title_bar_title"))).getText().toString());

        // The menu button shows the tabs; a tab switches the panel and hides them again.
        View tabs = centre.findViewById(id("gr_titlepanel"));
        // The tab list starts hidden, and the title bar's list button toggles it.
        assertFalse(tabs.isShown());
        centre.findViewById(id("gr_title_bar_button_list")).performClick();
        assertTrue(tabs.isShown());
        centre.findViewById(id("gr_personcenter_kefu")).performClick();
        assertEquals(ResLoader.getString(game, "yj_personal_center_link"),
                ((TextView) centre.findViewById(id("gr_title_bar_title"))).getText().toString());
        assertFalse(tabs.isShown());
        centre.findViewById(id("gr_title_bar_button_list")).performClick();
        centre.findViewById(id("gr_personcenter_homepage")).performClick();

        // The change-password item opens its panel, and the old password comes from the login
        // dialog's field.
        panel(centre, "gr_personal_center_changepwd_layout").performClick();
        ((EditText) panel(centre, "gr_changepwd_old_pwd")).setText(password);
        ((EditText) centre.findViewById(id("gr_changepwd_new_pwd"))).setText("newpass1");
        ((EditText) centre.findViewById(id("gr_changepwd_confirm_pwd"))).setText("newpass1");
        centre.findViewById(id("gr_changepwd_confirm_btn")).performClick();
        waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));

        // Logout ends the session with code 0 and opens the login dialog again.
        panel(centre, "gr_logout_account").performClick();
        waitFor(() -> game.logoutCode != null);
        assertEquals(Integer.valueOf(0), game.logoutCode);
        assertFalse(HZAPI.getInstance().isLogged());
        dialogWith("gr_account_login_log");
    }
}
