/*
 * Login result with token, user identity, role and restaurant; only stationId may be null.
 */
package com.restaurant.os.staff.model

data class LoginResponse(
    val token: String,
    val username: String,
    val realName: String,
    val role: String,
    val restaurantId: Long,
    val stationId: Long?
)
