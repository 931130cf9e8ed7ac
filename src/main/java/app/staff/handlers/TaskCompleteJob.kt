/*
 * Marks one kitchen task as served and then reloads the task list; a thrown error shows a fixed
 * toast instead of reloading.
 */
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
            // The response is not inspected, so only a thrown exception skips the reload.
            activity.api.serveKdsTaskOne(item.taskId)
            activity.reloadTask()
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
