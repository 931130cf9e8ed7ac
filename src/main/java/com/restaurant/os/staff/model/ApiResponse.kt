/*
 * Generic envelope that pairs a numeric code and a message with nullable payload data.
 */
package com.restaurant.os.staff.model

data class ApiResponse<T>(
  val code: Int,
  val message: String,
  val data: T?,
)
