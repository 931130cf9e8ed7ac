/*
 * Saves an admin dish, creating it under the restaurant when dishId is null and updating it
 * otherwise, then reports the outcome by toast.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminDishRequest
import com.restaurant.os.staff.ui.AdminMenuActivity

internal suspend fun saveDishJob(
    dishId: Long?,
    activity: AdminMenuActivity,
    request: AdminDishRequest
) {
    try {
        val result = if (dishId == null) {
            activity.api.createAdminDish(activity.prefs.restaurantId, request)
        } else {
            activity.api.updateAdminDish(dishId, request)
        }
        // Success needs both a 2xx status and a body code of 0.
        if (result.isSuccessful && result.body()?.code == 0) {
            activity.showToast(if (dishId == null) "菜品已新增" else "菜品已保存")
        } else {
            activity.showToast(result.body()?.message ?: "保存失败")
        }
    } catch (e: Exception) {
        activity.showToast("保存失败: ${e.message ?: "网络异常"}")
    } finally {
        // Runs after success, refusal or exception alike.
        activity.loadData()
    }
}
