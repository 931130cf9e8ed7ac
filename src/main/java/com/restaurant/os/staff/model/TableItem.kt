/*
 * One ordered item at a table, with its serve status, a cancellable flag and an optional combo
 * name.
 */
package com.restaurant.os.staff.model

data class TableItem(
    val orderItemId: Long,
    val dishName: String,
    val quantity: Double,
    val serveStatus: String,
    val cancellable: Boolean,
    val comboName: String? = null
)
