/*
 * Has the same fields as ComboManageOptionItem, plus dishName beside the dish id.
 */
package com.restaurant.os.staff.model

data class ComboOptionItem(
    val dishId: Long,
    val dishName: String,
    val quantity: Int = 1,
    val extraPrice: Double = 0.0,
    val isDefault: Int = 0,
)
