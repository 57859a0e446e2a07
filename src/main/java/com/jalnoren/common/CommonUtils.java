package com.jalnoren.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * App, device and clipboard helpers.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" > "1.9"); a missing part counts as
     * 0. Returns a negative number, 0 or a positive number.
     */
    public static int compareVersion(String version1, String version2) {
        // null counts as no parts, so compareVersion(null, "0") is 0. A non-numeric part counts as
        // 0, so "1.a" equals "1.0".
        String[] a = version1 == null ? new String[0] : version1.split("\\.");
        String[] b = version2 == null ? new String[0] : version2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? StringUtils.string2Num(a[i], 0L) : 0L;
            long y = i < b.length ? StringUtils.string2Num(b[i], 0L) : 0L;
            if (x != y) {
                // Returns exactly 1 or -1, never the difference. For "1.10" against "1.9", 10 > 9
                // gives 1.
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    public static void copy2Clipboard(Context context, String label, String text) {
        // Does nothing when the clipboard service is unavailable.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * Finishes the activity and ends the process.
     */
    public static void exitApp(Activity activity) {
        activity.finish();
        // The process is killed right after finish is requested, so code after this call should
        // not expect to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Opens an assets file; null when it does not exist.
     */
    public static InputStream getAssetsInputStream(Context context, String fileName) {
        try {
            // The caller must check for null and close the stream.
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Battery level in percent, or 0 when unknown.
     */
    public static int getBattery(Context context) {
        // A null receiver only reads the sticky battery broadcast, so nothing is registered and
        // nothing needs unregistering.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return 0;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // For example, level 45 on scale 50 gives 90. A missing level gives 0, and a scale of 0 or
        // less gives 0 instead of dividing by zero.
        return scale > 0 ? level * 100 / scale : 0;
    }

    /**
     * The first non-loopback IPv4 address of the device, or "" when there is none.
     */
    public static String getIPAddressStr(Context context) {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    // IPv6 addresses are skipped. When several qualify, interface order decides
                    // which one is returned.
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.w("getIPAddressStr: " + e);
        }
        return "";
    }

    /**
     * Dotted IPv4 text to its 32-bit value ("1.2.3.4" gives 16909060); 0 for other text.
     */
    public static long ip2int(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return 0;
        }
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        long value = 0;
        for (String part : parts) {
            // Each part is masked to 8 bits, so "300" counts as 44 and "-1" as 255. An unparsable
            // part counts as 0.
            value = (value << 8) | (StringUtils.string2Num(part, 0L) & 0xFF);
        }
        return value;
    }
}
