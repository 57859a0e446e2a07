package com.jalnoren.game.sdk;

/**
 * What a game passes to the share plugin (IShare).
 */
public class SDKShareData {
}
