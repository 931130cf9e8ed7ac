package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.CloseDayRequest
import com.restaurant.os.staff.ui.BusinessDayActivity

class CloseDayTask(private val amount: Double, private val remark: String, private val force: Boolean, private val activity: BusinessDayActivity) {
    suspend fun run() {
        try {
            val body = CloseDayRequest(amount, remark, force)
            val readinessErrorMessage = activity.api.checkCloseReadiness(activity.prefs.restaurantId, body).let { response ->
                activity.extractErrorMessage(response)?.let { errorMsg -> Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show(); return }
                response.body()?.data
            }
            // Anything but an explicit canClose of true blocks the close, including a null body;
            // the first BLOCKING issue's message is shown when there is one.
            if (readinessErrorMessage?.canClose != true) { Toast.makeText(activity, readinessErrorMessage?.issues?.firstOrNull { it.severity == "BLOCKING" }?.message ?: "当前不满足日结条件", Toast.LENGTH_LONG).show(); activity.loadBusinessDay(); return }
            val errorMessage = activity.api.closeBusinessDay(activity.prefs.restaurantId, body).let(activity::extractErrorMessage)
            Toast.makeText(activity, errorMessage ?: "日结成功", Toast.LENGTH_SHORT).show()
            if (errorMessage == null) activity.loadBusinessDay()
        } catch (exception: Exception) { Toast.makeText(activity, "日结失败：${exception.message}", Toast.LENGTH_SHORT).show() }
    }
}
