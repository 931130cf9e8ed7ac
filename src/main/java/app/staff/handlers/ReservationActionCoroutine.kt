/*
 * Cancels or deletes one reservation through the API, chosen by stepKind. The class holds the
 * arguments so the call can be launched later as a no-argument suspend function.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.ReservationItem
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlin.coroutines.Continuation

internal suspend fun reservationActionCoroutine(activity: SimpleListActivity, item: ReservationItem, stepKind: Int): Any? {
    // Both branches return the raw API result typed as Any?, leaving its interpretation to whoever
    // invokes the job.
    return when (stepKind) {
        0 -> activity.api.cancelReservation(
            activity.prefs.restaurantId,
            item.id
        )
        else -> activity.api.deleteReservation(
            activity.prefs.restaurantId,
            item.id
        )
    }
}

/** Job form for SimpleListActivity.launchAction: stepKind 0 cancels, anything else deletes. */
class ReservationActionCoroutine(
    private val activity: SimpleListActivity,
    private val item: ReservationItem,
    completion: Continuation<*>?,
    private val stepKind: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = reservationActionCoroutine(activity, item, stepKind)
}
