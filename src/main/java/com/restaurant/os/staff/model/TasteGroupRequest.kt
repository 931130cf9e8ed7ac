/*
 * Request shape for a taste group: only name is required, and unset fields default to not
 * required, one selection, order zero and no options.
 */
package com.restaurant.os.staff.model

data class TasteGroupRequest(
    val name: String,
    val required: Boolean = false,
    val maxSelect: Int? = 1,
    val sortOrder: Int? = 0,
    val options: List<TasteOptionRequest> = emptyList()
)
