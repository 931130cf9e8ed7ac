/*
 * Request body carrying a bar charge amount and an optional remark.
 */
package com.restaurant.os.staff.model

data class BarChargeRequest(
  val amount: Double,
  val remark: String?,
)
