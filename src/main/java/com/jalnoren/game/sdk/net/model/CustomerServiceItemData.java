/*
 * Describes one customer-service entry: its type, its display texts and an action code.
 */
package com.jalnoren.game.sdk.net.model;

public class CustomerServiceItemData {
    public static final int ACTION_DEFAULT = 0;
    public static final int ACTION_COPY = 1;
    public static final int ACTION_WEB = 2;
    public static final int ACTION_URI = 3;
    public static final int TYPE_ONLINE = 0;
    public static final int TYPE_TEL = 1;
    public static final int TYPE_QQ = 2;

    /**
     * Defaults to 0 when unset, which is TYPE_ONLINE. The action field likewise defaults to
     * ACTION_DEFAULT.
     */
    public int type;
    public String name;
    public String exhibition;
    public String content;
    /**
     * Takes one of the ACTION_ constants: default, copy, web or uri.
     */
    public int action;
}
