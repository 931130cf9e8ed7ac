/*
 * Immutable payment record in which only id and amount are non-null.
 */
package com.restaurant.os.staff.model

data class AdminPaymentSummary(
  val id: Long,
  val outTradeNo: String?,
  val payType: String?,
  val amount: Double,
  val status: String?,
  val paidAt: String?
)
