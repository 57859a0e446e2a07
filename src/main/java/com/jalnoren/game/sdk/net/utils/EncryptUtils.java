package com.jalnoren.game.sdk.net.utils;

/**
 * Hex MD5 used by the token, auto-login and report signatures.
 */
public class EncryptUtils {

    public static String md5(String s) {
        // An alias for MD5.getMD5String; both give identical strings.
        return MD5.getMD5String(s);
    }
}
