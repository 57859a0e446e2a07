/*
 * Stand-in for com.bun.miitmdid.core.JLibrary (MSA OAID SDK loader, not served). InitEntry does
 * nothing; the device id comes from mobile.utils.MiitHelper. Never throws.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
