/*
 * Counts open service calls and ready items for the restaurant as a (calls, ready) pair. If either
 * request fails, the result is a failed Result.
 */
package app.staff.handlers

suspend fun TableGridFragment.loadPendingSummary(): Result<Pair<Int, Int>> =
        runCatching {
            val callResponse = api.listServiceCalls(prefs.restaurantId)
            val readyResponse = api.listReadyItems(prefs.restaurantId)
            val callPayload = callResponse.body()
            val readyPayload = readyResponse.body()
            // Both requests complete in turn before this check, and one bad response rejects the
            // whole pair.
            if (!callResponse.isSuccessful || callPayload?.code != 0 || !readyResponse.isSuccessful || readyPayload?.code != 0) {
                throw IllegalStateException("现场任务数据异常")
            }
            (callPayload?.data?.size ?: 0) to (readyPayload?.data?.size ?: 0)
        }
