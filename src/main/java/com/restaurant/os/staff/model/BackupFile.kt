/*
 * Describes one backup file by its name, path, byte size and creation time string.
 */
package com.restaurant.os.staff.model

data class BackupFile(
  val name: String?,
  val path: String?,
  val sizeBytes: Long,
  val createdAt: String?,
)
