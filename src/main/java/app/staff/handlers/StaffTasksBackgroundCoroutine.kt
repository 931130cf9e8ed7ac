package app.staff.handlers

import app.realtime.ConnectionDefaults
import com.restaurant.os.staff.ui.StaffActivity
import kotlinx.coroutines.withContext

class StaffTasksBackgroundCoroutine(private val activity: StaffActivity) {
    suspend fun run() {
        // Loads service calls for selectedRestaurantId on ConnectionDefaults.defaultSubscriber.
        ConnectionDefaults.defaultSubscriber.collect { activity.loadStaffTasks(true) }
    }
}
