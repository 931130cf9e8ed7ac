/*
 * Counts this restaurant's print jobs with status FAILED. A rejected or unsuccessful response
 * throws, and runCatching turns that into a failed Result.
 */
package app.staff.handlers

suspend fun TableGridFragment.countFailedPrintTasks(): Result<Int> =
        runCatching {
            val response = api.listPrintJobs(
                restaurantId = prefs.restaurantId,
                status = "FAILED"
            )
            val payload = if (response.isSuccessful) {
                response.body()?.takeIf { it.code == 0 }
            } else {
                null
            }
            if (payload == null) {
                // The server's message is used when present, otherwise a fixed fallback text.
                throw IllegalStateException(response.body()?.message ?: "打印任务异常")
            }
            payload.data?.size ?: 0
        }
