/*
 * A checked exception that either wraps another Exception as its cause or carries only a message.
 */
package com.jalnoren.game.sdk.net.exception;

public class NetworkException extends Exception {

    private static final long serialVersionUID = -8409391872402225536L;

    public NetworkException(Exception ex) {
        super(ex);
    }

    public NetworkException(String errMessage) {
        super(errMessage);
    }

}
