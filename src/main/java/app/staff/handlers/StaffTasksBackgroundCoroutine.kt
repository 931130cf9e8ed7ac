/*
 * Suspends while RealtimeMonitor.messages is collected, reloading staff tasks with argument true
 * on each message it emits.
 */
package app.staff.handlers

import app.realtime.RealtimeMonitor
import com.restaurant.os.staff.ui.StaffActivity
import kotlinx.coroutines.withContext

class StaffTasksBackgroundCoroutine(private val activity: StaffActivity) {
    suspend fun run() {
        // Loads service calls for selectedRestaurantId on RealtimeMonitor.messages.
        RealtimeMonitor.messages.collect { activity.loadStaffTasks(true) }
    }
}
