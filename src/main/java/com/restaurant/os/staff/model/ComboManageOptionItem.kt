/*
 * Describes one dish choice in a group, with its quantity, extra price and default flag.
 */
package com.restaurant.os.staff.model

data class ComboManageOptionItem(
    val dishId: Long,
    val quantity: Int = 1,
    val extraPrice: Double = 0.0,
    val isDefault: Int = 0,
)
