/*
 * One order line to submit, with optional dish and combo ids, quantity, remark, hold flag and
 * chosen options.
 */
package com.restaurant.os.staff.model

data class SubmitItem(
    val dishId: Long? = null,
    val quantity: Double,
    val remark: String = "",
    val holdServing: Boolean = false,
    val comboId: Long? = null,
    val selectedOptionDishIds: List<Long>? = null,
    val comboItems: List<ComboLine>? = null
)
