/*
 * Describes a station tied to a restaurant through restaurantId; every field is required and
 * non-null.
 */
package com.restaurant.os.staff.model

data class Station(
    val id: Long,
    val restaurantId: Long,
    val code: String,
    val name: String,
    val maxConcurrentTasks: Int,
)
