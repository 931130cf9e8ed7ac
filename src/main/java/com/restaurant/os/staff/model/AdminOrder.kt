/*
 * Holds one order's summary fields as an immutable value with generated equality and copy.
 */
package com.restaurant.os.staff.model

/**
 * Only urged and itemCount have defaults.
 */
data class AdminOrder(
    val id: Long,
    val orderNo: String?,
    val tableId: Long?,
    val tableNo: String?,
    val status: String?,
    val payMode: String?,
    val totalAmount: Double,
    val urged: Boolean = false,
    val itemCount: Int = 0,
    val remark: String?,
    val createdAt: String?,
    val updatedAt: String?
)
