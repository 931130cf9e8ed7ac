/*
 * Pairs a table id with an amount, and neither field has a default.
 */
package com.restaurant.os.staff.model

data class CouponIssueRequest(
    val tableId: Long,
    val amount: Double,
)
