/*
 * Request shape for one option: only name is required, otherwise no id, not default and no sort
 * order.
 */
package com.restaurant.os.staff.model

data class TasteOptionRequest(
    val id: Long? = null,
    val name: String,
    val isDefault: Boolean = false,
    val sortOrder: Int? = null
)
