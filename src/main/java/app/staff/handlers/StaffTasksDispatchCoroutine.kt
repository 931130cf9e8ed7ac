package app.staff.handlers

import app.realtime.ConnectionDefaults
import com.restaurant.os.staff.ui.StaffActivity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class StaffTasksDispatchCoroutine(private val activity: StaffActivity) {
    suspend fun run() {
        // Connection status is updated on ConnectionDefaults.defaultCloser, not on the caller's
        // context.
        @Suppress("UNCHECKED_CAST")
        ConnectionDefaults.defaultCloser.collectLatest(ConnectionStatusUpdater(activity, null) as suspend (Boolean) -> Unit)
    }
}
