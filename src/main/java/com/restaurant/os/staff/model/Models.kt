package com.restaurant.os.staff.model

/** A quantity as shown to staff: 2.0 gives "2", 1.5 gives "1.5". */
fun Double.fmtQty(): String = if (this % 1.0 == 0.0) toLong().toString() else toString()
