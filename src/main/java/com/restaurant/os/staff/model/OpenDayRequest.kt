/*
 * Every field has a default: date and opening cash null, remark empty.
 */
package com.restaurant.os.staff.model

data class OpenDayRequest(
    val bizDate: String? = null,
    val openingCash: Double? = null,
    val remark: String = "",
)
