package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.ui.StockAlertsActivity

/** 库存库：重置当日库存，Toast 返回的文案并刷新列表。 */
suspend fun StockAlertsActivity.resetDailyStock() {
    try {
        val result = api.resetDailyStocks(prefs.restaurantId)
        val payload = result.body()
        // A failed status or a non-zero code goes to the failure toast, with no reload.
        check(result.isSuccessful && payload?.code == 0) { payload?.message ?: "HTTP ${result.code()}" }
        Toast.makeText(this, payload?.message ?: "已重置当日库存", Toast.LENGTH_SHORT).show()
        reload()
    } catch (e: Exception) {
        Toast.makeText(this, "重置失败：${e.message}", Toast.LENGTH_SHORT).show()
    }
}
