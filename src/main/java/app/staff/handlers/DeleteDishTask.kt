package app.staff.handlers

import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.ui.AdminMenuActivity

class DeleteDishTask(private val activity: AdminMenuActivity, private val dish: AdminDish) {
    suspend fun run() {
        try {
            activity.api.deleteAdminDish(dish.id).let { response ->
                val body = response.body()
                // Rejections are shown directly rather than thrown, so they skip the catch's
                // prefix.
                if (!response.isSuccessful || body?.code != 0) {
                    activity.showToast(body?.message ?: "删除失败")
                } else {
                    activity.showToast("菜品已删除")
                }
            }
        } catch (e: Exception) { activity.showToast("删除失败: ${e.message ?: "网络异常"}") } finally { activity.loadData() }
    }
}
