/*
 * Hashes UTF-8 text with SHA-1 or SHA-256 and returns the digest as lowercase hex.
 */
package com.fenvetix.library.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具，结果为小写十六进制
 */
public class Digest {

    /**
     * SHA-1 摘要
     */
    public static String hash(String text) {
        return digest("SHA-1", text);
    }

    /**
     * SHA-256 摘要
     */
    public static String sha256(String text) {
        return digest("SHA-256", text);
    }

    /**
     * Each byte gives two hex digits, so SHA-1 yields 40 characters and SHA-256 yields 64; a null
     * text throws NullPointerException from getBytes.
     */
    private static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // %02x pads small values, e.g. byte 0x0a becomes 0a, and a negative byte such as
                // -1 prints as ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both algorithms are required on every Java platform, so this is rethrown unchecked
            // to spare callers a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
