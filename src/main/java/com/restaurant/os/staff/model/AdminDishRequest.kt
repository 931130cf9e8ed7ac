/*
 * Carries a dish to submit; only name and price are non-null.
 */
package com.restaurant.os.staff.model

/**
 * Nullable fields without defaults, such as unit or sortOrder, must still be passed explicitly, if
 * only as null.
 */
data class AdminDishRequest(
    val name: String,
    val categoryId: Long?,
    val stationId: Long?,
    val price: Double,
    val unit: String?,
    val basePriority: Int?,
    val avgCookMinutes: Int?,
    val isAvailable: Int?,
    val dailyStockLimit: Double? = null,
    val remainingStock: Double? = null,
    val isRecommended: Int? = null,
    val supportsHalfPortion: Int? = null,
    val sortOrder: Int?,
    val imageUrl: String?,
    val comboItems: List<ComboLine>? = null,
)
