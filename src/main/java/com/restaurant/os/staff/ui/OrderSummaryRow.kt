package com.restaurant.os.staff.ui

import com.restaurant.os.staff.model.fmtQty

/** One row of the add-items summary: a dish or combo, its quantity and its amount. */
class OrderSummaryRow(val name: String, val quantity: Double, val amount: Double) {
    val line: String
        get() = "$name ×${quantity.fmtQty()}  ¥${String.format("%.2f", amount)}"
}
