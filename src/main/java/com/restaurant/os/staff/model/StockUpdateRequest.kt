/*
 * Both stock values are nullable without defaults, so each call must pass them; only remark
 * defaults.
 */
package com.restaurant.os.staff.model

data class StockUpdateRequest(
    val dailyStockLimit: Double?,
    val remainingStock: Double?,
    val remark: String = "",
)
