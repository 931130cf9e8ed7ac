/*
 * A named taste option that can be marked as a default choice.
 */
package com.restaurant.os.staff.model

data class MenuTasteOption(
    val id: Long,
    val name: String,
    val isDefault: Boolean = false,
)
