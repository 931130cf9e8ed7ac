package app.staff.handlers

import com.restaurant.os.staff.model.LedgerEntry
import com.restaurant.os.staff.model.RefundRequest
import com.restaurant.os.staff.ui.SimpleListActivity

internal suspend fun refundSubmitCoroutine(activity: SimpleListActivity, entry: LedgerEntry, sourceRef: String, refundAmount: Double, reason: String): Any? {
    // sourcePaymentId!! throws a NullPointerException when the entry has no source payment, before
    // any request is sent.
    return activity.api.refundPaymentRecord(
        activity.prefs.restaurantId,
        entry.sourcePaymentId!!,
        sourceRef,
        RefundRequest(refundAmount, reason)
    )
}
