/*
 * Carries an optional category for releasing held items, which is null unless one is given.
 */
package com.restaurant.os.staff.model

data class ReleaseHeldItemsRequest(
    val category: String? = null
)
