/*
 * Loads up to 1000 tasks from page 0 for one station and hands them to KitchenActivity for
 * notification, rendering and status text. A bad response logs the user out. An exception shows a
 * retry message.
 */
package app.staff.handlers

import android.view.View
import com.restaurant.os.staff.ui.KitchenActivity

suspend fun loadKitchenTasks(activity: KitchenActivity, stationId: Long) {
    try {
        val response = activity.api.listKdsStationTasks(stationId, 0, 1000)
        val data = response.body()?.data
        // The refresh spinner is stopped before the checks, so it ends on both the success path
        // and the logout path. The catch block stops it separately.
        activity.binding.swipeRefresh.isRefreshing = false
        if (!response.isSuccessful || response.body()?.code != 0 || data == null) {
            val message = response.body()?.message?.takeIf { it.isNotBlank() } ?: "无法获取账号信息，请重新登录"
            activity.prefs.logout(message)
            return
        }
        // groups and prepGroups are joined before flattening, so tasks from both kinds of group
        // feed the notification and the status text.
        val tasks = data.groups.plus(data.prepGroups)
            .flatMapTo(ArrayList()) { it.tasks }
        KitchenActivity.notifyNewTasks(activity, tasks)
        activity.lastResponse = data
        activity.renderTasks(data)
        KitchenActivity.updateStatusText(activity, tasks)
    } catch (e: Exception) {
        activity.binding.swipeRefresh.isRefreshing = false
        activity.binding.emptyText.text =
            "厨房任务加载失败\n${e.message ?: "点击刷新重试"}"
        activity.binding.emptyText.visibility = View.VISIBLE
    }
}
