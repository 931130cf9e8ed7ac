/*
 * Tells the server an order item has been served, then reloads the order list. A failed HTTP
 * status, a missing body or a nonzero code becomes an exception, so one catch shows the failure
 * toast.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.ReadyItem
import com.restaurant.os.staff.ui.StaffActivity

class MarkDishReadyJob(private val activity: StaffActivity, private val item: ReadyItem) {

    suspend fun run() {
        try {
            val response = activity.api.serveOrderItem(item.orderItemId)
            val body = response.body()
            if (!response.isSuccessful || body == null || body.code != 0) {
                throw IllegalStateException(body?.message ?: "处理失败")
            }
            Toast.makeText(activity, "已标记上菜", Toast.LENGTH_SHORT).show()
            activity.loadOrderList(true)
        } catch (error: Exception) {
            Toast.makeText(activity, "标记上菜失败：${error.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
