/*
 * Sends an edited table to the server and shows a toast with the result; a nonzero response code
 * is treated as a failure.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminTableRequest
import com.restaurant.os.staff.ui.AdminTablesActivity

class SaveTableJob(private val activity: AdminTablesActivity, private val tableId: Long, private val request: AdminTableRequest) {

    suspend fun run() {
        try {
            val response = activity.api.updateAdminTable(tableId, request)
            val body = response.body()
            if (!response.isSuccessful || body == null || body.code != 0) throw IllegalStateException(body?.message ?: "保存失败")
            activity.showToast("桌台已保存")
        } catch (error: Exception) {
            activity.showToast("保存失败：${error.message ?: "网络异常"}")
        } finally {
            // The tables reload in finally, so the list refreshes after both success and failure.
            activity.loadTables()
        }
    }
}
