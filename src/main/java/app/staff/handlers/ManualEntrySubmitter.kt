package app.staff.handlers

import com.restaurant.os.staff.model.FinanceAccountItem
import com.restaurant.os.staff.model.ManualEntryRequest
import com.restaurant.os.staff.ui.SimpleListActivity
import java.time.LocalDate

/**
 * fields needs at least three entries: index 1 is the category, index 2 the content. entryType 0
 * is credit; every other value is debit.
 */
suspend fun submitManualEntry(activity: SimpleListActivity, account: FinanceAccountItem, entryType: Int, amount: Double, fields: List<String>) =
    activity.api.createManualFinanceEntry(
        restaurantId = activity.prefs.restaurantId(),
        request = ManualEntryRequest(
            accountCode = account.accountCode,
            entrySide = if (entryType == 0) "CREDIT" else "DEBIT",
            amount = amount,
            category = fields[1],
            content = fields[2],
            entryDate = LocalDate.now().toString()
        )
    )
