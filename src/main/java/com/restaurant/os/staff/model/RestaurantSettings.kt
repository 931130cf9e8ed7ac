/*
 * Holds a restaurant's profile, payment mode, payment info and integer status.
 */
package com.restaurant.os.staff.model

data class RestaurantSettings(
    val id: Long,
    val name: String?,
    val address: String?,
    val contactPhone: String?,
    val payMode: String,
    val paymentInfo: String?,
    val status: Int
)
