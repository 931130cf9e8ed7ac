/*
 * Sends a release-held-items request for the session with the given category, which may be null,
 * then reloads the table detail; any exception shows a short toast.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.ReleaseHeldItemsRequest
import com.restaurant.os.staff.ui.TableDetailActivity

internal suspend fun releaseHeldItemsJob(activity: TableDetailActivity, sessionToken: String, category: String?) {
    try {
        activity.api.releaseHeldItems(sessionToken, ReleaseHeldItemsRequest(category))
        activity.reloadDetail()
    } catch (e: Exception) {
        Toast.makeText(activity, "叫起失败：${e.message}", Toast.LENGTH_SHORT).show()
    }
}
