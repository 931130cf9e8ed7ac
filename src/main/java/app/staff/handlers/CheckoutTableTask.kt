/*
 * Checks out a table session; an HTTP success with payload code 0 clears the pending checkout
 * fields, toasts and reloads the detail, while any other reply or exception only toasts.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.ui.TableDetailActivity

suspend fun TableDetailActivity.checkoutTable(tableId: String, paymentKey: String) {
    try {
        val result = api.checkoutTableSession(tableId, paymentKey)
        val payload = result.body()
        if (result.isSuccessful && payload?.code == 0) {
            // Cleared only on success, so a failed checkout leaves them set.
            checkoutRequestId = null
            checkoutTableNo = null
            Toast.makeText(this@checkoutTable, "结账成功", Toast.LENGTH_SHORT).show()
            reloadDetail()
        } else {
            Toast.makeText(this@checkoutTable, payload?.message ?: "结账失败", Toast.LENGTH_SHORT).show()
        }
    } catch (_: Exception) {
        Toast.makeText(this@checkoutTable, "结账失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
    }
}
