/*
 * Immutable printer record with nullable name, type and integer enabled flag.
 */
package com.restaurant.os.staff.model

data class AdminPrinter(
  val id: Long,
  val name: String?,
  val type: String?,
  val enabled: Int?
)
