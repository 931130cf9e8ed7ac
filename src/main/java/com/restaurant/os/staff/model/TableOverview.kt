/*
 * Summary of one table: number, area, status, session token, total amount, pending and urged order
 * counts, and checkout flag.
 */
package com.restaurant.os.staff.model

data class TableOverview(
    val tableId: Long,
    val tableNo: String,
    val area: String? = null,
    val status: String,
    val sessionToken: String?,
    val totalAmount: Double,
    val pendingOrders: Int,
    val urgedOrders: Int,
    val checkedOut: Boolean
)
