/*
 * Asks the server to reprint the current order on one chosen printer and reports the result with a
 * short toast. Success, a refusal and a thrown exception each get their own message.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.AdminPrinter
import com.restaurant.os.staff.ui.AdminOrderDetailActivity

/**
 * 向指定打印机提交订单补打，并提示结果。
 */
class OrderReprintJob(
    private val activity: AdminOrderDetailActivity,
    private val printer: AdminPrinter
) {

    suspend fun reprint() {
        try {
            val resp = activity.api.printAdminOrder(activity.orderId, printer.id)
            // Counts as success only when HTTP succeeds and the body's code is 0 or absent; for
            // example, a 200 response with code 1 shows the server's message instead.
            if (resp.isSuccessful && resp.body()?.code in listOf(0, null)) {
                Toast.makeText(activity, "已提交补打", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, resp.body()?.message ?: "补打失败", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(activity, "补打失败：${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
