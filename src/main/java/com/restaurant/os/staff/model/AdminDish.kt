/*
 * Holds one dish record with optional category and station ids.
 */
package com.restaurant.os.staff.model

/**
 * Availability, recommendation and half-portion flags are Int values; supportsHalfPortion defaults
 * to 0 and both stock fields default to null.
 */
data class AdminDish(
    val id: Long,
    val restaurantId: Long,
    val categoryId: Long?,
    val stationId: Long?,
    val name: String,
    val imageUrl: String?,
    val price: Double,
    val unit: String,
    val basePriority: Int,
    val avgCookMinutes: Int,
    val isAvailable: Int,
    val isRecommended: Int,
    val supportsHalfPortion: Int = 0,
    val sortOrder: Int,
    val dailyStockLimit: Double? = null,
    val remainingStock: Double? = null,
)
