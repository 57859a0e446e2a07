/*
 * Stand-in for com.bun.miitmdid.core.JLibrary (MSA OAID SDK loader, not served). InitEntry only
 * records that it was called; the device id comes from mobile.utils.MiitHelper. Never throws.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    private static boolean inited;

    public static void InitEntry(Context context) {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }
}
