/*
 * Groups taste options; defaults to not required, maxSelect 1 (nullable), no options.
 */
package com.restaurant.os.staff.model

data class MenuTasteGroup(
    val id: Long,
    val name: String,
    val required: Boolean = false,
    val maxSelect: Int? = 1,
    val options: List<MenuTasteOption> = emptyList(),
)
