/*
 * Bundles a station's dish groups and prep groups with paging fields.
 */
package com.restaurant.os.staff.model

/**
 * The defaults describe a single empty page: page and size 0, totalPages 1, no neighbours.
 */
data class KdsTaskGroupResponse(
    val stationName: String,
    val groups: List<DishGroup>,
    val prepGroups: List<DishGroup> = emptyList(),
    val page: Int = 0,
    val size: Int = 0,
    val totalGroups: Long = 0,
    val totalPages: Int = 1,
    val hasPrevious: Boolean = false,
    val hasNext: Boolean = false
)
