/*
 * Sends one list action of SimpleListActivity to its API as a suspend function object, choosing
 * the action by the integer kind. Each call goes through run, which selects a branch inside the
 * scope of activity.api and casts payload to the type that branch needs. Most branches first read
 * the restaurant id from activity.prefs. The payload type must match kind, or the cast throws
 * ClassCastException.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminUser
import com.restaurant.os.staff.model.AdminUserRequest
import com.restaurant.os.staff.model.BarChargeRequest
import com.restaurant.os.staff.model.ComboManageRequest
import com.restaurant.os.staff.model.CustomerRequest
import com.restaurant.os.staff.model.MaterialItem
import com.restaurant.os.staff.model.MaterialRequest
import com.restaurant.os.staff.model.PrintJob
import com.restaurant.os.staff.model.PrinterItem
import com.restaurant.os.staff.model.PrinterRequest
import com.restaurant.os.staff.model.ReservationRequest
import com.restaurant.os.staff.model.TasteGroupItem
import com.restaurant.os.staff.model.TasteGroupRequest
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlin.coroutines.Continuation

// kind selects which list action of the activity is sent to the API with the payload
class ListActionContinuation(private val activity: SimpleListActivity, private val payload: Any, completion: Continuation<*>?, private val kind: Int) : suspend () -> Any? {
    /**
     * Delegates to run, so this object can be passed wherever a suspend () -> Any? is expected.
     */
    override suspend fun invoke(): Any? = run()

    suspend fun run(): Any? {
        return activity.api.run {
            when (kind) {
                // Retrying a print job sends only its id, not the whole job.
                0 -> retryPrintJob(restaurantId(), (payload as PrintJob).id)
                1 -> {
                    val restaurantId = restaurantId()
                    // payload holds the amount text and the note
                    val values = payload as List<String>
                    // The amount is parsed leniently: "12.5" becomes 12.5, while "abc" becomes 0.0
                    // and is sent as a zero charge instead of failing. The list needs at least two
                    // entries or indexing throws.
                    chargeBarTab(restaurantId, BarChargeRequest(values[0].toDoubleOrNull() ?: 0.0, values[1]))
                }
                2 -> createCombo(restaurantId(), payload as ComboManageRequest)
                3 -> createCustomer(restaurantId(), payload as CustomerRequest)
                4 -> deleteMaterial(restaurantId(), (payload as MaterialItem).id)
                5 -> createMaterial(restaurantId(), payload as MaterialRequest)
                6 -> deleteAdminPrinter(restaurantId(), (payload as PrinterItem).id)
                7 -> createPrinter(restaurantId(), payload as PrinterRequest)
                8 -> createReservation(restaurantId(), payload as ReservationRequest)
                // Deleting a taste group sends only the item id, with no restaurant id.
                9 -> deleteTasteGroup((payload as TasteGroupItem).id)
                10 -> createTasteGroup(restaurantId(), payload as TasteGroupRequest)
                // Deleting an admin user likewise sends only the user id.
                11 -> deleteAdminUser((payload as AdminUser).id)
                else -> createAdminUser(restaurantId(), payload as AdminUserRequest)
            }
        }
    }

    /**
     * Read from activity.prefs on each call rather than kept in this object.
     */
    private fun restaurantId(): Long = activity.prefs.restaurantId
}
