/*
 * Result of a bar charge, where every field, including the order id, may be null.
 */
package com.restaurant.os.staff.model

data class BarChargeResponse(
  val orderId: Long?,
  val orderNo: String?,
  val amount: Double?,
  val paidAt: String?,
)
