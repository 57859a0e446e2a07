package com.jalnoren.mobile.web.handler;

/**
 * Asked before the web view follows a link; returning true means the link was handled here.
 */
public interface OpenUrlHandler {
    /**
     * Throwing counts as false, so the web view loads the link itself.
     */
    boolean handle(String url) throws Exception;
}
