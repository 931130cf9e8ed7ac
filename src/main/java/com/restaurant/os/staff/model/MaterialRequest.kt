/*
 * Carries a material's editable fields; only name is required, and status defaults to 1 when
 * omitted.
 */
package com.restaurant.os.staff.model

data class MaterialRequest(
    val name: String,
    val category: String?,
    val unit: String?,
    val currentStock: Double?,
    val safetyStock: Double?,
    val avgCost: Double?,
    val supplierName: String?,
    val status: Int? = 1,
    val remark: String?
)
