package com.jalnoren.game.sdk.net.model;

/**
 * Reply of do=fastreg: a generated guest account.
 */
public class FastRegResultBean extends BaseResultBean {
    /**
     * No setters, so these are only filled in from the reply.
     */
    private String uname;
    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
