/*
 * Carries one dish's id and name with its trend points, which default to none.
 */
package com.restaurant.os.staff.model

data class DishTrendResponse(val dishId: Long, val dishName: String, val points: List<DishTrendPoint> = emptyList())
