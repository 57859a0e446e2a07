/*
 * Hashes with MessageDigest and builds the hex by hand, two digits for each byte.
 */
package com.jalnoren.game.sdk.net.utils;

import java.security.MessageDigest;

/**
 * MD5 of the UTF-8 bytes as 32 lower-case hex characters (request signatures).
 */
public class MD5 {

    public static String getMD5String(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Masking after the shift drops sign extension, e.g. byte -1 (0xff) gives "ff", so
                // leading zeros are kept.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always available, so this only wraps checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
