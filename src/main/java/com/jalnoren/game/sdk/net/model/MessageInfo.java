package com.jalnoren.game.sdk.net.model;

import java.io.Serializable;

/**
 * One notice of do=notice; read is 0 while unread, id is sent back as notice_id.
 */
public class MessageInfo implements Serializable {
    private String id;
    private String title;
    private String content;
    private String time;
    /**
     * An int field, so a notice without "read" counts as unread (0).
     */
    private int read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getRead() {
        return read;
    }
}
