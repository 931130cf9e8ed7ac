/*
 * Changes a dish's availability by rebuilding its update request with 1 for available or 0
 * otherwise and sending it; only failures get a toast, and the list reloads in every case.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.ui.AdminMenuActivity

internal suspend fun toggleDishAvailabilityJob(item: AdminDish, available: Boolean, activity: AdminMenuActivity) {
    try {
        val req = AdminMenuActivity.toDishRequest(activity, item, if (available) 1 else 0, 0, 4)
        val result = activity.api.updateAdminDish(item.id, req)
        if (!result.isSuccessful || result.body()?.code != 0) {
            activity.showToast(result.body()?.message ?: "上下架失败")
        }
    } catch (e: Exception) {
        activity.showToast("上下架失败: ${e.message ?: "网络异常"}")
    } finally {
        activity.loadData()
    }
}
