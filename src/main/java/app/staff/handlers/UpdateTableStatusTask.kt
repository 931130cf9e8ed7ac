package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.UpdateTableStatusRequest
import com.restaurant.os.staff.ui.TableDetailActivity

suspend fun TableDetailActivity.updateTableStatusTask2(status: String) {
    try {
        // The success toast shows whenever this call returns without throwing. No data is reloaded
        // here.
        api.updateTableStatus(tableId, UpdateTableStatusRequest(status))
        Toast.makeText(this@updateTableStatusTask2, "状态已更新", Toast.LENGTH_SHORT).show()
    } catch (_: Exception) {
        Toast.makeText(this@updateTableStatusTask2, "更新失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
    }
}
