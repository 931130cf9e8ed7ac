/*
 * Describes a taste group whose name, selection limit and order may be null, holding its options,
 * which default to an empty list.
 */
package com.restaurant.os.staff.model

data class TasteGroupItem(
    val id: Long,
    val name: String?,
    val required: Boolean,
    val maxSelect: Int?,
    val sortOrder: Int?,
    val options: List<TasteOptionItem> = emptyList()
)
