/*
 * Fetches the daily report for the stored restaurant id with a null second argument; a failed
 * status, non-zero code or null data becomes a failed Result.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.DailyReportResponse

/** 营业日页：拉取营业日经营报表，失败时返回失败结果。 */
suspend fun TableGridFragment.loadDailyReport(): Result<DailyReportResponse> = runCatching {
    val result = api.getDailyReport(prefs.restaurantId, null)
    val payload = result.body()
    if (result.isSuccessful && payload != null && payload.code == 0 && payload.data != null) payload.data!!
    else error(payload?.message ?: "经营报表异常")
}
