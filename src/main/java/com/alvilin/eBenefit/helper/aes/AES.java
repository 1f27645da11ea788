package com.alvilin.eBenefit.helper.aes;

import android.util.Base64;

import com.alvilin.eBenefit.util.Cons;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 text cipher used for the values DBS keeps encrypted. The key of keySize bits is
 * derived from password and salt (PBKDF2-HMAC-SHA1); the IV is Cons.IV_AES (UTF-8, cut or
 * zero-padded to 16 bytes). encrypt gives Base64 (no line breaks); decrypt takes it back and gives
 * "" for text that is not such a value.
 */
public class AES {

    private static final int ITERATIONS = 1000;

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AES(String password, int keySize, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(),
                    salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, keySize);
            byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            key = new SecretKeySpec(raw, "AES");
            iv = new IvParameterSpec(Arrays.copyOf(Cons.IV_AES.getBytes(StandardCharsets.UTF_8), 16));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String plainText) {
        if (plainText == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] out = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String decrypt(String encryptedText) {
        if (encryptedText == null) return "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] in = Base64.decode(encryptedText, Base64.NO_WRAP);
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
