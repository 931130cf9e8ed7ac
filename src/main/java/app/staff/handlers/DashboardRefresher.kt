/*
 * Refreshes the staff dashboard by starting one background load for each data source whose key is
 * in the fragment's activeKeys, then writing each result into the fragment's views. The invoke
 * method first puts the sync label into a disabled loading state. It starts every requested load
 * before awaiting any of them, so they run concurrently in the caller's scope. It then awaits them
 * in a fixed order, and any failure sets a shared error flag. That flag, together with whether
 * anything was requested at all, decides the final sync label.
 */
package app.staff.handlers

import com.restaurant.os.staff.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class DashboardRefresher(private val fragment: TableGridFragment) {
    // Read again on every access; fails if the view is gone
    private val binding get() = fragment.binding!!

    /**
     * Each load yields a Result, so a failure updates no views and only marks the error flag; it
     * does not stop the other sections.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Show loading state
        binding.textSyncStatus.text = "正在同步经营数据..."
        binding.textSyncStatus.isEnabled = false
        binding.textSyncStatus.setTextColor(fragment.requireContext().getColor(R.color.staff_outline))

        // Set by any failed load; read only when the final sync label is chosen.
        var hasError = false

        val dailyDeferred = if ("dashboard" in fragment.activeKeys) {
            scope.async { fragment.loadDailyReport() }
        } else {
            null
        }
        // Table data is shared by several screens, so any of these keys triggers a single request.
        val tablesDeferred = if (fragment.activeKeys.any { it == "tables" || it == "staff" || it == "bar" || it == "dashboard" }) {
            scope.async {
                // A failed HTTP status, a nonzero body code or null data all become a failure,
                // using the server message when the body has one.
                runCatching {
                    val response = fragment.api.listStaffTables()
                    val body = response.body()
                    if (response.isSuccessful && body?.code == 0 && body.data != null) {
                        body.data!!
                    } else {
                        error(body?.message ?: "桌台数据异常")
                    }
                }
            }
        } else {
            null
        }
        val ordersDeferred = if (fragment.activeKeys.any { it == "orders" || it == "dashboard" }) {
            scope.async { fragment.fetchPendingOrders() }
        } else {
            null
        }
        val staffDeferred = if (fragment.activeKeys.any { it == "staff" || it == "dashboard" }) {
            scope.async { fragment.loadPendingSummary() }
        } else {
            null
        }
        val printDeferred = if ("print" in fragment.activeKeys) {
            scope.async { fragment.countFailedPrintTasks() }
        } else {
            null
        }
        val businessDayDeferred = if ("business-day" in fragment.activeKeys) {
            scope.async { fragment.loadOverview() }
        } else {
            null
        }

        // Only the awaits run in this fixed order, which matters for the staff-info text below.
        // The average ticket shows "--" when there are zero orders, so it never divides by zero;
        // 300 revenue over 4 orders shows ¥75.
        dailyDeferred?.await()?.onSuccess { report ->
            binding.textOrderCount.text = "${report.orderCount}"
            binding.textFinishedCount.text = "${report.finishedOrderCount}"
            binding.textRevenue.text = String.format("¥%.0f", report.totalRevenue)
            binding.textAvgTicket.text = if (report.orderCount > 0L) {
                String.format("¥%.0f", report.totalRevenue / report.orderCount)
            } else {
                "--"
            }
        }?.onFailure {
            hasError = true
        }

        tablesDeferred?.await()?.onSuccess { tables ->
            val occupied = tables.count { it.status == "OCCUPIED" }
            val idle = tables.count { it.status == "IDLE" }
            binding.textBusyCount.text = "$occupied"
            binding.textIdleCount.text = "$idle"
            val totalRevenue = tables.sumOf { it.totalAmount }
            // Staff info is written later by the staff step, so here this reads the value left by
            // the previous refresh, or "--" when it is blank.
            val staffInfo = binding.textStaffInfo.text.takeIf { !it.isNullOrBlank() } ?: "--"
            binding.textTableStats.text = String.format("在店消费 ¥%.0f · 服务/上菜 %s", totalRevenue, staffInfo)
        }?.onFailure {
            hasError = true
        }

        ordersDeferred?.await()?.onSuccess { ordersPage ->
            binding.textPendingOrdersTotal.text = "${ordersPage.total}"
            binding.textPendingOrders.text = "${ordersPage.total}"
        }?.onFailure {
            hasError = true
        }

        // After the table subtitle is set, this replaces everything from the staff label to the
        // end with the new count pair; if the label is absent, the subtitle stays unchanged.
        staffDeferred?.await()?.onSuccess { summary ->
            val staffInfo = "${summary.first}/${summary.second}"
            binding.textStaffInfo.text = staffInfo
            // Refresh the staff part of the stats row subtitle
            binding.textTableStats.text = binding.textTableStats.text.toString()
                .replace(Regex("服务/上菜 .*"), "服务/上菜 $staffInfo")
        }?.onFailure {
            hasError = true
        }

        printDeferred?.await()?.onSuccess { failed ->
            binding.textPrintFailed.text = "$failed"
            binding.textPendingPrints.text = "$failed"
        }?.onFailure {
            hasError = true
        }

        businessDayDeferred?.await()?.onSuccess { overview ->
            val dayStatus = when {
                overview.currentDay?.status == "OPEN" -> "营业中"
                overview.currentDay?.status == "CLOSED" -> "已日结"
                else -> "未开业"
            }
            val shiftStatus = when {
                overview.currentShift?.status == "OPEN" -> "晚班进行中"
                overview.currentShift?.status == "CLOSED" -> "班次已结束"
                else -> "未交班"
            }
            binding.textBusinessStatus.text = "$dayStatus · $shiftStatus"
        }?.onFailure {
            hasError = true
        }

        // True only when activeKeys matched none of the sections above.
        val noneRequested = listOfNotNull(dailyDeferred, tablesDeferred, ordersDeferred, staffDeferred, printDeferred, businessDayDeferred).isEmpty()
        binding.textSyncStatus.text = when {
            hasError -> "部分数据同步失败 · 点击重试"
            noneRequested -> "当前岗位菜单已同步"
            else -> "已更新 · 点击刷新"
        }
        // Tappable whenever its text offers a retry or a refresh.
        binding.textSyncStatus.isEnabled = hasError || !noneRequested
        // The error color is used only when some load failed.
        binding.textSyncStatus.setTextColor(
            fragment.requireContext().getColor(
                if (hasError) R.color.staff_error else R.color.staff_outline
            )
        )
    }
}
