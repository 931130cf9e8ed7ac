/*
 * Describes one priced dish; when omitted, half portions default to off and taste groups default
 * to empty.
 */
package com.restaurant.os.staff.model

data class MenuDish(
    val id: Long,
    val name: String,
    val price: Double,
    val unit: String,
    val imageUrl: String?,
    val available: Boolean,
    val supportsHalfPortion: Boolean = false,
    val tasteGroups: List<MenuTasteGroup> = emptyList(),
)
