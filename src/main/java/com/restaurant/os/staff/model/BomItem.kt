/*
 * One material line; only materialId is non-nullable, so readers must handle missing values.
 */
package com.restaurant.os.staff.model

data class BomItem(
    val id: Long?,
    val materialId: Long,
    val materialName: String?,
    val category: String?,
    val quantity: Double?,
    val unit: String?,
    val wasteRate: Double?,
    val avgCost: Double?,
    val estimatedCost: Double?
)
