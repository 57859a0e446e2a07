/*
 * Share plugin contract tagged with type 4; shares one SDKShareData payload.
 */
package com.jalnoren.game.sdk.base;

import com.jalnoren.game.sdk.SDKShareData;

public interface IShare extends IPlugin {
    public static final int PLUGIN_TYPE = IPlugin.PLUGIN_TYPE_SHARE;
    public void share(SDKShareData shareData);
}
