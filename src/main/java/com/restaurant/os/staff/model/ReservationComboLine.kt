/*
 * Describes one dish within a combo, with an optional name and a quantity that defaults to 1.
 */
package com.restaurant.os.staff.model

data class ReservationComboLine(
    val dishId: Long,
    val dishName: String? = null,
    val quantity: Double = 1.0
)
