/*
 * Saves the restaurant name and optional phone under the restaurant id from prefs and reports the
 * outcome in a toast.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.RestaurantSettingsRequest
import com.restaurant.os.staff.ui.PaymentModeActivity

internal suspend fun saveSettings(activity: PaymentModeActivity, name: String, phone: String?) {
    try {
        val checkResp = activity.api.updateRestaurantSettings(
            activity.prefs.restaurantId,
            RestaurantSettingsRequest(name, phone)
        )
        val checkBody = checkResp.body()
        // Success needs an HTTP success status and a body code of 0; otherwise it throws, so the
        // catch shows one failure toast.
        if (checkResp.isSuccessful && checkBody?.code == 0) {
            Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show()
        } else {
            throw IllegalStateException(checkBody?.message ?: "保存失败")
        }
    } catch (e: Exception) {
        Toast.makeText(activity, "保存失败：${e.message ?: "网络异常"}", Toast.LENGTH_SHORT).show()
    }
}
