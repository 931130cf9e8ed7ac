/*
 * Sends one create-table request for the activity's restaurant and toasts the outcome; the table
 * list is reloaded in every case.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminTableRequest
import com.restaurant.os.staff.ui.AdminTablesActivity

class AdminTableCreateCoroutine(
    private val activity: AdminTablesActivity,
    private val request: AdminTableRequest
) {
    suspend fun run() {
        try {
            val response = activity.api.createAdminTable(activity.prefs.restaurantId, request)
            val body = response.body()
            // Needs HTTP success, a body and code 0; otherwise the throw below carries the server
            // message into the catch's failure toast.
            if (response.isSuccessful && body != null && body.code == 0) {
                activity.showToast("桌台已新增")
            } else {
                throw IllegalStateException(body?.message ?: "新增失败")
            }
        } catch (e: Exception) {
            activity.showToast("新增失败：${e.message ?: "网络异常"}")
        } finally {
            activity.loadTables()
        }
    }
}
