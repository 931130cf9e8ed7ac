/*
 * Pairs a dish id with a quantity, which defaults to 1 when omitted.
 */
package com.restaurant.os.staff.model

data class ComboLine(
    val dishId: Long,
    val quantity: Int = 1
)
