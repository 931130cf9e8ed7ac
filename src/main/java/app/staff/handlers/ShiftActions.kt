/*
 * Sends one of three business-day requests for the current restaurant. The action picks the
 * endpoint, amount goes through unchanged as opening or closing cash, and each request carries a
 * fixed remark. The call returns the chosen API response directly, with no success check.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.EndShiftRequest
import com.restaurant.os.staff.model.OpenDayRequest
import com.restaurant.os.staff.model.StartShiftRequest
import com.restaurant.os.staff.ui.BusinessDayActivity
import java.time.LocalDate

// action: 0 opens the business day, 1 starts a shift, anything else ends the shift
suspend fun BusinessDayActivity.shiftAction(action: Int, amount: Double?) =
    when (action) {
        // bizDate is the device's current local date in ISO yyyy-MM-dd form.
        0 -> api.openBusinessDay(
            prefs.restaurantId,
            OpenDayRequest(
                bizDate = LocalDate.now().toString(),
                openingCash = amount,
                remark = "APP开业"
            )
        )
        // A null amount is sent as null opening cash, not as zero.
        1 -> api.startShift(
            prefs.restaurantId,
            StartShiftRequest(
                openingCash = amount,
                remark = "APP开始班次"
            )
        )
        else -> api.endShift(
            prefs.restaurantId,
            EndShiftRequest(
                closingCash = amount,
                remark = "APP交班"
            )
        )
    }
