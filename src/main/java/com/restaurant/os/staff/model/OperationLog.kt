/*
 * One logged action: operator, role, target and detail; every field except id is nullable.
 */
package com.restaurant.os.staff.model

data class OperationLog(
    val id: Long,
    val operatorName: String?,
    val operatorRole: String?,
    val action: String?,
    val targetType: String?,
    val targetId: Long?,
    val detail: String?,
    val createdAt: String?
)
