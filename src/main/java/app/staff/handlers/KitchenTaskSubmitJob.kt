/*
 * Starts a kitchen task through the API and then reloads the task, showing a short toast if either
 * step throws.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.TaskItem
import com.restaurant.os.staff.ui.KitchenActivity

suspend fun KitchenActivity.submitKitchenTask(task: TaskItem) {
    try {
        api.startKdsTask(task.taskId)
    } catch (e: Exception) {
        Toast.makeText(
            this,
            "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5",
            Toast.LENGTH_SHORT,
        ).show()
        // Returning here skips the reload, so a failed start leaves the shown task as it was.
        return
    }
    try {
        reloadTask()
    } catch (e: Exception) {
        Toast.makeText(
            this,
            "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5",
            Toast.LENGTH_SHORT,
        ).show()
    }
}
