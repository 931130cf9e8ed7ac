package app.staff.handlers

import com.restaurant.os.staff.model.Combo
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlin.coroutines.Continuation

class ComboToggleAction(private val activity: SimpleListActivity, private val combo: Combo, completion: Continuation<*>?, private val mode: Int) : suspend () -> Any? {
    // mode 0 and 1 set the availability flag to true and false, any other mode deletes the combo
    override suspend fun invoke(): retrofit2.Response<com.restaurant.os.staff.model.ApiResponse<Unit>> {
        // The raw response is returned unchecked, so the caller must inspect success and body
        // itself.
        return when (mode) {
            0 -> activity.api.setComboAvailability(combo.id, true)
            1 -> activity.api.setComboAvailability(combo.id, false)
            else -> activity.api.deleteAdminCombo(combo.id)
        }
    }
}
