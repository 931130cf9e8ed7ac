package com.restaurant.os.staff.model

/**
 * 手动入账请求
 */
data class ManualEntryRequest(
    val accountCode: String,
    val direction: String,
    val amount: Double,
    val payType: String?,
    val remark: String?,
    val bizDate: String?
)
