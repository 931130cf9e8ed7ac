/*
 * Holds the non-null username and password pair submitted to log in.
 */
package com.restaurant.os.staff.model

data class LoginRequest(
    val username: String,
    val password: String
)
