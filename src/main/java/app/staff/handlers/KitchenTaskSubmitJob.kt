package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.TaskItem
import com.restaurant.os.staff.ui.KitchenActivity

suspend fun KitchenActivity.submitKitchenTask(task: TaskItem) {
    try {
        // If the start call fails, the toast is shown and the function returns, so reloading only
        // follows a successful start.
        api.startKdsTask(task.taskId)
    } catch (e: Exception) {
        Toast.makeText(
            this,
            "\u93bf\u5d84\u7d94\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\u20ac\u93cc\u30e7\u7d89\u7f01\u6ec3\u6097\u95b2\u5d88\u762f",
            Toast.LENGTH_SHORT,
        ).show()
        return
    }
    try {
        // A reload failure shows the same toast text.
        reloadTask()
    } catch (e: Exception) {
        Toast.makeText(
            this,
            "\u93bf\u5d84\u7d94\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\u20ac\u93cc\u30e7\u7d89\u7f01\u6ec3\u6097\u95b2\u5d88\u762f",
            Toast.LENGTH_SHORT,
        ).show()
    }
}
