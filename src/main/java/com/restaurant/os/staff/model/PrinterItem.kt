/*
 * Describes one printer as an immutable value in which only id is guaranteed and every other field
 * may be null.
 */
package com.restaurant.os.staff.model

data class PrinterItem(
    val id: Long,
    val restaurantId: Long?,
    val code: String?,
    val name: String?,
    val type: String?,
    val targetCategory: String?,
    val targetArea: String?,
    val connectionType: String?,
    val ipAddress: String?,
    val port: Int?,
    val paperWidth: Int?,
    val enabled: Int?,
    val agentId: String?
)
