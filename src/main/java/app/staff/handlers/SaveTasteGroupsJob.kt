/*
 * Saves which taste groups are bound to an admin dish, showing a toast on success and an error
 * message otherwise.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.model.DishTasteGroupsRequest
import com.restaurant.os.staff.ui.SimpleListActivity

internal suspend fun saveTasteGroupsJob(item: AdminDish, tasteGroups: ArrayList<Any>, activity: SimpleListActivity) {
    try {
        // Only Long entries of tasteGroups are sent and others are dropped, so the request holds
        // an empty list if none are Long.
        val result = activity.api.updateDishTasteGroups(item.id, DishTasteGroupsRequest(tasteGroups.filterIsInstance<Long>()))
        if (result.isSuccessful && result.body()?.code == 0) {
            activity.showToast("${item.name}的口味绑定已保存")
        } else {
            throw IllegalStateException(result.body()?.message ?: "保存失败")
        }
    } catch (e: Exception) {
        activity.showError("口味绑定保存失败：${e.message ?: "网络异常"}")
    }
}
