/*
 * Maps a task action code to one KDS API call for the task and returns that call's result untyped.
 * TaskActionCoroutine wraps the same call as a suspend lambda object.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.TaskItem
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlin.coroutines.Continuation

internal suspend fun taskAction(activity: SimpleListActivity, item: TaskItem, actionType: Int): Any {
    val taskId = item.taskId
    return when (actionType) {
        0 -> activity.api.startKdsTask(taskId)
        1 -> activity.api.markKdsTaskDone(taskId)
        2 -> activity.api.markKdsTaskDone(taskId)
        else -> activity.api.serveKdsTaskOne(taskId)
    }
}

/** Job form for SimpleListActivity.launchAction: 0 start, 1 and 2 done, otherwise serve one. */
class TaskActionCoroutine(
    private val activity: SimpleListActivity,
    private val item: TaskItem,
    completion: Continuation<*>?,
    private val actionType: Int
) : suspend () -> Any? {
    /**
     * Each invocation issues a new API call, so invoking twice repeats the action.
     */
    override suspend fun invoke(): Any = taskAction(activity, item, actionType)
}
