/*
 * Holds one required Boolean flag, recommended, with data-class equality on it alone.
 */
package com.restaurant.os.staff.model

data class SetRecommendedRequest(
    val recommended: Boolean,
)
