/*
 * Hashes text as MD5 over its UTF-8 bytes and returns the digest as lower-case hex.
 */
package com.torvoro.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UtilStr {

    /**
     * @return the MD5 digest of the text as lower-case hex
     */
    public static String getEncryptPassword(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking each byte to 0..255 keeps negative bytes to two hex digits, so the 16 digest
            // bytes give 32 characters.
            for (byte b : digest) sb.append(String.format("%02x", b & 0xFF));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
