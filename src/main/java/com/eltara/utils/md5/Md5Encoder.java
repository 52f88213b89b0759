/*
 * Computes the MD5 of a string's bytes and returns it as 32 uppercase hex characters. The
 * MessageDigest is made on first use and kept in the instance, so one encoder must not be used by
 * several threads at once; Md5EncoderHolder gives each thread its own.
 */
package com.eltara.utils.md5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具类
 * <p>
 * 线程不安全
 */
public class Md5Encoder {

    private MessageDigest digest = null;

    /**
     * 十六进制数字资源
     */
    private char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private MessageDigest getDigest() {
        if (digest == null) {
            try {
                digest = MessageDigest
                        .getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return digest;
    }

    public String encode(String data) {
        try {
            // getBytes uses the platform default charset, so non-ASCII input hashes in that
            // encoding.
            getDigest().update(data.getBytes());

            // digest() also resets the MessageDigest, which lets the cached instance start clean
            // on the next call.
            byte[] md = getDigest().digest();
            char str[] = new char[md.length * 2];
            int k = 0;
            for (byte digestByte : md) {
                // Each byte gives two characters, high nibble first: 0x3F gives 3 then F; the
                // shift and the 0xf mask keep negative bytes in 0 to 15.
                str[k++] = HEX_DIGITS[digestByte >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[digestByte & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null comes back when hashing fails, including when data is null or MD5 could not be
        // created.
        return null;
    }
}
