/*
 * Holds one print job as an immutable value in which every field except id may be null, so readers
 * must handle absent values.
 */
package com.restaurant.os.staff.model

/**
 * Timestamps such as createdAt and doneAt stay raw strings and are never parsed here.
 */
data class PrintJob(
    val id: Long,
    val restaurantId: Long?,
    val orderId: Long?,
    val printerId: Long?,
    val printerType: String?,
    val jobType: String?,
    val copies: Int?,
    val priority: Int?,
    val status: String?,
    val retryCount: Int?,
    val maxRetry: Int?,
    val lastError: String?,
    val createdAt: String?,
    val sentAt: String?,
    val ackedAt: String?,
    val doneAt: String?
)
