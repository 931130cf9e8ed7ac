/*
 * Every field is nullable and defaults to null, so an issue may carry any subset.
 */
package com.restaurant.os.staff.model

data class CloseIssue(
    val code: String? = null,
    val severity: String? = null,
    val message: String? = null,
    val count: Long? = null,
    val amount: Double? = null
)
