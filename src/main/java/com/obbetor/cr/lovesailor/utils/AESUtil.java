package com.obbetor.cr.lovesailor.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the question text kept in the local question bank (TasksDao): AES-128/CBC with the app's
 * fixed key, written as Base64. decode(encode(s)) gives s back; null stays null.
 */
public class AESUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "lovesailor.qbank".getBytes(UTF_8);
    private static final byte[] IV = "hongtu.question.".getBytes(UTF_8);

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        byte[] out = run(Cipher.ENCRYPT_MODE, text.getBytes(UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        byte[] out = run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP));
        return new String(out, UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
