package app.staff.handlers

import com.restaurant.os.staff.model.MenuPermissionsRequest
import com.restaurant.os.staff.ui.SimpleListActivity

/**
 * Both return the raw response unchecked; callers must test the status and body code.
 */
suspend fun fetchSystemBackup(activity: SimpleListActivity) =
    activity.api.createSystemBackup(activity.prefs.restaurantId)

suspend fun fetchMenuPermissions(activity: SimpleListActivity) =
    activity.api.updateMenuPermissions(
        activity.prefs.restaurantId,
        MenuPermissionsRequest(activity.permissionItems)
    )
