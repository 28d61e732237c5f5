package net.allavia.easyprojects.utils.encryption;

import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import net.allavia.easyprojects.app.EPApplication;

/**
 * Encrypts the stored password with an RSA key pair kept in the Android key store. Where there is
 * no such store (old devices, Robolectric) it has no key: getSigningKey returns null and the
 * callers use Crypto instead.
 */
public final class KeyStoreHelper {

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String ALIAS = "easyprojects_password_key";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private KeyStoreHelper() {
    }

    /**
     * True when the key store already holds the key, i.e. a password stored before was encrypted
     * with it.
     */
    public static boolean isSigningKey() {
        try {
            return getKeyStore().containsAlias(ALIAS);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates the key pair unless it exists. Does nothing where there is no key store.
     */
    public static void createKeys() {
        try {
            if (getKeyStore().containsAlias(ALIAS)) return;

            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                generator.initialize(new KeyGenParameterSpec.Builder(ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build());
            } else {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 30);
                generator.initialize(new KeyPairGeneratorSpec.Builder(EPApplication.getInstance())
                        .setAlias(ALIAS)
                        .setSubject(new X500Principal("CN=" + ALIAS))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build());
            }
            generator.generateKeyPair();
        } catch (Exception e) {
        }
    }

    /**
     * The key pair entry, or null when the key store or the key is missing.
     */
    public static KeyStore.PrivateKeyEntry getSigningKey() {
        try {
            KeyStore.Entry entry = getKeyStore().getEntry(ALIAS, null);
            return entry instanceof KeyStore.PrivateKeyEntry ? (KeyStore.PrivateKeyEntry) entry : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * encrypt and decrypt need the key: call them only when getSigningKey is not null.
     */
    public static String encrypt(String plainText) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getSigningKey().getCertificate().getPublicKey());
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String encryptedText) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getSigningKey().getPrivateKey());
        return new String(cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static KeyStore getKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null);
        return keyStore;
    }
}
