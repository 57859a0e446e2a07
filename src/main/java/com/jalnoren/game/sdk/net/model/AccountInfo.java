package com.jalnoren.game.sdk.net.model;

import java.io.Serializable;

/**
 * An account name and password, as listed by the history/bound-phone replies and the local cache.
 */
public class AccountInfo implements Serializable {
    /**
     * Both fields stay null unless they are set or filled in from a reply.
     */
    private String name;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
