package com.jalnoren.game.sdk.net.model;

import java.io.Serializable;

/**
 * One gift of do=gamecode; hd is the gift id, had is 0 while not claimed, code is the claimed code.
 */
public class GiftInfo implements Serializable {
    private String hd;
    private String name;
    private String content;
    private String img;
    private String code;
    /**
     * An int field, so a reply without "had" reads as 0, i.e. not claimed.
     */
    private int had;

    public String getHd() {
        return hd;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getCode() {
        return code;
    }

    public int getHad() {
        return had;
    }
}
