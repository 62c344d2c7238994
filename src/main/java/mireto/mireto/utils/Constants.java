/*
 * Holds the current user id as shared global state, where 0 means signed out, and builds request
 * time and token strings from the clock.
 */
package mireto.mireto.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 全局常量：当前登录用户 id（0 表示未登录）与请求令牌
 */
public class Constants {
    //当前登录用户的 id，由 MyAppliction 在启动和登录连接时设置
    public static int ID = 0;

    //请求时间
    public static String getTime() {
        // Whole seconds since the epoch, for example 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    //请求令牌：时间的 MD5
    public static String getToken() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getTime().getBytes());
            // Signum 1 keeps the digest positive and %032x pads with leading zeros, so the result
            // is 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
