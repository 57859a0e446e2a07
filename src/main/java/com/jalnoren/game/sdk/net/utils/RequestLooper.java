/*
 * Posts the delivery to a Handler on the main looper, so the callback runs later on the UI thread,
 * after the worker thread has moved on.
 */
package com.jalnoren.game.sdk.net.utils;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.game.sdk.net.RequestCallback;

/**
 * Delivers a finished request to its callback on the main thread.
 */
public class RequestLooper {
    /**
     * Created at class load; getMainLooper works from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void doRequestFinished(final String flag, final T result, final RequestCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestFinished(flag, result);
            }
        });
    }
}
