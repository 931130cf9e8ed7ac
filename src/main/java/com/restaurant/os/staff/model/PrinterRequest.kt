/*
 * Carries printer fields without an id; code, name and type are required, and the rest may be
 * null.
 */
package com.restaurant.os.staff.model

data class PrinterRequest(
    val code: String,
    val name: String,
    val type: String,
    val targetCategory: String?,
    val targetArea: String?,
    val connectionType: String?,
    val ipAddress: String?,
    val port: Int?,
    val paperWidth: Int?,
    val enabled: Int?,
    val agentId: String?
)
