/*
 * Records one service call from a table, with its type, status, remark and creation time.
 */
package com.restaurant.os.staff.model

data class ServiceCall(
    val id: Long,
    val tableNo: String,
    val type: String,
    val status: String,
    val remark: String?,
    val createdAt: String
)
