package app.staff.handlers

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.restaurant.os.staff.ui.StaffActivity

suspend fun StaffActivity.loadOrderList() {
    try {
        // Load failures are caught here and show a tap-to-retry message, and the outer finally
        // stops the refresh spinner even if that handling throws.
        try {
            val response = api.listReadyItems(prefs.restaurantId)
            val body = response.body()
            if (!response.isSuccessful || body == null || body.code != 0 || body.data == null) {
                throw IllegalStateException(body?.message ?: "出餐任务接口异常")
            }
            val orders = body.data
            StaffActivity.applyReadyItems(this, orders)
            // Dispatch only the changes between the shown items and the new ones
            submitListDiff(readyAdapter, readyAdapter.item, orders) { oldItem, newItem -> oldItem.orderItemId == newItem.orderItemId }
            // The message is blank when there are orders, and the empty state is shown only when
            // the list is empty.
            StaffActivity.showSecondaryStatus(this,
                if (orders.isEmpty()) "暂无待上菜或饮料任务" else "",
                orders.isEmpty()
            )
        } catch (error: Exception) {
            StaffActivity.showSecondaryStatus(this, "出餐任务加载失败 · 点击重试", true)
        }
    } finally {
        binding.swipeRefresh.isRefreshing = false
    }
}

/** Puts [newItems] into the adapter's row list [items] and dispatches only the rows that changed. */
@Suppress("UNCHECKED_CAST")
fun <T> submitListDiff(adapter: RecyclerView.Adapter<*>, items: Any, newItems: List<T>, sameItem: (T, T) -> Boolean) {
    val rows = items as MutableList<T>
    val old = ArrayList(rows)
    rows.clear()
    rows.addAll(newItems)
    DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = old.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = sameItem(old[oldPosition], newItems[newPosition])
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == newItems[newPosition]
    }).dispatchUpdatesTo(adapter)
}
