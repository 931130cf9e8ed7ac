package app.staff.handlers

import app.realtime.ConnectionDefaults
import com.restaurant.os.staff.ui.StaffActivity

class StaffTasksBackgroundCoroutine(private val activity: StaffActivity) {
    suspend fun run() {
        // Reloads the service calls on every realtime event from ConnectionDefaults.defaultSubscriber.
        ConnectionDefaults.defaultSubscriber.collect { activity.loadStaffTasks(true) }
    }
}
