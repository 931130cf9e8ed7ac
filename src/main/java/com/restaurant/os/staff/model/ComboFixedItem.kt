/*
 * Names one dish and its count within a combo; quantity defaults to 1.
 */
package com.restaurant.os.staff.model

data class ComboFixedItem(
    val dishId: Long,
    val dishName: String,
    val quantity: Int = 1
)
