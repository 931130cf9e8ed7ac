/*
 * Customer fields for submission: name is required, status defaults to 1.
 */
package com.restaurant.os.staff.model

data class CustomerRequest(
    val name: String,
    val phone: String?,
    val level: String?,
    val birthday: String? = null,
    val tags: String?,
    val status: Int? = 1,
    val remark: String?,
)
