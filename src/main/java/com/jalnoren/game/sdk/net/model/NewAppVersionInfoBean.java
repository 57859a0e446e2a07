package com.jalnoren.game.sdk.net.model;

/**
 * Reply of version_update.php: ret 1 when a newer apk exists at url; force 1 = mandatory update.
 */
public class NewAppVersionInfoBean extends BaseResultBean {
    private String version;
    private String url;
    private String content;
    /**
     * A reply without force reads as 0, which means the update is not mandatory.
     */
    private int force;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getForce() {
        return force;
    }
}
