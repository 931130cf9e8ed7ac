/*
 * Submits the chosen items either as one batch across several tables or to a single table, shows a
 * toast with the outcome, and closes the screen only on success.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.BatchSubmitItemsRequest
import com.restaurant.os.staff.model.SubmitItemPayload
import com.restaurant.os.staff.model.SubmitItemsRequest
import com.restaurant.os.staff.ui.AddItemsActivity

suspend fun AddItemsActivity.submitItems(items: ArrayList<SubmitItemPayload>) {
    try {
        // The batch path also requires data in the response, while the single-table path checks
        // only the code.
        if (isMultiTable) {
            val response = api.submitBatchTableItems(
                batchOrderKey,
                BatchSubmitItemsRequest(tableIds, items)
            )
            val body = response.body()
            if (response.isSuccessful && body != null && body.code == 0 && body.data != null) {
                Toast.makeText(
                    this,
                    "已为 ${body.data.tableCount} 桌创建 ${body.data.orders.size} 笔独立订单",
                    Toast.LENGTH_LONG
                ).show()
                finish()
            } else {
                throw IllegalStateException(body?.message ?: "批量下单失败")
            }
        } else {
            val response = api.submitTableItems(tableId, SubmitItemsRequest(items))
            val body = response.body()
            if (response.isSuccessful && body != null && body.code == 0) {
                Toast.makeText(this, "已提交", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                throw IllegalStateException(body?.message ?: "提交失败")
            }
        }
    } catch (error: Exception) {
        // Failures from either path, including the thrown IllegalStateException, end at this toast
        // and the screen stays open.
        Toast.makeText(this, error.message ?: "提交失败", Toast.LENGTH_LONG).show()
    } finally {
        // Runs for every outcome, so the button is re-enabled before updateSubmitButton runs.
        binding.submitButton.isEnabled = true
        updateSubmitButton()
    }
}
