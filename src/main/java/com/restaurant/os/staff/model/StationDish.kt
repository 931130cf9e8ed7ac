/*
 * Pairs a dish id and name with a required, non-null recommended flag.
 */
package com.restaurant.os.staff.model

data class StationDish(
    val id: Long,
    val name: String,
    val recommended: Boolean,
)
