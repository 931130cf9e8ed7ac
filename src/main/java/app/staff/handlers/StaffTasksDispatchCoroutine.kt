package app.staff.handlers

import app.realtime.ConnectionDefaults
import com.restaurant.os.staff.ui.StaffActivity
import kotlinx.coroutines.flow.collectLatest

class StaffTasksDispatchCoroutine(private val activity: StaffActivity) {
    suspend fun run() {
        // The connection label follows every value of ConnectionDefaults.defaultCloser.
        @Suppress("UNCHECKED_CAST")
        ConnectionDefaults.defaultCloser.collectLatest(ConnectionStatusUpdater(activity, null) as suspend (Boolean) -> Unit)
    }
}
