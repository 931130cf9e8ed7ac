/*
 * Sends a new table status, where only an HTTP success with body code 0 counts, and answers that
 * with a toast and a table reload.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.TableOverview
import com.restaurant.os.staff.model.UpdateTableStatusRequest
import com.restaurant.os.staff.ui.TablesActivity
import kotlinx.coroutines.CancellationException

suspend fun TablesActivity.updateTableStatus(overview: TableOverview, status: String) {
    try {
        val response = api.updateTableStatus(
            overview.tableId,
            UpdateTableStatusRequest(status),
        )
        // The server message or a fallback becomes e.message in the failure toast.
        check(response.isSuccessful && response.body()?.code == 0) {
            response.body()?.message ?: "修改失败"
        }
        Toast.makeText(this@updateTableStatus, "桌台状态已更新", Toast.LENGTH_SHORT).show()
        loadTables()
    } catch (e: CancellationException) {
        // Rethrown so that cancellation is not caught below as a failure with an error toast.
        throw e
    } catch (e: Exception) {
        Toast.makeText(this@updateTableStatus, "状态修改失败：${e.message}", Toast.LENGTH_SHORT).show()
    }
}
