package app.staff.handlers

import com.restaurant.os.staff.model.FinanceAccountItem
import com.restaurant.os.staff.model.ManualEntryRequest
import com.restaurant.os.staff.ui.SimpleListActivity
import java.time.LocalDate

/**
 * fields needs at least three entries: index 1 is the pay type, index 2 the remark. entryType 0
 * is credit; every other value is debit.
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
