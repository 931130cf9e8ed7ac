/*
 * Holds the current day and shift, either possibly null, with recent lists defaulting to empty.
 */
package com.restaurant.os.staff.model

data class BusinessDayOverview(
    val currentDay: BusinessDay?,
    val currentShift: ShiftRecord?,
    val recentDays: List<BusinessDay> = emptyList(),
    val recentShifts: List<ShiftRecord> = emptyList(),
    val closeReadiness: CloseReadiness? = null
)
