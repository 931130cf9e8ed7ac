/*
 * Loads admin orders for the host fragment's date range, status filter and keyword, then refreshes
 * its adapter, counters, footer and empty state. A failed call, a non-zero code or null data goes
 * to showError with the server message or a fallback, and any exception goes there with the
 * exception message.
 */
package app.staff.handlers

import android.view.View
import app.support.CollectionUtils

internal suspend fun orderLoadCoroutine(host: OrderCenterFragment) {
    try {
        // The last two arguments are fixed at 0 and 20, and the footer figures below are computed
        // only from the items this call returns.
        val result = host.api.listAdminOrders(
            host.prefs.restaurantId,
            host.startDate,
            host.endDate,
            host.statusFilter,
            host.keyword,
            0,
            20
        )
        val response = result.body()
        if (result.isSuccessful && response != null && response.code == 0 && response.data != null) {
            val data = response.data!!
            val items = data.items

            // 更新统计数据
            if (host.statusFilter == null) {
                // 全部 tab: 保存真实总数和各状态数量
                host.totalCount = data.total
                // Total and status counts are refreshed only on the unfiltered tab, so a filtered
                // tab keeps the last values from that tab and statusLine shows that total.
                host.statusCounts = CollectionUtils.countByStatus(IndexedItems(items, 0))
            }

            // 更新列表
            val adapter = host.adapter
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()

            host.binding!!.statusLine.text = host.totalCount.toString()
            host.binding!!.footerHint.text = items.size.toString()
            // The items' totalAmount values are summed and shown with no decimals, for example
            // 12.4 + 30.0 gives "¥42".
            host.binding!!.footerTotal.text = String.format(
                "¥%.0f",
                items.sumOf { it.totalAmount }
            )
            // 更新空状态
            host.binding!!.recycler.setVisibility(if (items.isEmpty()) View.GONE else View.VISIBLE)
            // An empty list hides the recycler and shows errorText in its place.
            host.binding!!.errorText.setVisibility(if (items.isEmpty()) View.VISIBLE else View.GONE)
            host.updateCounts()
        } else {
            OrderCenterFragment.showError(
                host,
                response?.message ?: "订单加载失败"
            )
        }
    } catch (e: Exception) {
        OrderCenterFragment.showError(host, "网络错误：" + e.message)
    } finally {
        // Stops the spinner on every path; binding can be null here, and the reset is then skipped.
        host.binding?.refresh?.isRefreshing = false
    }
}
