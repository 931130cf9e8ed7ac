/*
 * One material line to save; wasteRate is 0.0 if not passed.
 */
package com.restaurant.os.staff.model

data class BomItemRequest(
    val materialId: Long,
    val quantity: Double,
    val unit: String?,
    val wasteRate: Double = 0.0
)
