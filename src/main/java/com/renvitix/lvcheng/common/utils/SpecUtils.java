/*
 * Encrypts and decrypts strings with triple DES in ECB mode with PKCS5 padding, carrying the
 * ciphertext as Base64 text. Both directions build a new Cipher from KEY on each call through
 * cipher, so a change to KEY applies from the next call. Any failure is logged and gives null.
 */
package com.renvitix.lvcheng.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Describe:接口数据3DES加解密 (DESede/ECB/PKCS5Padding, Base64)
 * The key is one setting, read by the app and the server alike (system property lvcheng.desKey).
 */
public class SpecUtils {
    /**
     * Read once when the class loads: the lvcheng.desKey system property if set, otherwise the
     * built-in value.
     */
    public static String KEY = System.getProperty("lvcheng.desKey", "lvcheng2017renvitix3des!");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encryptThreeDESECB(String src) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(src.getBytes(UTF8));
            // NO_WRAP keeps the Base64 output on one line with no newlines.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("SpecUtils", e.toString());
            return null;
        }
    }

    public static String decryptThreeDESECB(Object src) {
        if (src == null) {
            return null;
        }
        try {
            // Any object is accepted; its toString text is what gets decoded.
            byte[] in = Base64.decode(src.toString(), Base64.DEFAULT);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), UTF8);
        } catch (Exception e) {
            LogUtil.e("SpecUtils", e.toString());
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the UTF-8 key and throws if there are fewer.
        DESedeKeySpec spec = new DESedeKeySpec(KEY.getBytes(UTF8));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // ECB mode takes no IV, so init needs only the mode and key.
        cipher.init(mode, SecretKeyFactory.getInstance("desede").generateSecret(spec));
        return cipher;
    }
}
