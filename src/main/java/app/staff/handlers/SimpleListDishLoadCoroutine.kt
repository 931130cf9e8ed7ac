/*
 * Fetches the restaurant's dishes and offers them in a picker dialog handled by
 * DialogClickListener; an empty list or a failed fetch shows an error instead.
 */
package app.staff.handlers

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.ui.SimpleListActivity

class SimpleListDishLoadCoroutine(private val activity: SimpleListActivity) {
    suspend fun run() {
        try {
            val dishes = activity.unwrapResponse(activity.api.listAdminDishes(activity.prefs.restaurantId), "菜品") as List<AdminDish>
            // Returning early keeps an empty dialog from being shown.
            if (dishes.isEmpty()) {
                activity.showError("暂无菜品，请先在菜品管理中新增菜品")
                return
            }
            // Names keep list order, so a clicked index maps back to the same position in dishes.
            val labels = dishes.map { it.name }.toTypedArray() as Array<CharSequence>
            // Dialog listing dish names; the title is written straight into the builder's params
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle("选择要绑定口味的菜品")
            builder.setItems(labels, DialogClickListener(dishes, 4, activity))
            builder.setNegativeButton("取消", null)
            builder.show()
        } catch (e: Exception) {
            activity.showError("菜品加载失败：${e.message ?: "网络异常"}")
        }
    }
}
