package app.staff.handlers

import com.restaurant.os.staff.model.StationDish
import com.restaurant.os.staff.ui.KitchenActivity

internal suspend fun storeListLoadCoroutine(activity: KitchenActivity, storeId: Long, adapter: ItemAdapter) {
    // Any exception is ignored and the list stays unchanged; a null response or null data clears
    // it.
    try {
        val result = activity.api.listStationDishes(storeId)
        val response = result.body()
        val stores = (if (response != null) response.data else null) ?: emptyList()
        (adapter.owner as ArrayList<StationDish>).clear()
        (adapter.owner as ArrayList<StationDish>).addAll(stores)
        adapter.notifyDataSetChanged()
    } catch (e: Exception) {
    }
}
