/*
 * Bill for a table session, holding the total, discount, payable, paid and unpaid amounts, the
 * per-order summaries and optional payment info.
 */
package com.restaurant.os.staff.model

data class BillResponse(
  val tableNo: String,
  val payMode: String,
  val sessionStatus: String,
  val totalAmount: Double,
  val discountAmount: Double,
  val payableAmount: Double,
  val paidAmount: Double,
  val unpaidAmount: Double,
  val orders: List<OrderItemSummary>,
  val paymentInfo: String?,
)
