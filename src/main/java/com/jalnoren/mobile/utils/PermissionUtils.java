package com.jalnoren.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.jalnoren.common.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests for PermissionHelper. A single permission is requested with its
 * own code (Permission.getCode()), a group with REQUEST_MULTIPLE (100).
 */
public final class PermissionUtils {

    /**
     * Kept below FIRST_CODE (1000), so a group result never shares a code with a single
     * permission.
     */
    public static final int REQUEST_MULTIPLE = 100;

    private PermissionUtils() {
    }

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode, Permission... permissions);
    }

    public interface PermissionDeny {
        /**
         * Returns true when the denial was handled.
         */
        boolean onPermissionDenied(int requestCode, String... permissions);
    }

    /**
     * A permission name with a request code. Codes are handed out from 1000 in the order the
     * names are first seen, so each name keeps one code for the life of the process.
     */
    public static final class Permission {

        private static final int FIRST_CODE = 1000;

        private static final List<Permission> KNOWN = new ArrayList<Permission>();

        private final String permission;

        private final int code;

        private Permission(String permission, int code) {
            this.permission = permission;
            this.code = code;
        }

        public String getPermission() {
            return permission;
        }

        public int getCode() {
            return code;
        }

        /**
         * Synchronized so two threads meeting a new name cannot give it two codes, or give one
         * code to two names.
         */
        public static synchronized Permission valuesOf(String permission) {
            for (Permission p : KNOWN) {
                if (p.permission.equals(permission)) {
                    return p;
                }
            }
            // Codes count up from 1000 in the order names are first seen, e.g. the third new name
            // gets 1002. The list only grows.
            Permission p = new Permission(permission, FIRST_CODE + KNOWN.size());
            KNOWN.add(p);
            return p;
        }

        /**
         * Registers any name not yet seen, so this also hands out codes.
         */
        public static Permission[] subValues(String... permissions) {
            Permission[] result = new Permission[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                result[i] = valuesOf(permissions[i]);
            }
            return result;
        }

        public static String[] names(Permission[] permissions) {
            String[] result = new String[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                result[i] = permissions[i].permission;
            }
            return result;
        }

        /**
         * The codes of the named permissions joined with "_", e.g. "1000_1001".
         */
        public static String code(String... permissions) {
            StringBuilder sb = new StringBuilder();
            for (String permission : permissions) {
                if (sb.length() > 0) {
                    sb.append('_');
                }
                // Also registers any name not yet seen.
                sb.append(valuesOf(permission).code);
            }
            return sb.toString();
        }

        @Override
        public String toString() {
            return permission + "(" + code + ")";
        }
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Checks the grant for this process's own pid and uid.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Grants at once when already granted, otherwise asks the system with the permission's code.
     */
    public static void requestPermission(Activity activity, Permission permission, PermissionGrant grant) {
        // An already granted permission is reported at once, on the calling thread.
        if (checkSelfPermission(activity, permission.getPermission()) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(permission.getCode(), permission);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{permission.getPermission()}, permission.getCode());
        }
    }

    /**
     * Asks the system for the permissions not yet granted, with code 100; grants at once when all
     * are granted.
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Reports every requested permission, not only the checked ones, under code 100.
            grant.onPermissionGranted(REQUEST_MULTIPLE, Permission.subValues(permissions));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the missing permissions are asked for, so the system result lists only those.
            activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_MULTIPLE);
        }
    }

    /**
     * Handles a system result: all granted → grant; otherwise deny with the denied names. A denial
     * that deny does not handle opens the app's system settings once per first request
     * (PermissionHelper.isFirstRequestPermission), and PermissionHelper rechecks on resume.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                                PermissionGrant grant, PermissionDeny deny) {
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A result shorter than the names, such as the empty arrays of a cancelled request,
            // counts the unmatched names as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            // The request code is passed through as given: a single permission's code, or 100.
            grant.onPermissionGranted(requestCode, Permission.subValues(permissions));
            return;
        }
        // A null deny counts the denial as unhandled.
        boolean handled = deny != null && deny.onPermissionDenied(requestCode, denied.toArray(new String[denied.size()]));
        PermissionHelper helper = PermissionHelper.getInstance(activity);
        if (!handled && helper.isFirstRequestPermission()) {
            // Notified before leaving, so PermissionHelper can recheck when the user returns.
            helper.notifyStartSetting();
            openSettings(activity);
        }
    }

    private static void openSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.w("open permission settings failed: " + e);
        }
    }
}
