package com.telrovik.overtime.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The password encoder every login and register screen uses (the server keeps what it is sent), and
 * the request signatures of the NetEase SMS and one-tap login services.
 */
public class CryptoUtil {

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password as sent and stored: its MD5, in hex. */
    public static String encrypt(String password) {
        return hex("MD5", password);
    }

    public static String encryptPassword(String password) {
        return encrypt(password);
    }

    /** NetEase IM's CheckSum: SHA1 of app secret, nonce and time. */
    public static String sign(String appSecret, String nonce, String curTime) {
        return hex("SHA-1", appSecret + nonce + curTime);
    }

    /** NetEase Yidun's signature: MD5 of the parameters sorted by name (name then value), then the key. */
    public static String sign(String secretKey, Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append(e.getValue());
        }
        return hex("MD5", text.append(secretKey).toString());
    }
}
