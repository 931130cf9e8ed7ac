/*
 * Runs a single reminder sync pass and discards any exception it throws.
 */
package app.reminder

import com.restaurant.os.staff.service.ReminderService

suspend fun reminderOnce(service: ReminderService) {
    runCatching { service.syncLoop() }
}
