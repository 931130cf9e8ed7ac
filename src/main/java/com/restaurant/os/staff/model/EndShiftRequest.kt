/*
 * Input for ending a shift, where closing cash may be null and the remark defaults to empty.
 */
package com.restaurant.os.staff.model

data class EndShiftRequest(val closingCash: Double? = null, val remark: String = "")
