/*
 * Hashes the UTF-8 bytes and writes each byte as two hex digits; null input and any digest failure
 * also return an empty string.
 */
package cn.fenvonix.thbase.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 工具
 */
public class MD5 {
    /**
     * 32 位小写十六进制 MD5；空字符串返回 ""
     */
    public static String MD5(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8))) {
                // b & 0xff keeps a negative byte from printing sign-extended.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
