/*
 * Sends a stock update for one dish with the given limit, remaining stock and a fixed reason text,
 * then toasts the outcome.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.model.StockUpdateRequest
import com.restaurant.os.staff.ui.StockAlertsActivity

/** 单菜品库存更新：Toast 结果；成功后刷新列表。 */
suspend fun StockAlertsActivity.updateStock(dish: AdminDish, dailyLimit: Double?, remainingStock: Double?) {
    try {
        val result = api.updateDishStock(
            dish.id,
            StockUpdateRequest(dailyLimit, remainingStock, "APP库存调整"),
        )
        val payload = result.body()
        // A failed status, missing body or non-zero code shows the server message without
        // reloading; only success calls reload.
        if (!result.isSuccessful || payload == null || payload.code != 0) {
            Toast.makeText(this, payload?.message ?: "库存更新失败", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "库存已更新", Toast.LENGTH_SHORT).show()
            reload()
        }
    } catch (e: Exception) {
        Toast.makeText(this, "库存更新失败：${e.message}", Toast.LENGTH_SHORT).show()
    }
}
