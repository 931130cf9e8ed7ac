/*
 * Acknowledges one service call through the API, then shows a success toast and calls reload(true)
 * on the staff screen. A non-2xx response or a non-zero code becomes an error, which is shown as a
 * failure toast.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.ServiceCall
import com.restaurant.os.staff.ui.StaffActivity

class ServiceCallCompleter(private val activity: StaffActivity, private val call: ServiceCall) {
    suspend fun complete() {
        try {
            val result = activity.api.acknowledgeServiceCall(call.id)
            if (!result.isSuccessful || result.body()?.code != 0) error(result.body()?.message ?: "处理失败")
            Toast.makeText(activity, "服务任务已完成", Toast.LENGTH_SHORT).show()
            activity.reload(true)
        } catch (e: Exception) {
            Toast.makeText(activity, "处理呼叫失败：${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
