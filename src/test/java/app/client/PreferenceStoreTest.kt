/*
 * Checks three things: the password is stored encrypted, not as plain text, and the token survives
 * into a new PreferenceStore. The stored ciphertext decrypts by hand with the keystore key.
 * Clearing the password and the session leaves neither behind.
 */
package app.client

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.AndroidKeyStoreStub

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    @Before
    fun keystore() = AndroidKeyStoreStub.install()

    @Test
    fun passwordAndTokenComeBackThroughTheKeystore() {
        val prefs = PreferenceStore(RuntimeEnvironment.getApplication())
        prefs.savePassword("s3cret")
        prefs.tokenStore.saveToken("token-123")
        val stored = prefs.secureStorage.prefs.getString("password_ciphertext", null)
        assertNotEquals("s3cret", stored)
        // A second PreferenceStore on the same application shows that the token persists beyond
        // the instance that saved it.
        val again = PreferenceStore(RuntimeEnvironment.getApplication())
        assertEquals("token-123", again.authToken)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val iv = Base64.decode(again.secureStorage.prefs.getString("password_iv", null), Base64.NO_WRAP)
        // AES-GCM with a 128-bit tag and the stored IV. IV and ciphertext are both Base64 without
        // line wraps, and a wrong key or altered bytes make doFinal throw.
        cipher.init(Cipher.DECRYPT_MODE, SecureStorage.loginKey(), GCMParameterSpec(128, iv))
        assertEquals("s3cret", String(cipher.doFinal(Base64.decode(stored, Base64.NO_WRAP))))

        // Saving null for the password must remove the stored ciphertext rather than encrypt
        // anything.
        again.savePassword(null)
        again.clearSession()
        assertNull(again.secureStorage.prefs.getString("password_ciphertext", null))
        assertNull(again.authToken)
    }
}
