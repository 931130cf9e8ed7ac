package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.TaskItem
import com.restaurant.os.staff.ui.KitchenActivity

/**
 * 提交任务后刷新任务列表。
 */
class TaskCompleteJob(
    private val activity: KitchenActivity,
    private val item: TaskItem
) {

    suspend fun complete() {
        try {
            // The returned response is not inspected. Only a thrown exception skips the reload.
            activity.api.serveKdsTaskOne(item.taskId)
            // Reloads only after the serve call returns.
            activity.reloadTask()
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                "\u93bf\u5d84\u7d94\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\u20ac\u93cc\u30e7\u7d89\u7f01\u6ec3\u6097\u95b2\u5d88\u762f",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
