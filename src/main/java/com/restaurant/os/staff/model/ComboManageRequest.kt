/*
 * Carries a combo's settings for saving, with fixed dishes in items and choice groups in
 * optionGroups, each empty when omitted.
 */
package com.restaurant.os.staff.model

data class ComboManageRequest(
    val name: String,
    val coverUrl: String? = null,
    val description: String? = null,
    val comboType: String = "FIXED",
    val comboPrice: Double,
    val isAvailable: Int = 1,
    val isHot: Int = 0,
    val isRecommended: Int = 0,
    val sortOrder: Int = 0,
    val availableStart: String? = null,
    val availableEnd: String? = null,
    val validFrom: String? = null,
    val validTo: String? = null,
    val items: List<ComboManageFixedItem> = emptyList(),
    val optionGroups: List<ComboManageOptionGroup> = emptyList(),
)
