/*
 * Reloads staff tables, updates the counts and the filtered view, and stops the pull-to-refresh
 * spinner whether loading succeeded or failed.
 */
package app.staff.handlers

import com.restaurant.os.staff.ui.TablesActivity

suspend fun TablesActivity.loadTablesTask() {
    // 首屏 loading：仅当列表为空时显示
    if (adapter.tables.isEmpty()) {
        showEmptyState("正在加载桌台...", true)
    }

    try {
        val response = api.listStaffTables()
        val body = response.body()
        // A non-2xx status, a missing body, a nonzero code or null data all throw, which leads to
        // the retry message.
        if (!response.isSuccessful || body == null || body.code != 0 || body.data == null) {
            throw IllegalStateException(body?.message ?: "桌台接口异常")
        }

        tables = body.data
        updateCounts()
        // applyFilter also sets the empty state: no tables, or none matching the filter.
        applyFilter()
    } catch (error: Exception) {
        showEmptyState(
            "桌台加载失败\n${error.message ?: "请检查网络"}\n点击重试",
            true
        )
    } finally {
        binding.swipeRefresh.isRefreshing = false
    }
}
