/*
 * An enum with two constants, no and md5. name() returns those lowercase strings.
 */
package com.jalnoren.game.sdk.net.model;

public enum EncryptType {
    no, md5
}
