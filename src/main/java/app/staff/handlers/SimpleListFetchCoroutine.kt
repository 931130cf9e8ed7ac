/*
 * Two suspend calls reach the backup and menu-permission endpoints for the activity's restaurant,
 * and SimpleListFetchCoroutine wraps them as a parameterless suspend function selected by kind.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.MenuPermissionsRequest
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlin.coroutines.Continuation

suspend fun fetchSystemBackup(activity: SimpleListActivity) =
    activity.api.createSystemBackup(activity.prefs.restaurantId)

/**
 * Sends the activity's current permissionItems, so they must already hold the intended values when
 * this runs.
 */
suspend fun fetchMenuPermissions(activity: SimpleListActivity) =
    activity.api.updateMenuPermissions(
        activity.prefs.restaurantId,
        MenuPermissionsRequest(activity.permissionItems)
    )

/** Job form for SimpleListActivity.launchAction: kind 0 backs up now, anything else saves the permissions. */
class SimpleListFetchCoroutine(
    private val activity: SimpleListActivity,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = if (kind == 0) fetchSystemBackup(activity) else fetchMenuPermissions(activity)
}
