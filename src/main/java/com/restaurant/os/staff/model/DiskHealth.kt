/*
 * Holds byte totals for a disk path, where the path and used percentage may be null.
 */
package com.restaurant.os.staff.model

data class DiskHealth(val path: String?, val totalBytes: Long, val usableBytes: Long, val usedPercent: Double?)
