/*
 * Base contract for plugins: type codes 1 to 7 tag each plugin kind, and isSupportMethod reports
 * whether a named method is supported.
 */
package com.jalnoren.game.sdk.base;

public interface IPlugin {
    public static final int PLUGIN_TYPE_USER = 0x01;
    public static final int PLUGIN_TYPE_PAY = 0x02;
    public static final int PLUGIN_TYPE_PUSH = 0x03;
    public static final int PLUGIN_TYPE_SHARE = 0x04;
    public static final int PLUGIN_TYPE_ANALYTICS = 0x05;
    public static final int PLUGIN_TYPE_DOWNLOAD = 0x06;
    public static final int PLUGIN_TYPE_AD = 0x07;
    public boolean isSupportMethod(String methodName);
}
