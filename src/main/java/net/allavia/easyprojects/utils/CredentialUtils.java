/*
 * Supplies the saved login, decrypted password and base URL as one Credential, built on the first
 * successful call and cached in a lazily created singleton. The password is decrypted with the key
 * store key when one is available, and otherwise with Crypto using the login. A password still in
 * the Crypto form is rewritten with key store encryption once a key exists. clean drops the
 * singleton, so the next instance reads preferences again.
 */
package net.allavia.easyprojects.utils;

import android.text.TextUtils;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.model.Credential;
import net.allavia.easyprojects.utils.encryption.Crypto;
import net.allavia.easyprojects.utils.encryption.KeyStoreHelper;

public class CredentialUtils {

    private volatile static CredentialUtils instance;
    private Credential credential;

    private CredentialUtils() {}

    public static CredentialUtils getInstance() {
        if (instance == null) {
            synchronized (CredentialUtils.class) {
                if (instance == null) {
                    instance = new CredentialUtils();
                }
            }
        }
        return instance;
    }

    public Credential getCredential() {
        if (credential == null) {
            String cleanLogin = EPApplication.getInstance().getAppPreferences().getString("login", "");
            String encryptedPassword = EPApplication.getInstance().getAppPreferences().getString("password", "");
            String baseUrl = UrlUtil.getValidBaseUrl();
            String decryptedPassword;

            // Any missing part leaves credential null, and because null is not cached, the
            // preferences are read again on the next call.
            if (TextUtils.isEmpty(cleanLogin) || TextUtils.isEmpty(encryptedPassword) || TextUtils.isEmpty(baseUrl)) {
                credential = null;
            } else {
                try {
                    if(KeyStoreHelper.isSigningKey()) {
                        KeyStoreHelper.createKeys();
                        if(KeyStoreHelper.getSigningKey() != null){
                            decryptedPassword = KeyStoreHelper.decrypt(encryptedPassword);
                        } else {
                            decryptedPassword = Crypto.decrypt(encryptedPassword, cleanLogin);
                        }
                    } else {
                        // createKeys runs before the check, so a key created here makes the
                        // migration below happen on this same call.
                        KeyStoreHelper.createKeys();
                        if(KeyStoreHelper.getSigningKey() != null){
                            // migrate the stored password to the key store encryption
                            decryptedPassword = Crypto.decrypt(encryptedPassword, cleanLogin);
                            EPApplication.getInstance().getAppPreferences().put("password", KeyStoreHelper.encrypt(decryptedPassword));
                        } else {
                            decryptedPassword = Crypto.decrypt(encryptedPassword, cleanLogin);
                        }
                    }

                    credential = new Credential(cleanLogin, decryptedPassword, baseUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return credential;
    }

    public static void clean() {
        instance = null;
    }
}
