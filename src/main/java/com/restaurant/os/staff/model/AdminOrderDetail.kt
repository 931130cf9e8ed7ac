/*
 * Holds one order's full record with its line items, status history and payment summaries as an
 * immutable value.
 */
package com.restaurant.os.staff.model

/**
 * Omitted lists default to empty, never null.
 */
data class AdminOrderDetail(
    val id: Long,
    val orderNo: String?,
    val tableId: Long?,
    val tableNo: String?,
    val sessionId: Long?,
    val status: String?,
    val payMode: String?,
    val totalAmount: Double,
    val urged: Boolean = false,
    val urgedAt: String?,
    val remark: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val items: List<AdminOrderItem> = emptyList(),
    val statusLogs: List<AdminOrderStatusLog> = emptyList(),
    val payments: List<AdminPaymentSummary> = emptyList()
)
