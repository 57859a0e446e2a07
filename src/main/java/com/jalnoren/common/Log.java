/*
 * Wraps android.util.Log with one process-wide minimum level held in a static field. Each public
 * method fixes a priority and calls print, which drops anything below the level and otherwise
 * writes one entry. Calls that give no tag use HZSDK, and a null tag also falls back to it. The
 * level starts at VERBOSE, so nothing is filtered until setLevel is called.
 */
package com.jalnoren.common;

/**
 * SDK log wrapper over android.util.Log. Messages below the current level are dropped;
 * setLevel(2) lets everything through, setLevel(5) only warnings and errors.
 */
public final class Log {

    private static final String TAG = "HZSDK";

    private static int level = android.util.Log.VERBOSE;

    private Log() {
    }

    public static void setLevel(int l) {
        level = l;
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        // Priorities are android.util.Log's ints, VERBOSE 2 up to ERROR 6; with level 5 a DEBUG
        // (3) message returns here.
        if (priority < level) {
            return;
        }
        // String.valueOf turns a null message into the text "null" rather than throwing.
        String text = String.valueOf(msg);
        if (tr != null) {
            // The trace goes after a newline so that the message and its trace are written as one
            // entry.
            text = text + '\n' + android.util.Log.getStackTraceString(tr);
        }
        android.util.Log.println(priority, tag == null ? TAG : tag, text);
    }

    public static void d(String msg) {
        print(android.util.Log.DEBUG, TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        print(android.util.Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        print(android.util.Log.DEBUG, tag, msg, tr);
    }

    public static void i(String msg) {
        print(android.util.Log.INFO, TAG, msg, null);
    }

    public static void i(String tag, String msg) {
        print(android.util.Log.INFO, tag, msg, null);
    }

    public static void w(String msg) {
        print(android.util.Log.WARN, TAG, msg, null);
    }

    public static void w(String tag, String msg) {
        print(android.util.Log.WARN, tag, msg, null);
    }

    public static void e(String msg) {
        print(android.util.Log.ERROR, TAG, msg, null);
    }
}
