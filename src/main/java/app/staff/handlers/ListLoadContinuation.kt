/*
 * Loads the rows for the screen's current mode and hands them to the list adapter. It shows the
 * empty-state label when no rows come back and reports any failure as an error message. The
 * pull-to-refresh spinner is cleared at the end whether or not loading succeeded.
 */
package app.staff.handlers

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.restaurant.os.staff.ui.SimpleListActivity

internal suspend fun SimpleListActivity.loadList() {

    try {
        // Any mode not listed here falls through to the stock-log loader.
        val rows = when (mode) {
            "reservation" -> loadReservations()
            "finance" -> loadLedger()
            "bar" -> loadKdsTasks()
            "taste" -> loadTasteGroups()
            "materials" -> loadMaterials()
            "material_logs" -> loadMaterialLogs()
            "bom" -> loadDishes()
            "prep" -> loadPrepForecasts()
            "system_ops" -> loadSystemHealth()
            "operation_logs" -> loadOperationLogs()
            "users" -> loadUsers()
            "permissions" -> loadMenuPermissions()
            "print_manage" -> loadPrinters()
            "print_jobs" -> loadPrintJobs()
            "meal_combos" -> loadCombos()
            "customers" -> loadCustomers()
            else -> loadStockLogs()
        }
        adapter.replaceItems(rows)
        binding.emptyText.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    } catch (error: Exception) {
        // An exception without a message still shows an error, using the fixed fallback text.
        showError("加载失败：" + (error.message ?: "网络异常"))
    } finally {
        (binding.refreshLayout as SwipeRefreshLayout).isRefreshing = false
    }
}
