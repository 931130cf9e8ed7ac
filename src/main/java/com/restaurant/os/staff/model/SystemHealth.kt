/*
 * A health snapshot with status, check time, uptime in seconds, and nullable database, memory and
 * disk details.
 */
package com.restaurant.os.staff.model

data class SystemHealth(
    val status: String?,
    val checkedAt: String?,
    val uptimeSeconds: Long,
    val database: DatabaseHealth?,
    val memory: MemoryHealth?,
    val disk: DiskHealth?
)
