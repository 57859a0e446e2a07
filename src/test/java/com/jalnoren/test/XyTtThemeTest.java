/*
 * Follows the XY look from login to the float-ball menu: the login dialog must be an
 * XYLoginDialog, the XYFloatView ball shows after login, and tapping its image starts
 * XYMenuContainerActivity. Robolectric only records the started intent, so the test builds that
 * activity itself from it. It then checks that the menu shows the home page first and the
 * customer-service page after the suggest button. Logout must hide the ball and finish the menu
 * activity.
 */
package com.jalnoren.test;

import android.app.Fragment;
import android.app.Dialog;
import android.content.Intent;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.sdk.XYLoginDialog;
import com.jalnoren.sdk.XYMenuContainerActivity;
import com.jalnoren.sdk.floatview.XYFloatView;
import com.jalnoren.sdk.floatview.page.XYCustomerServiceMenuPage;
import com.jalnoren.sdk.floatview.page.XYHomeMenuPage;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class XyTtThemeTest extends SdkTestBase {

    /** The menu's current page: the child fragment of the menu container. */
    private Fragment page(Fragment menu) {
        // Pages are swapped inside this container view, so whichever fragment currently occupies
        // it is the page on screen.
        return menu.getChildFragmentManager().findFragmentById(id("df_ll_float_menu_page_container"));
    }

    @Test
    public void xyLoginThenFloatBallOpensTheMenuActivityWithItsPages() {
        initSdk();
        HZAPI.getInstance().login(game);
        Dialog login = dialogWith("gr_account_login_log");
        assertTrue(login instanceof XYLoginDialog);
        click(login, "gr_account_login_log");
        // The ball can only be tapped once both the login callback has arrived and the ball is
        // showing.
        waitFor(() -> game.loginCalled && XYFloatView.getInstance().isShowing());

        XYFloatView.getInstance().getContentView().findViewById(id("img_floatwindows")).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(XYMenuContainerActivity.class.getName(), intent.getComponent().getClassName());
        XYMenuContainerActivity menuActivity = Robolectric.buildActivity(XYMenuContainerActivity.class, intent).setup().get();
        Fragment menu = menuActivity.getFragmentManager().getFragments().get(0);
        settle();
        assertTrue(page(menu) instanceof XYHomeMenuPage);
        menu.getView().findViewById(id("gr_rbtn_float_suggest")).performClick();
        settle();
        assertTrue(page(menu) instanceof XYCustomerServiceMenuPage);

        // Logout takes the ball and the menu away.
        HZAPI.getInstance().logout(game);
        waitFor(() -> game.logoutCode != null);
        assertFalse(XYFloatView.getInstance().isShowing());
        assertTrue(menuActivity.isFinishing());
    }
}
