/*
 * Carries a payment amount, and the pay type is CASH when the caller gives none.
 */
package com.restaurant.os.staff.model

data class RecordPaymentRequest(
    val amount: Double,
    val payType: String = "CASH",
    val remark: String = ""
)
