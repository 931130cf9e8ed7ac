/*
 * Fetches the first page of up to 20 admin orders in four open statuses, with no date or keyword
 * filter. A rejected or empty response becomes a failed Result.
 */
package app.staff.handlers

import com.restaurant.os.staff.model.OrderPageResult

suspend fun TableGridFragment.fetchPendingOrders(): Result<OrderPageResult> =
        runCatching {
            val orderResponse = api.listAdminOrders(
                restaurantId = prefs.restaurantId,
                statuses = "PENDING,PAID,IN_PROGRESS,READY", start = null, end = null, keyword = null, page = 0, size = 20
            )
            val orderData = if (orderResponse.isSuccessful) {
                // A code other than 0 or a null data field both count as failure.
                orderResponse.body()?.takeIf { it.code == 0 }?.data
            } else {
                null
            }
            if (orderData == null) {
                // The body is read again only to pick up its message.
                throw IllegalStateException(orderResponse.body()?.message ?: "订单数据异常")
            }
            orderData
        }
