/*
 * Holds one customer record; every field except the Long id is nullable, so absent values stay
 * null.
 */
package com.restaurant.os.staff.model

data class Customer(
    val id: Long,
    val name: String?,
    val phone: String?,
    val level: String?,
    val birthday: String?,
    val tags: String?,
    val status: Int?,
    val visitCount: Long?,
    val totalSpend: Double?,
    val lastVisitAt: String?,
    val remark: String?,
    val updatedAt: String?,
)
