/*
 * Closing cash may be null, and the remark and confirmation flag default to empty and false.
 */
package com.restaurant.os.staff.model

data class CloseDayRequest(
    val closingCash: Double? = null,
    val remark: String = "",
    val confirmCashDifference: Boolean = false
)
