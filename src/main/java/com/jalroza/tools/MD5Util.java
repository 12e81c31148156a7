/*
 * Hex MD5 of a string's UTF-8 bytes. The 16-byte digest yields 32 characters, and a null input
 * throws NullPointerException from getBytes.
 */
package com.jalroza.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Util {

    /**
     * 返回32位小写十六进制的MD5值
     */
    public static String getMd5Value(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 0–255 before formatting: byte -1
                // prints ff and byte 10 prints 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
