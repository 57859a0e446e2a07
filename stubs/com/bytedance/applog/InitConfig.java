/*
 * Stand-in for com.bytedance.applog.InitConfig (ByteDance analytics SDK, not served): holds the
 * aid and channel TouTiaoSDK gives it; its other settings are taken and dropped.
 */
package com.bytedance.applog;

public class InitConfig {

    private final String aid;
    private final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public InitConfig setUriConfig(int uriConfig) {
        return this;
    }

    public InitConfig setLogger(ILogger logger) {
        return this;
    }

    public InitConfig setEnablePlay(boolean enablePlay) {
        return this;
    }

    public InitConfig setAutoStart(boolean autoStart) {
        return this;
    }
}
