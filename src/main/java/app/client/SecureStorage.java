/*
 * Stores a session token encrypted with AES-GCM under a key held in the Android Keystore. The
 * token goes into one of two SharedPreferences files, chosen by mode. saveToken encrypts the
 * token's UTF-8 bytes and writes the Base64 ciphertext and IV together; a null or blank token
 * removes the stored pair instead. sessionKey and loginKey each fetch a keystore key by its own
 * alias, or create it on first use. Crypto failures reach callers as undeclared checked exceptions
 * rather than being wrapped.
 */
package app.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class SecureStorage {
    public final SharedPreferences prefs;

    /**
     * Any mode other than 1 selects the login preferences file.
     */
    public SecureStorage(Context context, int mode) {
        switch (mode) {
            case 1:
                // Mode 1 selects a different preferences file than all other modes. Both files are
                // app-private.
                this.prefs = context.getSharedPreferences("staff_secure", Context.MODE_PRIVATE);
                break;
            default:
                this.prefs = context.getSharedPreferences("staff_secure_login", Context.MODE_PRIVATE);
                break;
        }
    }

    public void saveToken(String token) {
        try {
            // A null or blank token falls through to clearToken, so saving "" erases the stored
            // pair.
            if (token != null && !StringsKt.isBlank(token)) {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // The keystore picks a random IV, so it must be stored beside the ciphertext.
                cipher.init(Cipher.ENCRYPT_MODE, sessionKey());
                byte[] bytes = token.getBytes(Charsets.UTF_8);
                // With GCM, doFinal appends the authentication tag to the ciphertext it returns.
                byte[] ciphertext = cipher.doFinal(bytes);
                // Ciphertext and IV are written in one edit so they stay paired.
                this.prefs.edit().putString("token_ciphertext", Base64.encodeToString(ciphertext, Base64.NO_WRAP)).putString("token_iv", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP)).apply();
                return;
            }
            clearToken();
        } catch (Throwable th) {
            // Checked exceptions from the keystore or cipher reach the caller unchanged, although
            // this method declares none.
            throw rethrow(th);
        }
    }

    /**
     * Returns the key stored under the session alias. On the first call it generates a key there,
     * and later calls reuse it.
     */
    public static SecretKey sessionKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded with null before entries can be read.
        keyStore.load(null);
        Key key = keyStore.getKey("restaurant_os_staff_session_v1", null);
        // An entry under the alias that is not a SecretKey is treated like a missing one, and a
        // new key is generated.
        SecretKey secretKey = key instanceof SecretKey ? (SecretKey) key : null;
        if (secretKey != null) {
            return secretKey;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // The key both encrypts and decrypts. Randomized encryption forbids caller-supplied IVs.
        keyGenerator.init(new KeyGenParameterSpec.Builder("restaurant_os_staff_session_v1", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(true).build());
        return keyGenerator.generateKey();
    }

    /**
     * Same get-or-create as sessionKey under a separate alias, with checked exceptions rethrown
     * undeclared.
     */
    public static SecretKey loginKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Key key = keyStore.getKey("restaurant_os_staff_login_v1", null);
            SecretKey secretKey = key instanceof SecretKey ? (SecretKey) key : null;
            if (secretKey != null) {
                return secretKey;
            }
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder("restaurant_os_staff_login_v1", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(true).build());
            return keyGenerator.generateKey();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public void clearToken() {
        // Removes the ciphertext and its IV in one edit, so they stay paired.
        this.prefs.edit().remove("token_ciphertext").remove("token_iv").apply();
    }

    /** Wipes everything this store holds. */
    public void clear() {
        // Clears only this preferences file; keystore keys are left in place.
        this.prefs.edit().clear().apply();
    }

    public void clearPassword() {
        // Removes the password ciphertext and IV together.
        this.prefs.edit().remove("password_ciphertext").remove("password_iv").apply();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
