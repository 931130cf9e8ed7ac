package app.client

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * The app's settings and session: plain values in "staff_prefs", the session token and the
 * remembered password encrypted with the device keystore through [SecureStorage].
 */
class PreferenceStore(context: Context) {
    private val appContext: Context = context.applicationContext
    @JvmField val preferences: SharedPreferences = appContext.getSharedPreferences("staff_prefs", Context.MODE_PRIVATE)
    /** Holds the remembered password (file staff_secure_login). */
    @JvmField val secureStorage = SecureStorage(appContext, 0)
    /** Holds the session token (file staff_secure). */
    @JvmField val tokenStore = SecureStorage(appContext, 1)

    val baseUrl: String get() = preferences.getString("base_url", null) ?: ""
    /** The session token; a ciphertext that no longer decrypts is dropped. */
    val authToken: String?
        get() {
            val ciphertext = tokenStore.prefs.getString("token_ciphertext", null) ?: return null
            val iv = tokenStore.prefs.getString("token_iv", null) ?: return null
            return try {
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(Cipher.DECRYPT_MODE, SecureStorage.sessionKey(), GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)))
                String(cipher.doFinal(Base64.decode(ciphertext, Base64.NO_WRAP)), Charsets.UTF_8)
            } catch (e: Exception) {
                tokenStore.clearToken()
                null
            }
        }
    val role: String? get() = preferences.getString("role", null)
    val restaurantId: Long get() = preferences.getLong("restaurant_id", 0L)
    val stationId: Long? get() = if (preferences.contains("station_id")) preferences.getLong("station_id", 0L) else null
    val allowedMenus: Set<String> get() = preferences.getStringSet("allowed_menus", null).orEmpty()
    val modules: Set<String> get() = preferences.getStringSet("modules", null).orEmpty()
    val loginMessage: String? get() = preferences.getString("login_message", null)
    val voicePhrase: String get() = preferences.getString("voice_message", null) ?: "来菜啦"
    val deviceClass: DeviceClass
        get() = DeviceClass.entries.firstOrNull { it.name == preferences.getString("layout_preference", null) } ?: DeviceClass.AUTO

    fun saveRestaurantId(id: Long) = preferences.edit().putLong("restaurant_id", id).apply()

    fun saveStationId(id: Long?) {
        if (id == null) preferences.edit().remove("station_id").apply() else preferences.edit().putLong("station_id", id).apply()
    }

    fun saveUsername(username: String) = preferences.edit().putString("remembered_username", username).apply()

    fun saveAllowedMenus(keys: Set<String>) = preferences.edit().putStringSet("allowed_menus", keys).apply()

    fun saveModules(modules: Set<String>) = preferences.edit().putStringSet("modules", modules).apply()

    fun setLoginMessage(message: String?) = preferences.edit().putString("login_message", message).apply()

    /** Keeps the password encrypted with the login key; null forgets it. */
    fun savePassword(password: String?) {
        if (password == null) {
            secureStorage.clearPassword()
            return
        }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecureStorage.loginKey())
        val ciphertext = cipher.doFinal(password.toByteArray(Charsets.UTF_8))
        secureStorage.prefs.edit().putString("password_ciphertext", Base64.encodeToString(ciphertext, Base64.NO_WRAP))
            .putString("password_iv", Base64.encodeToString(cipher.iv, Base64.NO_WRAP)).apply()
    }

    /** Forgets the session: token, role, ids and menus. Server address, username and settings stay. */
    fun clearSession() {
        tokenStore.clearToken()
        preferences.edit().remove("token").remove("role").remove("real_name").remove("restaurant_id")
            .remove("station_id").remove("allowed_menus").remove("modules").apply()
    }

    /** Ends the session with [message] for the login screen, which opens in a new task. */
    fun logout(message: String?) {
        setLoginMessage(message)
        clearSession()
        appContext.startActivity(Intent().setClassName(appContext, "com.restaurant.os.staff.ui.LoginActivity")
            .putExtra("session_expired", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
