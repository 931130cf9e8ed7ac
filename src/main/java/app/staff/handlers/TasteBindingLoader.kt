/*
 * Opens a multi-choice dialog for binding taste groups to a dish. The taste templates are cached
 * on the activity and fetched only while that cache is empty. The dish's current bindings
 * pre-check the matching entries, and the save listener reads the same checked array.
 */
package app.staff.handlers

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.ui.SimpleListActivity

/**
 * 菜品口味绑定对话框：加载口味模板 → 加载当前绑定 → 多选对话框 → 保存。
 */
class TasteBindingLoader(
    private val activity: SimpleListActivity,
    private val dish: AdminDish
) {

    suspend fun load() {
        try {
            // An empty result leaves the cache empty, so the next call fetches again.
            if (activity.tasteGroups.isEmpty()) activity.tasteGroups = activity.unwrapResponse(
                activity.api.listTasteGroups(activity.prefs.restaurantId),
                "口味模板"
            )
            if (activity.tasteGroups.isEmpty()) {
                activity.showError("暂无口味模板，请先新增口味组")
                return
            }

            val bound = activity.unwrapResponse(activity.api.listDishTasteGroupIds(dish.id), "菜品口味绑定").toHashSet()
            // Index i of this array matches taste group i, which matches the dialog's item order.
            val checked = activity.tasteGroups.map { bound.contains(it.id) }.toBooleanArray()
            val names = activity.tasteGroups.map { it.name ?: "未命名口味组" }
            MaterialAlertDialogBuilder(activity).apply {
                setTitle("${dish.name} · 口味绑定")
                // Writes into the same array object that the save listener holds, so Save sees the
                // final choices.
                setMultiChoiceItems(names.toTypedArray(), checked) { _, which, isChecked ->
                    checked[which] = isChecked
                }
                setNegativeButton("取消", null)
                setPositiveButton("保存", DialogPositiveClickListener(activity, dish, checked, 2))
            }.show()
        } catch (e: Exception) {
            activity.showError("口味绑定加载失败：${e.message ?: "网络异常"}")
        }
    }
}
