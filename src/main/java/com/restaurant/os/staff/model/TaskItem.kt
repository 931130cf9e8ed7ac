/*
 * Describes one task by table, ordered and served quantity (served defaults to 0.0), priority
 * score, status, waiting seconds and overtime flag.
 */
package com.restaurant.os.staff.model

data class TaskItem(
    val taskId: Long,
    val tableNo: String,
    val quantity: Double,
    val servedQuantity: Double = 0.0,
    val priorityScore: Int,
    val status: String,
    val waitingSeconds: Long,
    val isOvertime: Boolean
)
