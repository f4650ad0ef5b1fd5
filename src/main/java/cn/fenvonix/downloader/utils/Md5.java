/*
 * Computes the lowercase hex MD5 of a string's UTF-8 bytes.
 */
package cn.fenvonix.downloader.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 工具
 */
public class Md5 {
    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制；null 时返回 ""。
     */
    public static String MD5(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, and %02x keeps the leading zero, so
                // byte 0x0a gives "0a" and the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A digest failure returns the same result as null input, so callers cannot tell the
            // two apart.
            e.printStackTrace();
            return "";
        }
    }
}
