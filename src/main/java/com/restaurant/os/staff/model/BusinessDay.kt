/*
 * One business day's record: status, open and close times as strings, and cash and revenue totals.
 * Only id is non-nullable; other fields may be absent.
 */
package com.restaurant.os.staff.model

data class BusinessDay(
    val id: Long,
    val bizDate: String?,
    val status: String?,
    val openedAt: String?,
    val closedAt: String?,
    val openingCash: Double?,
    val closingCash: Double?,
    val orderCount: Long?,
    val grossRevenue: Double?,
    val actualReceived: Double?,
    val discountAmount: Double?,
    val refundAmount: Double?,
    val expectedCash: Double?,
    val cashDifference: Double?,
    val cashDifferenceConfirmed: Boolean?,
    val remark: String?
)
