/*
 * Fills the payment mode screen from the restaurant's settings, checking a radio button by pay
 * mode and setting the payment text; any failure shows a long toast.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.ui.PaymentModeActivity

internal suspend fun loadPaymentSettingsJob(activity: PaymentModeActivity) {
    try {
        val result = activity.api.getRestaurantSettings(activity.prefs.restaurantId)
        val settings = result.body()?.data
        if (settings != null) {
            // Any mode value other than POST or BAR selects the table option.
            when (settings.payMode) {
                "POST" -> activity.binding.rbPost.isChecked = true
                "BAR" -> activity.binding.rbBar.isChecked = true
                else -> activity.binding.rbTable.isChecked = true
            }
            activity.binding.etPaymentInfo.setText(settings.paymentInfo ?: "")
        } else {
            // A null payload is routed through the catch so it reuses the same toast.
            throw IllegalStateException(result.body()?.message ?: "设置加载失败")
        }
    } catch (e: Exception) {
        Toast.makeText(activity, "加载失败：${e.message ?: "网络异常"}", Toast.LENGTH_LONG).show()
    }
}
