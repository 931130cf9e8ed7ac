/*
 * Requests a reserved dish or combo by nullable ids, with quantity 1 and no combo lines by
 * default.
 */
package com.restaurant.os.staff.model

data class ReservationItemRequest(
    val dishId: Long? = null,
    val comboId: Long? = null,
    val quantity: Double = 1.0,
    val comboItems: List<ReservationComboLine> = emptyList()
)
