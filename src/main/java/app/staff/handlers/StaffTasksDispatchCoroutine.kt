package app.staff.handlers

import app.realtime.ConnectionDefaults
import com.restaurant.os.staff.ui.StaffActivity
import kotlinx.coroutines.withContext

class StaffTasksDispatchCoroutine(private val activity: StaffActivity) {
    suspend fun run() {
        // Connection status is updated on ConnectionDefaults.defaultCloser, not on the caller's
        // context.
        withContext(ConnectionDefaults.defaultCloser) { activity.updateConnectionStatus() }
    }
}
