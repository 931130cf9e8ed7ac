/*
 * Sends a manual finance entry from the entry form. AccountEntryCallback checks the amount first.
 * submitManualEntry then maps the form fields into a ManualEntryRequest dated today.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.FinanceAccountItem
import com.restaurant.os.staff.model.ManualEntryRequest
import com.restaurant.os.staff.ui.SimpleListActivity
import java.time.LocalDate

/**
 * entryType 0 becomes CREDIT and any other value becomes DEBIT. fields must hold at least three
 * items, since index 1 is the pay type and index 2 the remark; fewer items make the indexing
 * throw.
 */
suspend fun submitManualEntry(activity: SimpleListActivity, account: FinanceAccountItem, entryType: Int, amount: Double, fields: List<String>) =
    activity.api.createManualFinanceEntry(
        restaurantId = activity.prefs.restaurantId,
        request = ManualEntryRequest(
            accountCode = account.accountCode,
            direction = if (entryType == 0) "CREDIT" else "DEBIT",
            amount = amount,
            payType = fields[1],
            remark = fields[2],
            bizDate = LocalDate.now().toString()
        )
    )

/**
 * Save of the manual entry form: the amount (values[0]) must be a positive number, then the entry
 * is submitted under launchAction.
 */
class AccountEntryCallback(
    private val activity: SimpleListActivity,
    private val account: FinanceAccountItem,
    private val entryType: Int
) : (List<String>) -> Unit {
    override fun invoke(values: List<String>) {
        // Blank or non-numeric text parses to null and is rejected. "-5" and "0" are rejected by
        // the sign check, while "12.5" goes through.
        val amount = values[0].toDoubleOrNull()
        if (amount == null || amount <= 0.0) {
            activity.showToast("请输入正确的金额")
            return
        }
        // The whole values list is passed on, but submitManualEntry uses the already parsed amount
        // rather than values[0].
        activity.launchAction("记一笔") { submitManualEntry(activity, account, entryType, amount, values) }
    }
}
