/*
 * Submits the category IDs in the list's current order as one reorder request, toasts the result,
 * and reloads data in every case.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminCategory
import com.restaurant.os.staff.ui.AdminMenuActivity

/**
 * 从当前内存列表抽取 ID 后整组提交。
 */
suspend fun AdminMenuActivity.sortCategories(categories: ArrayList<AdminCategory>) {
    try {
        val result = api.reorderCategories(prefs.restaurantId, categories.map { it.id })
        val payload = result.body()
        if (result.isSuccessful && payload?.code == 0) {
            showToast("分类顺序已更新")
        } else {
            throw IllegalStateException(payload?.message ?: "排序失败")
        }
    } catch (exception: Exception) {
        showToast("分类排序失败：" + (exception.message ?: "网络异常"))
    } finally {
        // Reloading in finally restores the server's order after a rejected request.
        loadData()
    }
}
