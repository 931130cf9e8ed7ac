/*
 * Immutable record of one order status transition, with every field nullable.
 */
package com.restaurant.os.staff.model

data class AdminOrderStatusLog(
  val fromStatus: String?,
  val toStatus: String?,
  val operatorType: String?,
  val remark: String?,
  val createdAt: String?
)
