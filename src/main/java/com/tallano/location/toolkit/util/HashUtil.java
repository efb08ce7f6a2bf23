package com.tallano.location.toolkit.util;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static String getMD5(String origin) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(origin.getBytes(Charset.defaultCharset()));
            byte[] bytes = md5.digest();
            BigInteger bInt = new BigInteger(1, bytes);
            return bInt.toString(16);
        } catch (NoSuchAlgorithmException ignored) {
            return "";
        }
    }

}
