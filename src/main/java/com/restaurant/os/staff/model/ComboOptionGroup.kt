/*
 * Has the same fields as ComboManageOptionGroup, plus an id, and its items also carry dish names.
 */
package com.restaurant.os.staff.model

data class ComboOptionGroup(
    val id: Long,
    val groupName: String,
    val selectCount: Int = 1,
    val isAddon: Int = 0,
    val items: List<ComboOptionItem> = emptyList(),
)
