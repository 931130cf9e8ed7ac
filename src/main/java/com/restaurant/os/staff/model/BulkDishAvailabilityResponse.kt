/*
 * Three integer counts reported back for a bulk availability request.
 */
package com.restaurant.os.staff.model

data class BulkDishAvailabilityResponse(
    val requested: Int,
    val updated: Int,
    val zeroPrice: Int
)
