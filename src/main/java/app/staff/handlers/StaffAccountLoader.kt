/*
 * Fetches the account's module list, caches it in prefs and applies it; a rejected response logs
 * out, while a thrown error falls back to cached modules.
 */
package app.staff.handlers

import com.restaurant.os.staff.ui.StaffActivity
import kotlinx.coroutines.CancellationException

suspend fun StaffActivity.loadStaffAccount() {
    try {
        val response = api.getMyMenu()
        val body = response.body()
        if (response.isSuccessful && body != null && body.code == 0 && body.data != null) {
            val loadedModules = (body.data as List<String>).toSet()
            prefs.saveModules(loadedModules)
            modules = loadedModules
        } else {
            prefs.logout(body?.message?.takeIf { it.isNotBlank() } ?: "无法获取账号信息，请重新登录")
            // Returns before applyModules, so nothing is applied after logout.
            return
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not swallowed by the general catch below.
        throw e
    } catch (error: Exception) {
        // Fall back to the cached modules, or the default ones when none are cached
        modules = prefs.modules.ifEmpty { setOf("staff", "settings") }
    }
    applyModules(modules)
}
