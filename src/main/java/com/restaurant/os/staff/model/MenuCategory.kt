/*
 * Groups a named, identified category with its own list of dishes.
 */
package com.restaurant.os.staff.model

data class MenuCategory(
    val id: Long,
    val name: String,
    val dishes: List<MenuDish>,
)
