/*
 * Loads the business-day overview for the restaurant and stores it on the activity. It renders a
 * summary of the day, the current shift and close readiness, then fills the list with recent days
 * followed by recent shifts. Any exception becomes a short toast.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.ui.BusinessDayActivity

suspend fun BusinessDayActivity.loadBusinessDayOverview() {
        try {
            val response = api.getBusinessDayOverview(prefs.restaurantId)
            // Neither isSuccessful nor code is checked, so a failed response just yields a null
            // overview, shown with dash and zero defaults.
            val overview = response.body()?.data
            this.overview = overview
            val day = overview?.currentDay
            val shift = overview?.currentShift
            val readiness = overview?.closeReadiness
            binding.summaryText.text = buildString {
                append("营业日：${day?.bizDate ?: "-"} · ${day?.status ?: "未开业"}\n")
                append("订单 ${day?.orderCount ?: 0} · 实收 ¥%.2f\n".format(day?.actualReceived ?: 0.0))
                append("当前班次：${shift?.status ?: "未开始"} · 实收 ¥%.2f\n".format(shift?.actualReceived ?: 0.0))
                // Only canClose == true counts as ready; a null readiness falls into the
                // pending-items branch. At most two issues follow, and only BLOCKING gets the
                // blocking label.
                append("预计现金 ¥%.2f · ${if (readiness?.canClose == true) "可日结" else "日结前有待处理项"}".format(readiness?.expectedCash ?: 0.0))
                (readiness?.issues ?: emptyList()).take(2).forEach { issue ->
                    append("\n${if (issue.severity == "BLOCKING") "阻断" else "提醒"}：${issue.message ?: "请检查"}")
                }
            }
            // Each row pairs a title with a detail line.
            val rows = mutableListOf<Pair<String, String>>()
            (overview?.recentDays ?: emptyList()).forEach { rows += "营业日 ${it.bizDate ?: "-"} · ${it.status ?: "-"}" to "订单 ${it.orderCount ?: 0} · 实收 ¥%.2f".format(it.actualReceived ?: 0.0) }
            (overview?.recentShifts ?: emptyList()).forEach { rows += "班次 #${it.id} · ${it.status ?: "-"}" to "订单 ${it.orderCount ?: 0} · 实收 ¥%.2f".format(it.actualReceived ?: 0.0) }
            adapter.replaceItems(rows)
        } catch (error: Exception) {
            Toast.makeText(this, "营业日加载失败：${error.message}", Toast.LENGTH_SHORT).show()
        }
    }
