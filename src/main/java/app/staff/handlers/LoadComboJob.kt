/*
 * Loads the full detail for the chosen combo and passes it to ComboEditLoader in a new coroutine,
 * or shows an error if it fails.
 */
package app.staff.handlers

import androidx.lifecycle.lifecycleScope
import com.restaurant.os.staff.model.Combo
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlinx.coroutines.launch

class LoadComboJob(private val activity: SimpleListActivity, private val combo: Combo) {

    suspend fun run() {
        try {
            val detail = activity.unwrapResponse(activity.api.getAdminCombo(combo.id), "套餐详情")
            activity.lifecycleScope.launch { ComboEditLoader(activity, detail).run() }
        } catch (error: Exception) {
            activity.showError("套餐详情加载失败：${error.message ?: "网络异常"}")
        } finally {
            // The refresh spinner stops after success and failure alike.
            activity.binding.refreshLayout.isRefreshing = false
        }
    }
}
