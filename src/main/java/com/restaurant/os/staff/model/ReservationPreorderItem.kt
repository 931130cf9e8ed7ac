/*
 * Describes one preordered line on a reservation, a dish or a combo with its quantity and combo
 * lines.
 */
package com.restaurant.os.staff.model

data class ReservationPreorderItem(
    val dishId: Long?,
    val comboId: Long?,
    val dishName: String?,
    val quantity: Double?,
    val comboItems: List<ReservationComboLine> = emptyList()
)
