/*
 * Wraps a list of SubmitItem lines as one submission body.
 */
package com.restaurant.os.staff.model

data class SubmitItemsRequest(
    val items: List<SubmitItem>
)
