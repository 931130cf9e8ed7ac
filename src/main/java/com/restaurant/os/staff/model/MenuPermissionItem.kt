/*
 * Pairs a role and a menu key with a visibility flag.
 */
package com.restaurant.os.staff.model

data class MenuPermissionItem(
    val role: String,
    val menuKey: String,
    val visible: Boolean,
)
