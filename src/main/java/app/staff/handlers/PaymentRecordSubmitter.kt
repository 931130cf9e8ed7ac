/*
 * Sends a payment record for a table session with a fixed idempotency key and reports the outcome
 * by toast. Only a confirmed success clears the activity's payment id and signature and reloads
 * the detail; rejections and exceptions leave both as they are.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.RecordPaymentRequest
import com.restaurant.os.staff.ui.TableDetailActivity

class PaymentRecordSubmitter(
    private val activity: TableDetailActivity,
    private val sessionToken: String,
    private val idempotencyKey: String,
    private val amount: Double,
    private val payMethod: String,
    private val note: String
) {
    suspend fun submit() {
        try {
            val request = RecordPaymentRequest(amount, payMethod, note)
            // The same idempotencyKey is sent on every call of submit, which is what the failure
            // messages rely on.
            val result = activity.api.recordTableSessionPayment(sessionToken, idempotencyKey, request)
            val response = result.body()
            // Success needs HTTP success, a body and code 0; anything else falls through to the
            // failure toast.
            if (result.isSuccessful && response != null && response.code == 0) {
                activity.paymentRequestId = null
                activity.paymentSignature = null
                Toast.makeText(activity, "入账成功，账单已付已更新", Toast.LENGTH_SHORT).show()
                activity.reloadDetail()
                return
            }
            Toast.makeText(
                activity,
                response?.message ?: "入账失败，再次提交会安全复用本次操作号",
                Toast.LENGTH_SHORT
            ).show()
        } catch (exception: Exception) {
            // An exception leaves the server outcome unknown, so the payment fields are not
            // cleared here.
            Toast.makeText(activity, "网络结果不确定，再次提交会安全复用本次操作号", Toast.LENGTH_SHORT).show()
        }
    }
}
