/*
 * Carries one string, code, beside the inherited result fields.
 */
package com.jalnoren.game.sdk.net.model;

/**
 * Reply of do=get_gamecode.
 */
public class GiftCodeResultBean extends BaseResultBean {
    private String code;

    public String getCode() {
        return code;
    }
}
