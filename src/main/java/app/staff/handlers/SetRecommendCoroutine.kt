/*
 * Sets or clears a dish's recommended flag through the admin dish update and toasts the result,
 * using the server message on failure.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.ui.AdminMenuActivity

internal suspend fun setRecommend(activity: AdminMenuActivity, dish: AdminDish, recommend: Int) {
    try {
        val req = AdminMenuActivity.toDishRequest(activity, dish, 0, recommend, 2)
        val response = activity.api.updateAdminDish(dish.id, req)
        val body = response.body()
        if (response.isSuccessful && body?.code == 0) {
            val msg = if (recommend == 1) "已设为推荐" else "已取消推荐"
            activity.showToast(msg)
        } else {
            activity.showToast(body?.message ?: "推荐设置失败")
        }
    } catch (e: Exception) {
        activity.showToast("推荐设置失败: ${e.message ?: "网络异常"}")
    } finally {
        // This runs in finally, so the list reloads after a success, a server error or an
        // exception alike.
        activity.loadData()
    }
}
