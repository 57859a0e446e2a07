package com.jalnoren.game.sdk.net.model;

/**
 * Reply of the passport calls; sessionid is the PHP session later sent back as phpsessid.
 */
public class LoginBaseResultBean extends BaseResultBean {
    /**
     * Null when the reply carries no sessionid.
     */
    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
