/*
 * Fetches the restaurant's customer combos, rebuilds the id lookup map and the adapter's list, and
 * shows a message when the list is empty or the request fails.
 */
package app.staff.handlers

import android.view.View
import com.restaurant.os.staff.ui.AddItemsActivity

suspend fun AddItemsActivity.loadCombosTask() {
    try {
        val response = api.listCustomerCombos(prefs.restaurantId)
        val body = response.body()
        // A non-2xx status, a missing body, a nonzero code or null data all count as failure and
        // go to the catch block.
        if (!response.isSuccessful || body == null || body.code != 0 || body.data == null) {
            throw IllegalStateException(body?.message ?: "套餐接口异常")
        }
        combos = body.data
        comboById.clear()
        combos.forEach { comboById[it.id] = it }
        // 用新套餐列表替换适配器数据并刷新
        val items = comboAdapter.items
        items.clear()
        items.addAll(combos)
        comboAdapter.notifyDataSetChanged()
        binding.loadingText.text = "暂无可点套餐"
        binding.loadingText.visibility = if (combos.isEmpty()) View.VISIBLE else View.GONE
    } catch (error: Exception) {
        binding.loadingText.text = "套餐加载失败\n${error.message ?: "请检查网络后重试"}"
        binding.loadingText.visibility = View.VISIBLE
    }
}
