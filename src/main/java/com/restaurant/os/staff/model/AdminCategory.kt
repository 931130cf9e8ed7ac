/*
 * Holds a category's id, owning restaurant id, name and sort position.
 */
package com.restaurant.os.staff.model

data class AdminCategory(val id: Long, val restaurantId: Long, val name: String, val sortOrder: Int)
