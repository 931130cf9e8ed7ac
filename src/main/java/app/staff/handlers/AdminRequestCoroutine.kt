/*
 * Turns one admin edit into a single API update call: each extension function reads the edited
 * item's id and passes the payload, and AdminRequestCoroutine casts its stored item and payload to
 * the types its kind number expects, then calls the matching function and returns the API result
 * untyped. The prep forecast update parses the quantity with a fallback of 0 and maps status
 * labels, so ["abc", "完成"] sends 0 and DONE, while ["5", "ready"] sends 5 and READY.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.model.AdminUser
import com.restaurant.os.staff.model.AdminUserRequest
import com.restaurant.os.staff.model.BomItemRequest
import com.restaurant.os.staff.model.BomSaveRequest
import com.restaurant.os.staff.model.Combo
import com.restaurant.os.staff.model.ComboManageRequest
import com.restaurant.os.staff.model.Customer
import com.restaurant.os.staff.model.CustomerRequest
import com.restaurant.os.staff.model.LedgerEntry
import com.restaurant.os.staff.model.MaterialItem
import com.restaurant.os.staff.model.MaterialRequest
import com.restaurant.os.staff.model.PrepForecast
import com.restaurant.os.staff.model.PrepForecastUpdateRequest
import com.restaurant.os.staff.model.PrinterItem
import com.restaurant.os.staff.model.PrinterRequest
import com.restaurant.os.staff.model.ReservationItem
import com.restaurant.os.staff.model.ReservationRequest
import com.restaurant.os.staff.model.ReverseRequest
import com.restaurant.os.staff.model.TasteGroupItem
import com.restaurant.os.staff.model.TasteGroupRequest
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlin.coroutines.Continuation

suspend fun SimpleListActivity.updateTasteGroupCoroutine(
    item: TasteGroupItem,
    payload: TasteGroupRequest
) = api.updateTasteGroup(item.id, payload)

suspend fun SimpleListActivity.updateComboCoroutine(
    item: Combo, payload: ComboManageRequest
) = api.updateCombo(item.id, payload)

/**
 * Customer, material, ledger, BOM, reservation and printer calls are scoped to the restaurant
 * stored in prefs; taste group, combo, prep forecast and user calls send only the item id.
 */
suspend fun SimpleListActivity.updateCustomerCoroutine(
    item: Customer, payload: CustomerRequest
) = api.updateCustomer(prefs.restaurantId, item.id, payload)

suspend fun SimpleListActivity.updateMaterialCoroutine(
    item: MaterialItem, payload: MaterialRequest
) = api.updateMaterial(prefs.restaurantId, item.id, payload)

// values[0] 为数量，values[1] 为状态（中文标签或状态码）
suspend fun SimpleListActivity.updatePrepForecastCoroutine(
    item: PrepForecast, values: List<String>
) = api.updatePrepForecast(
    item.id,
    PrepForecastUpdateRequest(
        values[0].toIntOrNull() ?: 0,
        mapOf("计划中" to "PLANNED", "已备" to "PREPARED", "完成" to "DONE")[values[1]]
            ?: values[1].uppercase()
    )
)

/**
 * Only values[0] is read, as the ReverseRequest argument; an empty list throws
 * IndexOutOfBoundsException.
 */
suspend fun SimpleListActivity.reverseLedgerEntryCoroutine(
    item: LedgerEntry, values: List<String>
) = api.reverseLedgerEntry(
    prefs.restaurantId, item.id,
    ReverseRequest(values[0])
)

/**
 * The list arrives untyped, so filterIsInstance keeps just the BomItemRequest elements and drops
 * the rest without error: three entries with one String among them save a two-line BOM.
 */
suspend fun SimpleListActivity.updateBomCoroutine(item: AdminDish, lines: ArrayList<*>) =
    api.saveDishBom(prefs.restaurantId, item.id, BomSaveRequest(lines.filterIsInstance<BomItemRequest>()))

suspend fun SimpleListActivity.updateUserCoroutine(
    item: AdminUser, payload: AdminUserRequest
) = api.updateAdminUser(item.id, payload)

suspend fun SimpleListActivity.updateReservationCoroutine(
    item: ReservationItem, payload: ReservationRequest
) = api.updateReservation(prefs.restaurantId, item.id, payload)

suspend fun SimpleListActivity.savePrinterCoroutine(
    item: PrinterItem, payload: PrinterRequest
) = api.updatePrinter(prefs.restaurantId, item.id, payload)

/**
 * One admin update as a job for SimpleListActivity.launchAction; kind picks the function above.
 */
class AdminRequestCoroutine(
    private val activity: SimpleListActivity,
    private val item: Any,
    private val payload: Any,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend () -> Any? {
    // The casts below are checked only when invoke runs, so an item or payload of the wrong type
    // for its kind throws ClassCastException there; the List<String> casts cannot check element
    // types because of erasure, which the suppression covers.
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? = when (kind) {
        0 -> activity.updateBomCoroutine(item as AdminDish, payload as ArrayList<*>)
        1 -> activity.updateComboCoroutine(item as Combo, payload as ComboManageRequest)
        2 -> activity.updateCustomerCoroutine(item as Customer, payload as CustomerRequest)
        3 -> activity.reverseLedgerEntryCoroutine(item as LedgerEntry, payload as List<String>)
        4 -> activity.updateMaterialCoroutine(item as MaterialItem, payload as MaterialRequest)
        5 -> activity.updatePrepForecastCoroutine(item as PrepForecast, payload as List<String>)
        6 -> activity.savePrinterCoroutine(item as PrinterItem, payload as PrinterRequest)
        7 -> activity.updateReservationCoroutine(item as ReservationItem, payload as ReservationRequest)
        // Kinds 0 to 8 are matched explicitly; every other value, negative ones included, falls to
        // the else branch and is treated as a user update.
        8 -> activity.updateTasteGroupCoroutine(item as TasteGroupItem, payload as TasteGroupRequest)
        else -> activity.updateUserCoroutine(item as AdminUser, payload as AdminUserRequest)
    }
}
