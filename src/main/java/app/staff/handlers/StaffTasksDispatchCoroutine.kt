package app.staff.handlers

import app.realtime.RealtimeMonitor
import com.restaurant.os.staff.ui.StaffActivity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class StaffTasksDispatchCoroutine(private val activity: StaffActivity) {
    suspend fun run() {
        // Connection status is updated on RealtimeMonitor.online, not on the caller's
        // context.
        @Suppress("UNCHECKED_CAST")
        RealtimeMonitor.online.collectLatest(ConnectionStatusUpdater(activity, null) as suspend (Boolean) -> Unit)
    }
}
