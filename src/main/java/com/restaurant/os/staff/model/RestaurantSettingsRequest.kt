/*
 * Carries only the two payment fields that RestaurantSettings also holds.
 */
package com.restaurant.os.staff.model

data class RestaurantSettingsRequest(
    val payMode: String,
    val paymentInfo: String?
)
