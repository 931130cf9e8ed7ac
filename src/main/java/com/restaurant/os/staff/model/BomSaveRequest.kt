/*
 * Carries a non-null list of BomItemRequest lines, possibly empty.
 */
package com.restaurant.os.staff.model

data class BomSaveRequest(
    val items: List<BomItemRequest>
)
