/*
 * One dish's sales line: name, Double quantity allowing fractions, and amount.
 */
package com.restaurant.os.staff.model

data class DishSales(
    val dishName: String,
    val quantity: Double,
    val amount: Double,
)
