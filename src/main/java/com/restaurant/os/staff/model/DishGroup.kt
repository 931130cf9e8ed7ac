/*
 * Groups TaskItem entries under one dish name with a total quantity.
 */
package com.restaurant.os.staff.model

data class DishGroup(
    val dishName: String,
    val totalQuantity: Double,
    val tasks: List<TaskItem>,
)
