/*
 * Batch order summary with table, line and amount totals; orders defaults to empty when absent.
 */
package com.restaurant.os.staff.model

data class BatchTableOrderResponse(
  val tableCount: Int,
  val itemLineCount: Int,
  val totalAmount: Double,
  val orders: List<BatchTableOrderResult> = emptyList(),
)
