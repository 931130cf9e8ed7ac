/*
 * Holds memory byte counts, with a used percentage that may be absent.
 */
package com.restaurant.os.staff.model

data class MemoryHealth(
    val maxBytes: Long,
    val totalBytes: Long,
    val freeBytes: Long,
    val usedBytes: Long,
    val usedPercent: Double?,
)
