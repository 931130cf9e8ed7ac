/*
 * Carries the fields sent to create a reservation, including booked tables and preordered items.
 */
package com.restaurant.os.staff.model

/**
 * Callers may omit the last four fields: type falls back to "NORMAL", colorTag and remark to null,
 * and items to an empty list.
 */
data class ReservationRequest(
    val customerName: String,
    val contactPhone: String?,
    val peopleCount: Int?,
    val reservationDate: String,
    val startTime: String,
    val endTime: String,
    val tableIds: List<Long>,
    val type: String? = "NORMAL",
    val colorTag: String? = null,
    val remark: String? = null,
    val items: List<ReservationItemRequest> = emptyList()
)
