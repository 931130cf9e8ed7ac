/*
 * Loads the restaurant's dishes and keeps those with a positive daily limit. Low-stock dishes are
 * marked as alerts and shown first in the list, with a summary count. Errors go to showError, and
 * the refresh spinner stops in finally on every path.
 */
package app.staff.handlers

import android.view.View
import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.ui.StockAlertsActivity

/** 库存库：加载菜品库存设置并切分「已设置 / 预警」，更新列表与顶部汇总；结束时停止下拉刷新。 */
suspend fun StockAlertsActivity.loadStockAlerts() {
    try {
        val result = api.listAdminDishes(prefs.restaurantId)
        val payload = result.body()
        if (!result.isSuccessful || payload == null || payload.code != 0) {
            showError(payload?.message ?: "库存加载失败")
        } else {
            val dishes = payload.data ?: emptyList()
            val stockDishes = dishes.filter { (it.dailyStockLimit ?: 0.0) > 0.0 }  // 只保留开启每日限量的菜品
            val alertDishes = stockDishes.filter {
                val limit = it.dailyStockLimit ?: 0.0
                // A missing remaining stock is treated as the full limit, so such a dish never
                // alerts.
                val remaining = it.remainingStock ?: limit
                // Example: with limit 10, remaining 2 gives 2 ≤ 2.0 and is an alert, while
                // remaining 3 is not.
                remaining <= 0.0 || (limit > 0.0 && remaining <= limit * 0.20)     // 库存 ≤20% 或已售罄
            }
            // 预警菜品排在前面
            val sorted = stockDishes.sortedWith(
                compareByDescending<AdminDish> { it in alertDishes }.thenBy { it.sortOrder },
            )
            adapter.items.clear()
            adapter.items.addAll(sorted)
            adapter.notifyDataSetChanged()
            binding.summary.text = "已设置库存 ${stockDishes.size} 个 · 预警 ${alertDishes.size} 个"
            binding.list.visibility = if (sorted.isEmpty()) View.GONE else View.VISIBLE
            binding.empty.visibility = if (sorted.isEmpty()) View.VISIBLE else View.GONE
        }
    } catch (e: Exception) {
        showError("网络错误：${e.message}")
    } finally {
        binding.swipeRefresh.isRefreshing = false
    }
}
