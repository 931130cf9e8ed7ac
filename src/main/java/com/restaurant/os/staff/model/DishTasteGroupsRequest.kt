/*
 * Carries a list of Long group ids in a single object.
 */
package com.restaurant.os.staff.model

data class DishTasteGroupsRequest(
    val groupIds: List<Long>,
)
