/*
 * A checked exception separate from java.util.concurrent.TimeoutException, with only the default
 * constructor.
 */
package com.jalnoren.game.sdk.net.exception;

public class TimeoutException extends Exception {
}
