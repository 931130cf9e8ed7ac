package app.staff.handlers

import com.restaurant.os.staff.model.AdminCategory
import com.restaurant.os.staff.ui.AdminMenuActivity

class DeleteCategoryTask(private val activity: AdminMenuActivity, private val category: AdminCategory) {
    suspend fun run() {
        try {
            activity.api.deleteAdminCategory(category.id).let { response ->
                val body = response.body()
                // A nonzero body code is thrown so that the catch formats its message.
                if (!response.isSuccessful || body?.code != 0) throw IllegalStateException(body?.message ?: "删除失败")
                activity.showToast("分类已删除")
            }
        } catch (e: Exception) {
            activity.showToast("分类删除失败：${e.message ?: "网络异常"}")
        }
        finally { activity.loadData() }
    }
}
