/*
 * Reports a database check: success flag, latency in milliseconds, optional error.
 */
package com.restaurant.os.staff.model

data class DatabaseHealth(
    val ok: Boolean,
    val latencyMs: Long,
    val error: String?,
)
