package com.jalnoren.mobile.web.handler;

/**
 * Told when the web view has finished loading a page.
 */
public interface PageDoneHandler {
    /**
     * Called on the UI thread. A thrown exception is only logged.
     */
    void handle(String url) throws Exception;
}
