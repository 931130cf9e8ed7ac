/*
 * Issues a coupon of the given amount for one table through the activity's API, and reports the
 * result with a toast.
 */
package app.staff.handlers

import app.util.ResultCallback
import com.restaurant.os.staff.model.AdminTable
import com.restaurant.os.staff.model.CouponIssueRequest
import com.restaurant.os.staff.ui.AdminTablesActivity

suspend fun issueCoupon(activity: AdminTablesActivity, table: AdminTable, amount: Double, onDone: ResultCallback) {
    try {
        val response = activity.api.issueCoupon(activity.prefs.restaurantId, CouponIssueRequest(table.id, amount))
        val body = response.body()
        // A non-success status, a missing body or a nonzero code is thrown here, so the catch
        // shows the failure toast and onDone is skipped.
        if (response.isSuccessful && body?.code == 0) {
            activity.showToast("${table.tableNo} 优惠券已发放")
            onDone.onSuccess()
        } else throw IllegalStateException(body?.message ?: "发放失败")
    } catch (e: Exception) {
        activity.showToast("发放失败：${e.message ?: "网络异常"}")
    }
}
