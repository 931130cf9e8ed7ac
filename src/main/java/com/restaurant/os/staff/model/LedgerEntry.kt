package com.restaurant.os.staff.model

/**
 * 财务流水 DTO
 */
data class LedgerEntry(
    val id: Long,
    val ledgerNo: String?,
    val bizDate: String?,
    val accountCode: String?,
    val accountName: String?,
    val direction: String?,
    val amount: Double?,
    val entryType: String?,
    val sourceType: String?,
    val payType: String?,
    val remark: String?,
    val reversalOfId: Long?,
    val createdAt: String?,
    val sourcePaymentId: Long?,
    val refundableAmount: Double?
)
