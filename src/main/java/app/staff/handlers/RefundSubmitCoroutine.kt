/*
 * Submits a refund for a ledger entry. refundSubmitCoroutine posts the amount and reason against
 * the entry's source payment, and RefundSubmitCoroutine captures the arguments so the call can run
 * later as a no-argument suspend function.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.LedgerEntry
import com.restaurant.os.staff.model.RefundRequest
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlin.coroutines.Continuation

internal suspend fun refundSubmitCoroutine(activity: SimpleListActivity, entry: LedgerEntry, sourceRef: String, refundAmount: Double, reason: String): Any? {
    // sourcePaymentId is asserted non-null, so an entry without it throws NullPointerException
    // before any request is sent.
    return activity.api.refundPaymentRecord(
        activity.prefs.restaurantId,
        entry.sourcePaymentId!!,
        sourceRef,
        RefundRequest(refundAmount, reason)
    )
}

/** Job form of refundSubmitCoroutine, run by actionResultJob. */
class RefundSubmitCoroutine(
    private val activity: SimpleListActivity,
    private val entry: LedgerEntry,
    private val sourceRef: String,
    private val refundAmount: Double,
    private val reason: String,
    completion: Continuation<*>?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = refundSubmitCoroutine(activity, entry, sourceRef, refundAmount, reason)
}
