/*
 * Sets every dish in the activity's loaded list available or unavailable in one request, reports
 * the result in a toast, then always re-enables the manage button and reloads the data.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.BulkDishAvailabilityRequest
import com.restaurant.os.staff.ui.AdminMenuActivity

class BulkSetDishAvailabilityTask(private val activity: AdminMenuActivity, private val available: Boolean) {
    suspend fun run() {
        try {
            activity.api.updateDishAvailabilityBulk(activity.prefs.restaurantId, BulkDishAvailabilityRequest(activity.dishes.map { it.id }, available)).let { response ->
                val body = response.body()
                if (!response.isSuccessful || body?.code != 0) throw IllegalStateException(body?.message ?: "批量操作失败")
                val data = body?.data
                val action = if (available) "上架" else "下架"
                // Falls back to the local dish count when the server leaves out the updated count.
                val count = data?.updated ?: activity.dishes.size
                // The suffix appears only when enabling and zeroPrice is above 0; disabling, or a
                // zeroPrice of 0, gives an empty string.
                val zeroMsg = data?.zeroPrice?.takeIf { available && it > 0 }?.let { "，含 $it 道零元菜" } ?: ""
                activity.showToast("已$action $count 道菜$zeroMsg")
            }
        } catch (e: Exception) { activity.showToast("批量操作失败：${e.message ?: "网络异常"}") }
        finally { activity.binding.manageButton.isEnabled = true; activity.loadData() }
    }
}
