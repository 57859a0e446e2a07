/*
 * Clears app data in three passes, in this order: cache files, then databases, then shared
 * preferences. After that it notifies the listener. All of the file and database work is
 * synchronous.
 */
package com.jalnoren.mobile.utils;

import android.content.Context;

import java.io.File;

/**
 * Wipes the app's cache, databases and shared preferences (used after a version upgrade).
 */
public final class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Runs on the calling thread, then calls listener.onCompleted().
     */
    public static void cleanApplicationData(Context context, OnCleanCompletedListener listener) {
        // Removes what is inside the cache directory but keeps the directory itself.
        deleteChildren(context.getCacheDir());
        for (String db : context.databaseList()) {
            context.deleteDatabase(db);
        }
        // The shared_prefs path is built from dataDir; if the directory is missing, listFiles
        // returns null and this pass is skipped.
        File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = prefsDir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // Only .xml files are preferences; the name without its last four characters is
                // the preferences name, so "settings.xml" becomes "settings".
                if (name.endsWith(".xml")) {
                    // Clears the in-memory copy as well as the file.
                    context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE)
                            .edit().clear().commit();
                }
            }
        }
        if (listener != null) {
            listener.onCompleted();
        }
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory; any
                // failure is not reported.
                deleteChildren(file);
            }
            file.delete();
        }
    }

    public interface OnCleanCompletedListener {
        void onCompleted();
    }
}
