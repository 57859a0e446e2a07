package com.jalnoren.test;

import android.app.Dialog;
import android.widget.TextView;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PayChannelTest extends SdkTestBase {

    /** A Vivo build (meta-data HZSDK_CHANNEL_KEY=Vivosdk) gets the Vivo pay dialog, not the default one. */
    @Test
    public void vivoChannelKeyOpensTheVivoPayDialog() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The channel is read from application meta-data, so the value is put into the package
        // info and the app restarted to pick it up.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.metaData
                .putString("HZSDK_CHANNEL_KEY", "Vivosdk");
        restartApp();
        loginAsGuest();
        // A pay within 500 ms of the login tap counts as a double click.
        settle();

        HZAPI.getInstance().pay(game, order());
        Dialog pay = dialogWith("gr_vivo_pay_comfirm");
        // The amount is shown with one decimal, here 6.0.
        assertEquals("去充值6.0元并支付", ((TextView) pay.findViewById(id("gr_vivo_pay_comfirm"))).getText().toString());
        assertNull(pay.findViewById(id("gr_pay_gaore_pay_btn")));
    }
}
