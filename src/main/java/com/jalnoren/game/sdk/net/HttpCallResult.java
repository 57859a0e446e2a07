package com.jalnoren.game.sdk.net;

/**
 * Outcome of one HTTP call: the status code (408 when the call timed out) and the body text.
 */
public class HttpCallResult {
    /**
     * The HTTP status, or 408 on a timeout and -1 on any other exception. In both of those cases
     * result is null.
     */
    public int state;
    public String result;

    public HttpCallResult(int state, String result) {
        this.state = state;
        this.result = result;
    }
}
