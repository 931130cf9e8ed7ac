package app.staff.handlers

import app.realtime.RealtimeMonitor
import com.restaurant.os.staff.ui.KitchenActivity

/** Reloads the tasks whenever a realtime message arrives; runs for the screen's lifetime. */
internal suspend fun kitchenLoadCoroutine(activity: KitchenActivity) {
    RealtimeMonitor.messages.collect(KitchenRefreshAction(activity))
}
