/*
 * Table input without id: number and capacity required, status and area optional.
 */
package com.restaurant.os.staff.model

data class AdminTableRequest(
  val tableNo: String,
  val capacity: Int,
  val status: String?,
  val area: String?
)
