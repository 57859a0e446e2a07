/*
 * Stand-in for com.bytedance.applog.ILogger (ByteDance analytics SDK, not served): the log sink
 * an app can give InitConfig. The stand-in AppLog never writes to it.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
