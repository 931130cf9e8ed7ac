/*
 * Describes one stock change: an action string, a required quantity and an optional unit cost.
 */
package com.restaurant.os.staff.model

data class MaterialStockAdjustRequest(
    val materialId: Long,
    val action: String,
    val quantity: Double,
    val unitCost: Double?,
    val remark: String?
)
