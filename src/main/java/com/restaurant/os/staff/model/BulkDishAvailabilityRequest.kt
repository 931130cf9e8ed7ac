/*
 * Pairs a list of dish ids with one shared availability flag.
 */
package com.restaurant.os.staff.model

data class BulkDishAvailabilityRequest(
    val dishIds: List<Long>,
    val available: Boolean
)
