/*
 * Holds a dish id and quantity, defaulting to 1, without the dish name ComboFixedItem carries.
 */
package com.restaurant.os.staff.model

data class ComboManageFixedItem(
    val dishId: Long,
    val quantity: Int = 1
)
