/*
 * Creates a category when none is given, else updates it by id, then toasts the outcome and always
 * reloads the activity's data.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminCategory
import com.restaurant.os.staff.model.AdminCategoryRequest
import com.restaurant.os.staff.ui.AdminMenuActivity

class CategorySaveTask(
    private val name: String,
    private val category: AdminCategory?,
    private val activity: AdminMenuActivity
) {
    suspend fun save() {
        try {
            // New categories take the current category count as sort order, so with 3 categories
            // loaded the new one gets 3.
            val request = AdminCategoryRequest(name, category?.sortOrder ?: activity.categories.size)
            val result = if (category == null)
                activity.api.createAdminCategory(activity.prefs.restaurantId, request)
            else
                activity.api.updateAdminCategory(category.id, request)
            // A missing body or a nonzero code also counts as failure, and its message goes to the
            // catch block's toast.
            if (!result.isSuccessful || result.body()?.code != 0) throw IllegalStateException(result.body()?.message ?: "保存失败")
            activity.showToast(if (category == null) "分类已新增" else "分类已保存")
        } catch (ex: Exception) {
            activity.showToast("分类保存失败：${ex.message ?: "网络异常"}")
        } finally { activity.loadData() }
    }
}
