/*
 * Carries a new prepared quantity and status; both are required and non-null.
 */
package com.restaurant.os.staff.model

data class PrepForecastUpdateRequest(
    val preparedQty: Int,
    val status: String
)
