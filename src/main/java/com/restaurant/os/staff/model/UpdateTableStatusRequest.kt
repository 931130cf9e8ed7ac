/*
 * Carries a single status string as the whole request, with no defaults or other fields.
 */
package com.restaurant.os.staff.model

data class UpdateTableStatusRequest(
    val status: String
)
