/*
 * Deletes the given table by id, toasts the result and reloads the table list from the finally
 * block, whatever the outcome.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminTable
import com.restaurant.os.staff.ui.AdminTablesActivity

class AdminTableDeleteCoroutine(
    private val activity: AdminTablesActivity,
    private val table: AdminTable
) {
    suspend fun run() {
        try {
            val response = activity.api.deleteAdminTable(table.id)
            val body = response.body()
            if (response.isSuccessful && body != null && body.code == 0) {
                activity.showToast("桌台已删除")
            } else {
                // A rejected or bodiless response becomes an exception, so one catch handles it
                // like a network error.
                throw IllegalStateException(body?.message ?: "删除失败")
            }
        } catch (e: Exception) {
            activity.showToast("删除失败：${e.message ?: "网络异常"}")
        } finally {
            activity.loadTables()
        }
    }
}
