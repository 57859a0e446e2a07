/*
 * Download plugin contract: fetch a url, optionally forced or resumable.
 */
package com.jalnoren.game.sdk.base;

public interface IDownload extends IPlugin {
    public static final int PLUGIN_TYPE = IPlugin.PLUGIN_TYPE_DOWNLOAD;
    public void download(String url, boolean forced, boolean resumable);
}
