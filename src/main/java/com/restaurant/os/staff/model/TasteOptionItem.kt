/*
 * Describes one taste option; id, name and sort order may be null, while the default flag never
 * is.
 */
package com.restaurant.os.staff.model

data class TasteOptionItem(
    val id: Long?,
    val name: String?,
    val isDefault: Boolean,
    val sortOrder: Int?
)
