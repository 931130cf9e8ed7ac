/*
 * Immutable user record in which every field except id is nullable.
 */
package com.restaurant.os.staff.model

data class AdminUser(
  val id: Long,
  val username: String?,
  val realName: String?,
  val role: String?,
  val stationId: Long?,
  val phone: String?,
  val status: Int?
)
