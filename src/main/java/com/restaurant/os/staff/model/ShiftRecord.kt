/*
 * Describes one shift; only id is non-null, so callers must handle every other field being absent.
 */
package com.restaurant.os.staff.model

data class ShiftRecord(
    val id: Long,
    val businessDayId: Long?,
    val status: String?,
    val startedAt: String?,
    val endedAt: String?,
    val openingCash: Double?,
    val closingCash: Double?,
    val actualReceived: Double?,
    val orderCount: Long?,
    val remark: String?,
)
