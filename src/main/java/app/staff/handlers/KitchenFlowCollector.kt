package app.staff.handlers

import api.ApiEvents
import com.restaurant.os.staff.ui.KitchenActivity

// Collects the shared event stream; this never completes on its own.
suspend fun collectKitchenFlow(activity: KitchenActivity) {
    ApiEvents.bus.flow.collect { auth ->
        if (auth.isLoggedIn) {
            activity.startPolling()
        } else if (activity.pollingJob != null) {
            activity.stopPolling()
        }
    }
}
