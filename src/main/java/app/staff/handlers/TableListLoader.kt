/*
 * Fetches the staff table list into the fragment, then refreshes its status counts and filtered
 * view, or shows an error message on failure. The outer finally stops the swipe-refresh spinner on
 * both paths.
 */
package app.staff.handlers

class TableListLoader(private val fragment: TableListFragment) {
    suspend fun load() {
        // The loading message appears only when nothing is shown yet, so a refresh keeps the
        // current list visible.
        if (fragment.adapter.items.isEmpty()) {
            fragment.showEmptyMessage("正在加载桌台...", true)
        }
        try {
            try {
                val result = fragment.api.listStaffTables()
                val response = result.body()
                if (!result.isSuccessful || response == null || response.code != 0 || response.data == null) {
                    val message = response?.message ?: "桌台接口异常"
                    throw IllegalStateException(message)
                }
                val tables = response.data
                fragment.tables = tables
                fragment.updateStatusCounts()
                fragment.filterTables()
            } catch (exception: Exception) {
                fragment.showEmptyMessage(
                    "桌台加载失败\n" + (exception.message ?: "请检查网络") + "\n点击重试",
                    true
                )
            }
        } finally {
            fragment.binding?.swipeRefresh?.isRefreshing = false
        }
    }
}
