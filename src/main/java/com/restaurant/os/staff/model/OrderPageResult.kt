/*
 * One page of orders; defaults give an empty list and zero counts.
 */
package com.restaurant.os.staff.model

data class OrderPageResult(
    val items: List<AdminOrder> = emptyList(),
    val total: Long = 0,
    val page: Int = 0,
    val size: Int = 0
)
