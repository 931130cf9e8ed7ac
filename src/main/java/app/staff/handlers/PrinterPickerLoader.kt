/*
 * Loads the restaurant's printers and lets the user pick one in a dialog. The pick launches a
 * reprint job in the activity's lifecycle scope. An empty list or an exception only shows a toast.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.ui.AdminOrderDetailActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

suspend fun loadPrinterPicker(activity: AdminOrderDetailActivity) {
    try {
        val printers = activity.api.listAdminPrinters(activity.prefs.restaurantId).body()?.data.orEmpty()
        if (printers.isEmpty()) {
            Toast.makeText(activity, "暂无可用打印机", Toast.LENGTH_SHORT).show()
            return
        }
        // A printer with no name gets a label built from its id. which indexes printers directly
        // because labels keep the same order.
        val labels = printers.map { it.name ?: "打印机 #${it.id}" }.toTypedArray()
        MaterialAlertDialogBuilder(activity).setTitle("选择补打打印机").setItems(labels) { _, which ->
            activity.lifecycleScope.launch { OrderReprintJob(activity, printers[which]).reprint() }
        }.show()
    } catch (e: Exception) {
        Toast.makeText(activity, "打印机加载失败：${e.message}", Toast.LENGTH_SHORT).show()
    }
}
