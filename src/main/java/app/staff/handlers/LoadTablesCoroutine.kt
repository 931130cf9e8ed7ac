/*
 * Reloads the admin tables for the restaurant into both the activity's list and the adapter's own
 * list. It then shows either the empty-state hint or an error message, and always stops the
 * swipe-refresh spinner.
 */
package app.staff.handlers

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.restaurant.os.staff.ui.AdminTablesActivity

suspend fun loadTables(activity: AdminTablesActivity) {
    val tables = activity.tables
    try {
        val response = activity.api.listAdminTables(activity.prefs.restaurantId)
        val body = response.body()
        val data = body?.data
        // The old rows are cleared only after a successful code-0 response that has data, so any
        // failure leaves the previous rows on screen.
        if (response.isSuccessful && body?.code == 0 && data != null) {
            tables.clear()
            tables.addAll(data)
            val adapter = activity.adapter
            adapter.all.clear(); adapter.all.addAll(data)
            adapter.notifyDataSetChanged()

            (activity.binding.stateText as TextView).text = "暂无桌台，点击右上角新增"
            (activity.binding.stateText as TextView).visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
        } else throw IllegalStateException(body?.message ?: "桌台接口异常")
    } catch (e: Exception) {
        (activity.binding.stateText as TextView).text = "桌台加载失败\n${e.message ?: "点击重试"}"
        (activity.binding.stateText as TextView).visibility = View.VISIBLE
    } finally {
        (activity.binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
    }
}
