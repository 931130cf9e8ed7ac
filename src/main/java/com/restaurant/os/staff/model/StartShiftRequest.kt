/*
 * Both fields have defaults, so StartShiftRequest() needs no arguments and leaves openingCash
 * null.
 */
package com.restaurant.os.staff.model

data class StartShiftRequest(
    val openingCash: Double? = null,
    val remark: String = "",
)
