/*
 * Loads the ready items for the restaurant, updates the list and the empty state, and stops the
 * swipe-refresh spinner whether the load succeeded or failed.
 */
package app.staff.handlers

import app.staff.util.submitListDiff
import com.restaurant.os.staff.ui.StaffActivity

suspend fun StaffActivity.loadOrderList() {
    try {
        try {
            val response = api.listReadyItems(prefs.restaurantId)
            val body = response.body()
            // An HTTP failure, a nonzero code, or a null body or data are all treated as errors.
            if (!response.isSuccessful || body == null || body.code != 0 || body.data == null) {
                throw IllegalStateException(body?.message ?: "出餐任务接口异常")
            }
            val orders = body.data
            updateReadyList(orders)
            // Dispatch only the changes between the shown items and the new ones
            submitListDiff(readyAdapter, readyAdapter.items, orders) { oldItem, newItem -> oldItem.orderItemId == newItem.orderItemId }
            showEmptyState(
                if (orders.isEmpty()) "暂无待上菜或饮料任务" else "",
                orders.isEmpty()
            )
        } catch (error: Exception) {
            // Any error, including the one thrown above, shows a retry prompt in the empty state.
            showEmptyState("出餐任务加载失败 · 点击重试", true)
        }
    } finally {
        binding.swipeRefresh.isRefreshing = false
    }
}
