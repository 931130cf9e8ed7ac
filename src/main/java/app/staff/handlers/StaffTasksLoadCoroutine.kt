/*
 * Loads the restaurant's service calls, hands them to the activity and diffs them into callAdapter
 * by id, then shows an empty-state or retry status; the swipe-refresh spinner is stopped in every
 * case.
 */
package app.staff.handlers

import app.staff.util.submitListDiff
import com.restaurant.os.staff.ui.StaffActivity

class StaffTasksLoadCoroutine(private val activity: StaffActivity) {
    suspend fun run() {
        try {
            val response = activity.api.listServiceCalls(activity.prefs.restaurantId)
            val body = response.body()
            if (response.isSuccessful && body != null && body.code == 0 && body.data != null) {
                activity.showItems(body.data)
                submitListDiff(activity.callAdapter, activity.callAdapter.items, body.data) { a, b -> a.id == b.id }
                // An empty list gets a message; otherwise the status is cleared with an empty
                // string.
                activity.showStatus(if (body.data.isEmpty()) "暂无服务呼叫或结账请求" else "", body.data.isEmpty())
            } else {
                throw IllegalStateException(body?.message ?: "服务任务接口异常")
            }
        } catch (e: Exception) {
            activity.showStatus("服务任务加载失败 · 点击重试", true)
        } finally {
            activity.binding.swipeRefresh.isRefreshing = false
        }
    }
}
