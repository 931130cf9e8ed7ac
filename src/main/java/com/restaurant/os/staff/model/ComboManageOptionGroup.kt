/*
 * Describes one option group of a combo, with its selectable dish entries.
 */
package com.restaurant.os.staff.model

data class ComboManageOptionGroup(
    val groupName: String,
    val selectCount: Int = 1,
    val isAddon: Int = 0,
    val items: List<ComboManageOptionItem> = emptyList(),
)
