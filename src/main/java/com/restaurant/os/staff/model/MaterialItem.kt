/*
 * Holds one material's stock record; only id and lowStock are non-null.
 */
package com.restaurant.os.staff.model

/**
 * lowStock is kept as given, not computed here from the stock fields.
 */
data class MaterialItem(
    val id: Long,
    val name: String?,
    val category: String?,
    val unit: String?,
    val currentStock: Double?,
    val safetyStock: Double?,
    val avgCost: Double?,
    val supplierName: String?,
    val status: Int?,
    val remark: String?,
    val lowStock: Boolean,
    val updatedAt: String?
)
