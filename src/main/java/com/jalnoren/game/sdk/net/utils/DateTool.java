/*
 * Returns the current calendar year in the device's default time zone.
 */
package com.jalnoren.game.sdk.net.utils;

import java.util.Calendar;

public class DateTool {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
