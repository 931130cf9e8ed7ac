/*
 * Runs a business-day request and toasts its outcome; a thrown exception toasts its message and
 * skips the reload.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.ui.BusinessDayActivity
import retrofit2.Response

/** 通用营业日动作：执行 action → 提取业务错误文案 → Toast 成功/失败 → 成功后刷新营业日页。 */
suspend fun BusinessDayActivity.runBusinessDayAction(action: suspend () -> Response<*>) {
    try {
        val failureMessage = extractErrorMessage(action())
        Toast.makeText(this, failureMessage ?: "操作成功", Toast.LENGTH_SHORT).show()
        // A null message from extractErrorMessage counts as success, and only then is the page
        // reloaded.
        if (failureMessage == null) loadBusinessDay()
    } catch (e: Exception) {
        Toast.makeText(this, "操作失败：${e.message}", Toast.LENGTH_SHORT).show()
    }
}
