/*
 * Returns the MD5 digest of a string as 32 lower-case hex digits.
 */
package com.renvitix.lvcheng.common.utils;

import java.security.MessageDigest;

/**
 * Describe:MD5加密类
 */
public class Md5Util {
    public static String getMd5(String info) {
        String md5s = "";
        String dest = "";
        // info must be non-null, because getBytes runs before the try. It uses the platform
        // default charset, so another party must encode the text the same way to get a matching
        // digest.
        byte[] btInput = info.getBytes();
        try {

            MessageDigest dm = MessageDigest.getInstance("MD5");

            dm.update(btInput);

            byte[] md = dm.digest();
            StringBuffer sb = new StringBuffer();
            for (byte element : md) {
                String  temp = Integer.toHexString(0xFF & element);
                // Pads one-digit bytes: 0x0A gives "a", which is written as "0a", keeping every
                // byte at two digits.
                if (temp.length() == 1) {
                    sb.append('0').append(temp);
                } else {
                    sb.append(temp);
                }
            }

            md5s = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dest = md5s.toString();
        return dest.toLowerCase();

    }
}
