/*
 * Records one stock change with before and after levels, change quantity and operator; every field
 * except id is nullable.
 */
package com.restaurant.os.staff.model

data class StockLog(
    val id: Long,
    val dishId: Long?,
    val dishName: String?,
    val action: String?,
    val beforeStock: Double?,
    val afterStock: Double?,
    val changeQty: Double?,
    val operatorName: String?,
    val remark: String?,
    val createdAt: String?,
)
