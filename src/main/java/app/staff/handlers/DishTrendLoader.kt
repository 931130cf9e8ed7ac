/*
 * Loads sales trend points for one dish over the activity's rangeDays window into the shared
 * adapter. The trend list and the status text are shown in opposite states: the list when points
 * exist, the no-sales message when they don't. Any failure empties the adapter and shows an error
 * that includes the exception message.
 */
package app.staff.handlers

import android.view.View
import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.ui.AdminReportActivity

class DishTrendLoader(
    private val activity: AdminReportActivity,
    private val dish: AdminDish
) {
    suspend fun load() {
        try {
            val result = activity.api.getDishTrend(activity.prefs.restaurantId, dish.id, activity.rangeDays)
            val body = result.body()
            val points = body?.data?.points ?: error(body?.message ?: "趋势加载失败")
            activity.adapter.items.clear()
            activity.adapter.items.addAll(points)
            activity.adapter.notifyDataSetChanged()
            activity.binding.dishTrendList.visibility = if (points.isEmpty()) View.GONE else View.VISIBLE
            // The text is set even when points exist, but it stays hidden then because visibility
            // becomes GONE.
            activity.binding.tvTrendStatus.text = "所选时间范围暂无销售记录"
            activity.binding.tvTrendStatus.visibility = if (points.isEmpty()) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            activity.adapter.items.clear()
            // On failure the list is emptied and the recycler hidden.
            activity.adapter.items.addAll(emptyList<Any>())
            activity.adapter.notifyDataSetChanged()
            activity.binding.dishTrendList.visibility = View.GONE
            // If the exception has no message, a fixed network text is used in its place.
            activity.binding.tvTrendStatus.text = "趋势加载失败：${e.message ?: "网络异常"}"
            activity.binding.tvTrendStatus.visibility = View.VISIBLE
        }
    }
}
