/*
 * Holds one order line: dish, quantity, prices and serving state.
 */
package com.restaurant.os.staff.model

/**
 * holdServing defaults to false.
 */
data class AdminOrderItem(
    val id: Long,
    val dishId: Long?,
    val dishName: String?,
    val quantity: Double,
    val unitPrice: Double,
    val subtotal: Double,
    val serveStatus: String?,
    val holdServing: Boolean = false,
    val remark: String?
)
