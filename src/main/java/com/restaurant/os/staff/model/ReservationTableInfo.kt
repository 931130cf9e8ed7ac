/*
 * Pairs a reserved table's id with its optional table number text.
 */
package com.restaurant.os.staff.model

data class ReservationTableInfo(
    val tableId: Long,
    val tableNo: String?
)
