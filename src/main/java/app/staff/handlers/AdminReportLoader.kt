/*
 * Fetches the daily report for the activity's restaurant and selected date, fills the count,
 * revenue and top-dish views, and shows any failure in the error view instead of throwing.
 */
package app.staff.handlers

import android.view.View
import com.restaurant.os.staff.ui.AdminReportActivity
import java.time.LocalDate

suspend fun AdminReportActivity.loadAdminReport() {
    try {
        // Hidden first so that a retry after an earlier failure clears the old message.
        binding.errorView.visibility = View.GONE
        val response = api.getDailyReport(prefs.restaurantId, selectedDate.toString())
        val body = response.body()
        val report = body?.data
        // A missing body and missing data both end here, using the server message when one is
        // present.
        if (report == null) {
            throw IllegalStateException(body?.message ?: "报表加载失败")
        }
        binding.orderCountView.text = report.orderCount.toString()
        binding.finishedCountView.text = report.finishedOrderCount.toString()
        // %.0f rounds to whole units, so 128.6 shows as ¥129.
        binding.revenueView.text = String.format("¥%.0f", report.totalRevenue)
        if (report.topDishes.isEmpty()) {
            binding.topDishesList.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.topDishesList.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            binding.topDishesList.adapter = StatsAdapter(report.topDishes)
        }
        binding.btnDate.text = if (selectedDate == LocalDate.now()) "今天" else selectedDate.toString()
    } catch (error: Exception) {
        binding.errorView.text = "加载失败：${error.message ?: "网络异常"}"
        binding.errorView.visibility = View.VISIBLE
    }
}
