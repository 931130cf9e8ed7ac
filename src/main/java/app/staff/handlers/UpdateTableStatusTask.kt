package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.UpdateTableStatusRequest
import com.restaurant.os.staff.ui.TableDetailActivity

suspend fun TableDetailActivity.updateTableStatus(status: String) {
    try {
        // The success toast shows only when the server accepts the update. No data is reloaded
        // here.
        val response = api.updateTableStatus(tableId, UpdateTableStatusRequest(status))
        check(response.isSuccessful && response.body()?.code == 0)
        Toast.makeText(this@updateTableStatus, "状态已更新", Toast.LENGTH_SHORT).show()
    } catch (_: Exception) {
        Toast.makeText(this@updateTableStatus, "更新失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
    }
}
