package com.restaurant.os.staff.model

/** The name the add-items submit task uses for [SubmitItem]. */
typealias SubmitItemPayload = SubmitItem
