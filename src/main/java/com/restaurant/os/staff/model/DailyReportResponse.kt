/*
 * Summarizes one date's order counts, revenue and top dishes as DishSales.
 */
package com.restaurant.os.staff.model

data class DailyReportResponse(
    val date: String,
    val orderCount: Long,
    val finishedOrderCount: Long,
    val totalRevenue: Double,
    val topDishes: List<DishSales>,
)
