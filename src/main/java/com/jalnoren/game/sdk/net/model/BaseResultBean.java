/*
 * A Serializable reply envelope with int codes ret, state and error, two message strings, and a
 * data payload typed by T.
 */
package com.jalnoren.game.sdk.net.model;

import java.io.Serializable;

public class BaseResultBean<T> implements Serializable {
    private static final long serialVersionUID = -3051065955444961900L;

    public int ret;
    public int state;
    public int error;
    public String msg;
    public String errMsg;
    public T data;
}
