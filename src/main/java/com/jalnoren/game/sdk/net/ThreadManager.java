package com.jalnoren.game.sdk.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background pool for the network requests (daemon threads, so they never hold the process open).
 */
public class ThreadManager {
    /**
     * A cached pool starts a new thread whenever none is idle, so requests never wait behind each
     * other. Idle threads are reused.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "sdk-net");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
