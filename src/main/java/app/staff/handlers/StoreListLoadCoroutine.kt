package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.StationDish
import com.restaurant.os.staff.ui.KitchenActivity

internal suspend fun storeListLoadCoroutine(activity: KitchenActivity, storeId: Long, adapter: ItemAdapter) {
    // An exception leaves the list unchanged and shows a message; a null response or null data clears
    // it.
    try {
        val result = activity.api.listStationDishes(storeId)
        val response = result.body()
        val stores = (if (response != null) response.data else null) ?: emptyList()
        (adapter.owner as ArrayList<StationDish>).clear()
        (adapter.owner as ArrayList<StationDish>).addAll(stores)
        adapter.notifyDataSetChanged()
    } catch (e: Exception) {
        Toast.makeText(activity, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
    }
}
