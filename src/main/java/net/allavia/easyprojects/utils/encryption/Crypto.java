/*
 * Encrypts and decrypts strings with AES in CBC mode, under a key derived from a secret by PBKDF2.
 * encrypt draws a fresh 16-byte IV, puts it before the cipher text and Base64-encodes the whole
 * without line breaks. decrypt reads the first 16 decoded bytes back as the IV and the rest as
 * cipher text. Both get their key from getKey, so a value decrypts only with the secret it was
 * encrypted with.
 */
package net.allavia.easyprojects.utils.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based AES encryption, used where the Android key store has no key. The AES key is
 * derived from the secret (the login) with PBKDF2; the result is Base64 of IV followed by the
 * cipher text.
 */
public final class Crypto {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_DERIVATION = "PBKDF2WithHmacSHA1";
    private static final byte[] SALT = "net.allavia.easyprojects".getBytes(StandardCharsets.UTF_8);
    private static final int ITERATIONS = 1000;
    private static final int KEY_LENGTH = 256;
    private static final int IV_LENGTH = 16;

    private Crypto() {
    }

    /**
     * Each call uses a new IV, so the same text gives different output each time. For example, a
     * 5-byte text pads to one 16-byte block, which gives 32 bytes with the IV and 44 Base64
     * characters.
     */
    public static String encrypt(String plainText, String secret) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(secret), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String decrypt(String encryptedText, String secret) throws GeneralSecurityException {
        byte[] data = Base64.decode(encryptedText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The input must have the layout that encrypt produces: 16 IV bytes, then whole cipher
        // blocks.
        cipher.init(Cipher.DECRYPT_MODE, getKey(secret), new IvParameterSpec(data, 0, IV_LENGTH));
        byte[] decrypted = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static SecretKey getKey(String secret) throws GeneralSecurityException {
        // The derivation has no randomness, so the same secret always rebuilds the key that
        // encrypt used.
        PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), SALT, ITERATIONS, KEY_LENGTH);
        byte[] key = SecretKeyFactory.getInstance(KEY_DERIVATION).generateSecret(spec).getEncoded();
        return new SecretKeySpec(key, "AES");
    }
}
