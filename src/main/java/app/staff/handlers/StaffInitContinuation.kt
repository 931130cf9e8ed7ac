package app.staff.handlers

import androidx.lifecycle.whenStarted
import com.restaurant.os.staff.ui.StaffActivity
import kotlinx.coroutines.CoroutineScope

suspend fun StaffActivity.staffInit() {

    // Runs the realtime collectors once the activity has reached the started state.
    @Suppress("UNCHECKED_CAST")
    whenStarted(StaffLoadCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
}
