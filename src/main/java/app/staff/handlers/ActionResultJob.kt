/*
 * Runs a suspend action and turns its outcome into screen feedback: a failed HTTP status or a
 * nonzero ApiResponse code becomes an error message, otherwise the callback, a success toast and a
 * refresh run in that order.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.ApiResponse
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlinx.coroutines.CancellationException
import retrofit2.Response

internal suspend fun actionResultJob(
    action: suspend () -> Any?,
    callback: () -> Unit,
    activity: SimpleListActivity,
    actionName: String
) {
    try {
        val result = action()
        // If the action returned an HTTP response, reject failed or refused results
        if (result is Response<*>) {
            if (!result.isSuccessful) {
                throw IllegalStateException("HTTP ${result.code()}")
            }
            val body = result.body()
            if (body is ApiResponse<*> && body.code != 0) {
                val message = body.message
                throw IllegalStateException(
                    if (message.isNullOrBlank()) "服务器拒绝了本次操作" else message
                )
            }
        }
        // Results that are not a Response, null included, count as success.
        callback()
        activity.showToast("${actionName}成功")
        activity.refresh()
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation isn't shown as a failure.
        throw e
    } catch (e: Exception) {
        activity.showError("${actionName}失败：${e.message ?: "网络异常"}")
    }
}
