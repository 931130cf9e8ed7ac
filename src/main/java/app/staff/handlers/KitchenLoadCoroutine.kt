package app.staff.handlers

import android.view.View
import android.widget.Toast
import com.restaurant.os.staff.ui.KitchenActivity

internal suspend fun kitchenLoadCoroutine(activity: KitchenActivity) {
    androidx.lifecycle.L_2.e(activity) {
        activity.api.kitchenOrders(
            activity.store,
            activity.status
        ).collect { result ->
            activity.binding.swipeRefresh.isRefreshing = false
            // The spinner stops before the success check, so a failed load also ends it and keeps
            // the previous list.
            if (!result.isSuccess) {
                Toast.makeText(activity, result.error ?: "保存失败", Toast.LENGTH_SHORT).show()
                return@collect
            }
            // A successful result with null data is shown as an empty list, with the empty view.
            val items = result.data ?: emptyList()
            activity.adapter.submitList(items)
            activity.binding.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            activity.binding.recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
