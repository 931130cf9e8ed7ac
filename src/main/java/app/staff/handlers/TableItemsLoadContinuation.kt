/*
 * Loads the ordered items of the activity's table from the API and diffs them into the adapter by
 * orderItemId. It then updates the summary text and the empty view. Any exception is reported in a
 * toast with its message.
 */
package app.staff.handlers

import android.view.View
import android.widget.Toast
import com.restaurant.os.staff.ui.TableDetailActivity
import app.staff.util.submitListDiff

class TableItemsLoadContinuation(private val activity: TableDetailActivity) {
    suspend fun load() {
        try {
            val result = activity.api.listTableItems(activity.tableId)
            // A null body or null data counts as an empty list, which then shows the empty view.
            val data = result.body()?.data ?: emptyList()
            val adapter = activity.adapter
            submitListDiff(adapter, adapter.items, data) { a, b -> a.orderItemId == b.orderItemId }
            // items that are neither served nor cancelled still need handling
            val pending = data.count { item ->
                item.serveStatus != "SERVED" && item.serveStatus != "CANCELLED"
            }
            val binding = activity.binding
            // Shows either a no-dishes message or the total count with the pending count.
            binding.summaryText.text = if (data.isEmpty()) "当前暂无已点菜品" else "共 ${data.size} 项 · 待处理 $pending 项"
            binding.emptyView.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
        } catch (error: Exception) {
            Toast.makeText(activity, "桌台明细加载失败：" + error.message, Toast.LENGTH_SHORT).show()
        } finally {
            // Placed in finally so the refresh spinner stops after both success and failure.
            activity.binding.swipeRefresh.isRefreshing = false
        }
    }
}
