/*
 * Holds one order line that is ready, with its table, dish, quantity and optional ready time.
 */
package com.restaurant.os.staff.model

data class ReadyItem(
    val orderItemId: Long,
    val orderId: Long,
    val restaurantId: Long,
    val tableNo: String,
    val dishName: String,
    val quantity: Double,
    val readyAt: String?,
    val categoryName: String?
)
