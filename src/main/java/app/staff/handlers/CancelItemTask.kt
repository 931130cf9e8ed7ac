package app.staff.handlers

import android.view.View
import android.widget.Button
import android.widget.Toast
import com.restaurant.os.staff.model.CancelItemRequest
import com.restaurant.os.staff.model.TableItem
import com.restaurant.os.staff.ui.TableDetailActivity

class CancelItemTask(
    private val activity: TableDetailActivity,
    private val item: TableItem,
    private val reason: String,
    private val dialog: androidx.appcompat.app.AlertDialog,
    private val views: DetailViewRefs,
    private val confirmButton: Button,
    private val cancelButton: Button
) {
    suspend fun run() {
        try {
            activity.api.cancelOrderItem(item.orderItemId, CancelItemRequest(reason)).let { response ->
                val body = response.body()
                // A failed HTTP status and a nonzero body code are both treated as a rejection and
                // sent to the catch below.
                if (!response.isSuccessful || body?.code != 0) {
                    throw IllegalStateException(body?.message ?: "服务器拒绝退菜")
                }
                dialog.dismiss()
                Toast.makeText(activity, "退菜成功，订单金额已更新", Toast.LENGTH_SHORT).show()
                activity.reloadDetail()
            }
        } catch (e: Exception) {
            // Shows the error in the dialog's input, re-enables both buttons, restores the confirm
            // label and hides the progress indicator, so the user can retry or back out.
            views.inputLayout.error = "退菜失败：${e.message ?: "请检查网络后重试"}"
            confirmButton.isEnabled = true
            cancelButton.isEnabled = true
            confirmButton.text = "确认退菜"
            views.progressIndicator.visibility = View.GONE
        }
    }
}
