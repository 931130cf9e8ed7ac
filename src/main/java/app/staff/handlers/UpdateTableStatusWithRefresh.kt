/*
 * Sets a table's status; an HTTP success with code 0 toasts and reloads the tables, while other
 * replies throw into the catch, which toasts without reloading.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.TableOverview
import com.restaurant.os.staff.model.UpdateTableStatusRequest

suspend fun TableListFragment.updateTableStatusAndReload(overview: TableOverview, status: String) {
    try {
        val result = api.updateTableStatus(overview.tableId, UpdateTableStatusRequest(status))
        val payload = result.body()
        if (result.isSuccessful && payload?.code == 0) {
            Toast.makeText(requireContext(), "桌台状态已更新", Toast.LENGTH_SHORT).show()
            loadTables()
        } else {
            // Falls back to fixed text when the body or its message is null.
            throw IllegalStateException(payload?.message ?: "修改失败")
        }
    } catch (exception: Exception) {
        Toast.makeText(requireContext(), "状态修改失败：" + exception.message, Toast.LENGTH_SHORT).show()
    }
}
