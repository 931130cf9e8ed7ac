package app.staff.handlers

import android.widget.Toast
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.GridLayoutManager
import com.restaurant.os.staff.ui.StaffActivity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

/** Start-up work of the waiter screen, launched once from StaffActivity.onCreate. */
class StaffInitContinuation(private val activity: StaffActivity) {
    suspend fun run() = activity.staffInit()
}

internal suspend fun StaffActivity.staffInit() {

    // Runs the startup work once the activity has reached the required lifecycle state.
    // The work is the realtime collectors: the connection label and the reload on each event.
    @Suppress("UNCHECKED_CAST")
    whenStarted(StaffLoadCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
}
