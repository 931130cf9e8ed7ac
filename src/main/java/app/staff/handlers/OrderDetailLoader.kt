/*
 * Loads one order's detail from the API and fills the detail screen with its header texts, its
 * total and three lists of title/subtitle pairs built by the top-level mapping functions below. A
 * failed response shows the server message or a fallback text, and any exception shows a network
 * error instead. On every path the finally block stops the pull-to-refresh indicator, so a caller
 * can start the load from a swipe without clearing it.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminOrderItem
import com.restaurant.os.staff.model.AdminOrderStatusLog
import com.restaurant.os.staff.model.AdminPaymentSummary
import com.restaurant.os.staff.model.fmtQty
import com.restaurant.os.staff.ui.AdminOrderDetailActivity

class OrderDetailLoader(private val activity: AdminOrderDetailActivity) {
    suspend operator fun invoke() {
        try {
            try {
                val response = activity.api.getAdminOrderDetail(activity.orderId)
                val envelope = response.body()
                // Success needs all three: HTTP success, envelope code 0 and non-null data. An
                // HTTP 200 carrying a non-zero code still goes to the error branch.
                if (response.isSuccessful && envelope?.code == 0 && envelope.data != null) {
                    val order = envelope.data
                    activity.binding.orderNoText.text = order.orderNo ?: "订单 #${order.id}"
                    // Turns an ISO-style timestamp into "date time" by swapping T for a space and
                    // keeping 16 characters, which cuts it at the minutes. A null value shows "-".
                    val orderTime = order.createdAt?.replace('T', ' ')?.take(16) ?: "-"
                    val table = order.tableNo?.takeIf { it.isNotBlank() } ?: "-"
                    val urge = if (order.urged) " · 催单" else ""
                    activity.binding.statusText.text = "桌号 $table · ${order.status ?: "-"} · ${order.payMode ?: "-"} · $orderTime$urge"
                    // Always prints two decimals, so 12.5 is shown as ¥12.50.
                    activity.binding.totalText.text = String.format("¥%.2f", order.totalAmount)
                    activity.itemAdapter.replaceItems(toItemRows(order.items))
                    activity.paymentAdapter.replaceItems(toPaymentRows(order.payments))
                    activity.logAdapter.replaceItems(toLogRows(order.statusLogs))
                } else {
                    AdminOrderDetailActivity.showError(activity, envelope?.message ?: "订单详情加载失败")
                }
            } catch (exception: Exception) {
                AdminOrderDetailActivity.showError(activity, "网络错误：${exception.message}")
            }
        } finally {
            // Runs after success, after the error branch and after a caught exception, so the
            // spinner never stays on.
            activity.binding.swipeRefresh.isRefreshing = false
        }
    }
}

/**
 * The same minute-level trim as the order time, reused by the payment and log rows.
 */
private fun String?.shortTime() = this?.replace('T', ' ')?.take(16) ?: "-"

/** One row per dish: name × quantity, then subtotal, serving state, hold and remark. */
internal fun toItemRows(items: List<AdminOrderItem>) = items.map {
    // The name falls back to the dish id. The remark is appended only when it is non-blank. For
    // example, subtotal 12.5 with a null serveStatus and holdServing true gives "¥12.50 · - · 挂起".
    Pair("${it.dishName ?: "菜品 #${it.dishId}"} × ${it.quantity.fmtQty()}",
        String.format("¥%.2f · %s", it.subtotal, it.serveStatus ?: "-") +
            (if (it.holdServing) " · 挂起" else "") + (it.remark?.takeIf { r -> r.isNotBlank() }?.let { r -> " · $r" } ?: ""))
}

/** One row per payment: pay type and amount, then status, time and trade number. */
internal fun toPaymentRows(payments: List<AdminPaymentSummary>) = payments.map {
    // The trade number is appended whenever it is non-null, with no blank check.
    Pair(String.format("%s · ¥%.2f", it.payType ?: "-", it.amount),
        "${it.status ?: "-"} · ${it.paidAt.shortTime()}" + (it.outTradeNo?.let { n -> " · $n" } ?: ""))
}

/** One row per status change: from → to, then time, operator and remark. */
internal fun toLogRows(logs: List<AdminOrderStatusLog>) = logs.map {
    Pair("${it.fromStatus ?: "-"} → ${it.toStatus ?: "-"}",
        "${it.createdAt.shortTime()} · ${it.operatorType ?: "-"}" + (it.remark?.takeIf { r -> r.isNotBlank() }?.let { r -> " · $r" } ?: ""))
}
