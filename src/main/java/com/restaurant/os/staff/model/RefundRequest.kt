/*
 * Carries a refund amount and a remark, which may be null.
 */
package com.restaurant.os.staff.model

data class RefundRequest(val amount: Double, val remark: String?)
