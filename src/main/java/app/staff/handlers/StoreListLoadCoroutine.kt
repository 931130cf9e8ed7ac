package app.staff.handlers

import com.restaurant.os.staff.ui.KitchenActivity

internal suspend fun storeListLoadCoroutine(activity: KitchenActivity, storeId: Long, adapter: ItemAdapter) {
    // Any exception is ignored and the list stays unchanged; a null response or null data clears
    // it.
    try {
        val result = activity.api.getStoreItems(storeId)
        val response = result.b
        val stores = (if (response != null) response.data else null) ?: emptyList()
        adapter.items.clear()
        adapter.items.addAll(stores)
        adapter.notifyDataSetChanged()
    } catch (e: Exception) {
    }
}
