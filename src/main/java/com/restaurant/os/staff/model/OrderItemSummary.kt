/*
 * Compact order row with number, status, total, pay mode and urged flag, none nullable.
 */
package com.restaurant.os.staff.model

data class OrderItemSummary(
    val orderId: Long,
    val orderNo: String,
    val status: String,
    val totalAmount: Double,
    val payMode: String,
    val isUrged: Boolean
)
