/*
 * Holds one reason string, which has no default and must be passed.
 */
package com.restaurant.os.staff.model

data class CancelItemRequest(
    val reason: String
)
