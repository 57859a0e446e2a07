package com.jalnoren.test;

import android.app.Dialog;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.mobile.utils.SDKSharePreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J10 anti-addiction: a verified minor plays at most 90 minutes a day and never at night. */
public class AntiAddictionTest extends SdkTestBase {

    /**
     * A guest login that must verify; today's played time of that account is set to the daily
     * limit; the player verifies with an id card of this birth year.
     */
    private void verifyAtTheDailyLimit(int birthYear) throws Exception {
        Dialog dialog = loginUnverified(2);
        // The presenter is private, so reflection reads the uid that played time is stored under.
        Field field = HZAPI.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        String uid = ((IPresenter) field.get(HZAPI.getInstance())).getUserInfo().getUid();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // 90 minutes in ms: 90 × 60 × 1000 = 5,400,000, the whole daily allowance.
        SDKSharePreferences.save(game, "yj_online_time_" + uid + "_" + day, 90 * 60 * 1000L);
        // An 18-character id card number whose 7th to 14th characters are the birth date, here 1
        // January of birthYear.
        verify(dialog, "张三", "110101" + birthYear + "01011234");
        waitFor(() -> game.loginCalled);
    }

    @Test
    public void minorOverTheLimitIsLoggedOutWithTipsThenTheLoginOpensAgain() throws Exception {
        // Read before login. Between 22:00 and 8:00 the tips speak of the night ban rather than
        // the used-up time.
        boolean night = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 22
                || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 8;
        // Ten years old, so a minor.
        verifyAtTheDailyLimit(Calendar.getInstance().get(Calendar.YEAR) - 10);
        waitFor(() -> game.logoutCode != null);
        assertEquals(Integer.valueOf(0), game.logoutCode);
        assertFalse(HZAPI.getInstance().isLogged());
        Dialog tips = dialogWith("gr_tip_dialogfragment_msg");
        assertEquals(ResLoader.getString(game, night ? "yj_login_time_limit_text" : "yj_login_limit_timeout_text"),
                ((TextView) tips.findViewById(id("gr_tip_dialogfragment_msg"))).getText().toString());

        // While the tips show, a login opens nothing; once they are closed, it opens the login.
        settle();
        HZAPI.getInstance().login(game);
        settle();
        // The tips stay on top, so the login opened no new dialog.
        assertSame(tips, ShadowDialog.getLatestDialog());
        click(tips, "gr_tip_dialogfragment_confirm_btn");
        settle();
        HZAPI.getInstance().login(game);
        dialogWith("gr_account_login_log");
        assertFalse(HZAPI.getInstance().isLogged());
    }

    @Test
    public void adultPlaysOnWithTheFloatBall() throws Exception {
        // Born in 1990, so an adult, whom the used-up limit does not stop.
        verifyAtTheDailyLimit(1990);
        assertTrue(window("img_floatwindows").isShown());
        settle();
        assertNull(game.logoutCode);
        assertTrue(HZAPI.getInstance().isLogged());
    }
}
