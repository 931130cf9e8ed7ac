/*
 * Decides where a user goes after login, using the role stored in prefs. Kitchen and chef roles
 * are checked by listing the restaurant's stations. Other roles fetch their own menu, whose keys
 * are stored in prefs. On success AppRuntime.started is reset and the activity routes by role. A
 * blank role, a failed check or any exception clears the session with a message.
 */
package app.staff.handlers

import app.client.ApiFactory
import app.client.AppRuntime
import com.restaurant.os.staff.model.ApiResponse
import com.restaurant.os.staff.ui.LoginActivity

class LoginFlow(private val activity: LoginActivity) {
    suspend fun run() {
        try {
            handleRole()
        } catch (e: Exception) {
            LoginActivity.onSessionCleared(activity, "无法获取账号信息，请重新登录")
        } finally {
            // The loading state is turned off only while the activity is neither finishing nor
            // destroyed.
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.setLoading(false)
            }
        }
    }

    private suspend fun handleRole() {
        val prefs = activity.prefs
        val role = prefs.role
        if (role.isNullOrBlank()) {
            LoginActivity.onSessionCleared(activity, "无法获取账号信息，请重新登录")
            return
        }
        val api = ApiFactory.create(prefs)
        when (role) {
            "KITCHEN", "CHEF" -> {
                val stationResult = api.listRestaurantStations(prefs.restaurantId)
                // Success needs a 2xx response, code 0 and non-null data; for example, code 0 with
                // null data still clears the session.
                if (stationResult.isSuccessful && stationResult.body()?.code == 0 && stationResult.body()?.data != null) {
                    AppRuntime.started.set(false)
                    LoginActivity.routeByRole(activity, role)
                } else {
                    LoginActivity.onSessionCleared(activity, messageOf(stationResult.body()))
                }
            }

            else -> {
                val menuResult = api.getMyMenu()
                val body = menuResult.body()
                if (menuResult.isSuccessful && body?.code == 0 && body.data != null) {
                    // The allowed menu keys are saved before routing.
                    prefs.saveAllowedMenus(body.data.toSet())
                    AppRuntime.started.set(false)
                    LoginActivity.routeByRole(activity, role)
                } else {
                    LoginActivity.onSessionCleared(activity, messageOf(body))
                }
            }
        }
    }

    /**
     * A missing body, a null message or a blank one such as "  " falls back to the default text.
     */
    private fun messageOf(body: ApiResponse<*>?): String =
        body?.message?.takeIf { !it.isNullOrBlank() } ?: "无法获取账号信息，请重新登录"
}
