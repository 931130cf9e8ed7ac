package app.staff.handlers

import androidx.lifecycle.lifecycleScope
import com.restaurant.os.staff.model.TaskItem
import com.restaurant.os.staff.ui.KitchenActivity
import kotlinx.coroutines.launch

/**
 * The KDS callbacks, by id: 0 and 3 start a task, 1 and 4 serve one portion (compact cards and
 * whole-order rows), 2 shows the table page of the tapped tab.
 */
class KitchenTaskCallback(private val activity: KitchenActivity, private val id: Int) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (id) {
            0, 3 -> activity.lifecycleScope.launch { activity.submitKitchenTask(arg as TaskItem) }
            1, 4 -> activity.lifecycleScope.launch { TaskCompleteJob(activity, arg as TaskItem).complete() }
            else -> activity.binding.tablePager.currentItem = arg as Int
        }
    }

    /** The same call under the names the adapters use. */
    fun onTaskSelected(task: TaskItem) = invoke(task)

    fun onTabSelected(position: Int) = invoke(position)
}
