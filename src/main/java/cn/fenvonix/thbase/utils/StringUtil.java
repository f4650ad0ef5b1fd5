/*
 * Formats each byte as two uppercase hex digits joined by colons; an empty array gives an empty
 * string.
 */
package cn.fenvonix.thbase.utils;

/**
 * 字符串工具
 */
public class StringUtil {
    /**
     * 字节转成冒号分隔的大写十六进制，如 "BF:41:13"
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
