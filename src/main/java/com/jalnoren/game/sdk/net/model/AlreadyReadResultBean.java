/*
 * Exposes the inherited ret code, 1 on success, as a getter.
 */
package com.jalnoren.game.sdk.net.model;

/**
 * Reply of do=notice_read.
 */
public class AlreadyReadResultBean extends BaseResultBean {

    public int getRet() {
        return ret;
    }
}
