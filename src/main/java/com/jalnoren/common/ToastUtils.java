/*
 * Shows short toasts from any thread. On the main thread it shows one at once; elsewhere it posts
 * the same call to a Handler bound to the main looper.
 */
package com.jalnoren.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. A call from a worker thread is posted to the main thread.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void toastShow(final Context context, final CharSequence msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void toastShow(Context context, int resId) {
        // The resource string is resolved on the calling thread, before any posting.
        toastShow(context, context.getString(resId));
    }
}
