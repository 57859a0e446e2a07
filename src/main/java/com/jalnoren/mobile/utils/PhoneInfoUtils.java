/*
 * Reads device facts from system properties, system services and sysfs. Each method stands alone.
 * The network and CPU reads turn any failure into an empty string rather than throwing.
 */
package com.jalnoren.mobile.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device facts sent with the base-info upload and statistics.
 */
public final class PhoneInfoUtils {

    private PhoneInfoUtils() {
    }

    public static String getKernelVersion() {
        // On Android this is the Linux kernel release; null becomes "".
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    /**
     * "WIFI", the mobile subtype name (e.g. "LTE"), or "" when offline or unknown.
     */
    public static String getNetWorkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected yet is reported as offline.
            if (info == null || !info.isConnected()) {
                return "";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            String subtype = info.getSubtypeName();
            // Falls back to the type name, such as "MOBILE", when the subtype is empty.
            return TextUtils.isEmpty(subtype) ? info.getTypeName() : subtype;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Highest frequency of cpu0 in kHz, "" when unreadable.
     */
    public static String getMaxCpuFreq() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            // Only the first line is read; the file holds one number, for example "2016000", which
            // is 2.016 GHz.
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            // Closed in finally, so the reader is released on both the value path and the error
            // path.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    public static int getNumCores() {
        // Counts the processors available to the runtime, which can be fewer than the physical
        // cores when some are offline.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Total memory in MB, as text.
     */
    public static String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Integer division truncates, so 3,970,000,000 bytes becomes "3786".
        return String.valueOf(info.totalMem / (1024 * 1024));
    }
}
