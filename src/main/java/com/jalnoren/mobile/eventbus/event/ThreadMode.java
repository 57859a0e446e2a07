package com.jalnoren.mobile.eventbus.event;

/**
 * The thread on which an event handler is called.
 */
public enum ThreadMode {
    /**
     * 该事件处理线程将始终在发布服务的同一个线程中被调用
     */
    PostThread,
    /**
     * 该事件处理线程将在Android主线程(UI线程)中被调用
     */
    MainThread,
    /**
     * 该事件处理线程将始终在子线程中被调用
     */
    BackgroundThread,
    /**
     * 该事件处理线程将始终在新创建的子线程中被调用
     */
    Async,
}
