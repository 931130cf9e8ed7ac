/*
 * Describes a combo with its combo and original prices, display flags, time-window strings, fixed
 * dishes and option groups; only id, name, coverUrl and both prices lack defaults.
 */
package com.restaurant.os.staff.model

/**
 * The availability, hot and recommended flags are Int values defaulting to 0, and savedAmount is
 * stored as given rather than derived from the prices.
 */
data class Combo(
    val id: Long,
    val name: String,
    val coverUrl: String?,
    val comboPrice: Double,
    val originalPrice: Double,
    val savedAmount: Double = 0.0,
    val description: String? = null,
    val comboType: String? = null,
    val isAvailable: Int = 0,
    val isHot: Int = 0,
    val isRecommended: Int = 0,
    val sortOrder: Int = 0,
    val soldCount: Int = 0,
    val availableStart: String? = null,
    val availableEnd: String? = null,
    val validFrom: String? = null,
    val validTo: String? = null,
    val items: List<ComboFixedItem> = emptyList(),
    val optionGroups: List<ComboOptionGroup> = emptyList()
)
