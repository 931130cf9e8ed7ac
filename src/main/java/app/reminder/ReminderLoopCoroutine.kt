package app.reminder

import com.restaurant.os.staff.service.ReminderService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/** The poll period; ReminderService's own loop waits the same 3 s. */
const val POLL_INTERVAL_MS = 3000L

suspend fun reminderLoop(scope: CoroutineScope, service: ReminderService) {
    // Keep syncing while the job is active (or when no job is attached)
    while (scope.coroutineContext[Job]?.isActive != false) {
        // A failure in one sync is swallowed, so the loop keeps polling.
        runCatching { service.syncLoop() }
        delay(POLL_INTERVAL_MS)
    }
}
