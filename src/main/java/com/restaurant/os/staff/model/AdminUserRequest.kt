/*
 * User input requiring username and role; status defaults to 1 when omitted.
 */
package com.restaurant.os.staff.model

data class AdminUserRequest(
  val username: String,
  val password: String?,
  val realName: String?,
  val role: String,
  val stationId: Long?,
  val phone: String?,
  val status: Int? = 1
)
