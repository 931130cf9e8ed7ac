/*
 * A dish's predicted and prepared quantities for a date; only id is non-null.
 */
package com.restaurant.os.staff.model

data class PrepForecast(
    val id: Long,
    val dishId: Long?,
    val dishName: String?,
    val forecastDate: String?,
    val predictedQty: Int?,
    val preparedQty: Int?,
    val status: String?
)
