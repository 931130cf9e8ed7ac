/*
 * Immutable table record; qrCode and area are its only nullable fields.
 */
package com.restaurant.os.staff.model

data class AdminTable(
  val id: Long,
  val restaurantId: Long,
  val tableNo: String,
  val capacity: Int,
  val qrCode: String?,
  val area: String?,
  val status: String
)
