/*
 * One dated point in a trend series: quantity and amount for that date.
 */
package com.restaurant.os.staff.model

data class DishTrendPoint(
    val date: String,
    val quantity: Double,
    val amount: Double,
)
