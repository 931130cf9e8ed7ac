/*
 * Loads the restaurant's admin dishes into the activity's shared dishes list and fills the dish
 * spinner with their names in the same order. The spinner is enabled only when at least one dish
 * exists; an empty result or any exception shows a status message instead.
 */
package app.staff.handlers

import android.view.View
import android.widget.ArrayAdapter
import com.restaurant.os.staff.ui.AdminReportActivity

class DishListLoader(private val activity: AdminReportActivity) {
    suspend fun load() {
        try {
            val result = activity.api.listAdminDishes(activity.prefs.restaurantId)
            // Null data raises an exception carrying the server message, so it takes the same
            // catch path as a network failure.
            val loaded = result.body()!!.data ?: error(result.body()!!.message ?: "菜品加载失败")
            activity.dishes.clear()
            activity.dishes.addAll(loaded)
            val adapter = ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item,
                ArrayList<String>(activity.dishes.size).apply { for (dish in activity.dishes) add(dish.name) })
            activity.binding.spinnerDish.adapter = adapter
            activity.binding.spinnerDish.isEnabled = activity.dishes.isNotEmpty()
            if (activity.dishes.isEmpty()) {
                activity.binding.tvTrendStatus.text = "暂无菜品"
                activity.binding.tvTrendStatus.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            activity.binding.tvTrendStatus.text = "菜品加载失败 · 点击日期后重试"
            activity.binding.tvTrendStatus.visibility = View.VISIBLE
        }
    }
}
