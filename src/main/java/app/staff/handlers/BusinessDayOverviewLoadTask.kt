/*
 * Fetches the business-day overview for the stored restaurant id; a failed HTTP status, non-zero
 * code or missing data becomes a failed Result.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.BusinessDayOverview

/** 营业日页：拉取营业日综合概览，失败时返回失败结果。 */
suspend fun TableGridFragment.loadOverview(): Result<BusinessDayOverview> = runCatching {
    val result = api.getBusinessDayOverview(prefs.restaurantId)
    val payload = result.body()
    if (result.isSuccessful && payload != null && payload.code == 0 && payload.data != null) payload.data!!
    else error(payload?.message ?: "营业日数据异常")
}
