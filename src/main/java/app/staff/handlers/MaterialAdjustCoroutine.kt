/*
 * Sends one stock adjustment for a material item. materialAdjustCoroutine builds the request from
 * the form values and calls the API, and MaterialAdjustCoroutine holds those arguments so the call
 * can run later as a no-argument suspend function.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.MaterialItem
import com.restaurant.os.staff.model.MaterialStockAdjustRequest
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlin.coroutines.Continuation

internal suspend fun materialAdjustCoroutine(activity: SimpleListActivity, item: MaterialItem, note: String, values: List<String>): Any? {
    // values needs at least three entries. An unparsable quantity becomes 0.0 (for example "abc"
    // gives 0.0), an unparsable unit cost becomes null, and the remark is passed as typed.
    return activity.api.adjustMaterialStock(
        activity.prefs.restaurantId,
        MaterialStockAdjustRequest(
            materialId = item.id,
            action = note,
            quantity = values[0].toDoubleOrNull() ?: 0.0,
            unitCost = values[1].toDoubleOrNull(),
            remark = values[2]
        )
    )
}

/** Job form of materialAdjustCoroutine for SimpleListActivity.launchAction. */
class MaterialAdjustCoroutine(
    private val activity: SimpleListActivity,
    private val item: MaterialItem,
    private val note: String,
    private val values: List<String>,
    completion: Continuation<*>?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = materialAdjustCoroutine(activity, item, note, values)
}
