/*
 * Records one stock change with its before, after and change quantities; only id is non-null.
 */
package com.restaurant.os.staff.model

/**
 * No check here ties afterStock to beforeStock and changeQty.
 */
data class MaterialStockLog(
    val id: Long,
    val materialId: Long?,
    val materialName: String?,
    val action: String?,
    val beforeStock: Double?,
    val afterStock: Double?,
    val changeQty: Double?,
    val unitCost: Double?,
    val sourceType: String?,
    val sourceId: Long?,
    val operatorName: String?,
    val remark: String?,
    val createdAt: String?
)
