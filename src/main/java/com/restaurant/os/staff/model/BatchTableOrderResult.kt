/*
 * One table's outcome within a batch order, with its ids, order number, status and amount.
 */
package com.restaurant.os.staff.model

data class BatchTableOrderResult(
  val tableId: Long,
  val orderId: Long,
  val orderNo: String,
  val status: String,
  val amount: Double,
)
