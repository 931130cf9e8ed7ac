/*
 * Wraps a single optional remark sent with a reverse request.
 */
package com.restaurant.os.staff.model

data class ReverseRequest(val remark: String?)
