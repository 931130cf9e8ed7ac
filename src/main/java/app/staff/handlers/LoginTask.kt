/*
 * Logs in with the entered credentials and stores the token, role, name, restaurant and station
 * ids and the remembered credentials, then routes by role. A failure shows an error, and the
 * loading state is cleared afterwards.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.LoginRequest
import com.restaurant.os.staff.ui.LoginActivity
import app.client.ApiFactory
import app.client.AppRuntime

suspend fun LoginActivity.loginTask(
    username: String, password: String, rememberPassword: Boolean
) {
    try {
        val api = ApiFactory.create(prefs)
        val response = api.login(LoginRequest(username, password))
        val body = response.body()
        if (response.isSuccessful && body != null && body.code == 0 && body.data != null) {
            val loginData = body.data
            prefs.tokenStore.saveToken(loginData.token)
            // Clears any token under the plain preferences key, because the token itself is kept
            // through tokenStore.
            prefs.preferences.edit().remove("token").apply()
            prefs.preferences.edit().putString("role", loginData.role).apply()
            prefs.preferences.edit().putString("real_name", loginData.realName).apply()
            prefs.saveAllowedMenus(emptySet())
            // A restaurant id of zero or below falls back to 1, so 0 becomes 1 while 5 stays 5.
            prefs.saveRestaurantId(loginData.restaurantId.takeIf { it > 0L } ?: 1L)
            prefs.saveStationId(loginData.stationId)
            prefs.saveUsername(username)
            prefs.preferences.edit().putBoolean("remember_password", rememberPassword).apply()
            prefs.savePassword(if (rememberPassword) password else null)
            AppRuntime.started.set(false)
            routeByRole(loginData.role)
        } else {
            showError(body?.message ?: "登录失败")
        }
    } catch (error: Exception) {
        showError("网络错误: ${error.message}")
    } finally {
        // 仅当 Activity 仍存活时恢复 UI
        if (!isFinishing && !isDestroyed) {
            setLoading(false)
        }
    }
}
