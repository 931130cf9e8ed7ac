/*
 * Picks the station the kitchen display shows and starts polling for it. A failed response, a
 * non-zero code or null data logs the user out with the server message or a default. An empty list
 * leaves a hint in emptyText. An exception shows the error without logging out.
 */
package app.staff.handlers

import android.view.View
import com.restaurant.os.staff.ui.KitchenActivity

suspend fun loadKitchenStation(activity: KitchenActivity) {
    try {
        val response = activity.api.listRestaurantStations(activity.prefs.restaurantId)
        if (!response.isSuccessful || response.body()?.code != 0 || response.body()?.data == null) {
            val message = response.body()?.message?.takeIf { it.isNotBlank() } ?: "无法获取账号信息，请重新登录"
            activity.prefs.logout(message)
            return
        }
        val stations = response.body()?.data.orEmpty()
        if (stations.isEmpty()) {
            activity.binding.emptyText.text =
                "尚未配置出餐分区\n请由管理员先添加厨房或吧台分区"
            return
        }

        val saved = activity.prefs.stationId
        // If the saved stationId matches no current station, the first one is used. For example,
        // saved 7 with stations 3 and 5 selects 3.
        val selected = stations.firstOrNull { it.id == saved } ?: stations.first()
        activity.selectedStationId = selected.id
        activity.binding.subtitleText.text = "厨房 KDS · ${selected.name}"
        // Polling is posted only after selectedStationId is set, so the first refresh targets the
        // chosen station.
        activity.mainHandler.post(activity.refreshTask)
    } catch (e: Exception) {
        activity.binding.emptyText.text =
            "出餐分区加载失败\n${e.message ?: "点击刷新重试"}"
        activity.binding.emptyText.visibility = View.VISIBLE
    }
}
