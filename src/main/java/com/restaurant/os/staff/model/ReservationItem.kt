package com.restaurant.os.staff.model

// ─────────────────────────────────────────────────
// 预约
// ─────────────────────────────────────────────────

data class ReservationItem(
    val id: Long,
    val customerName: String?,
    val contactPhone: String?,
    val peopleCount: Int?,
    val reservationDate: String?,
    val startTime: String?,
    val endTime: String?,
    val type: String?,
    val colorTag: String?,
    val remark: String?,
    val status: String?,
    val tables: List<ReservationTableInfo> = emptyList(),
    val items: List<ReservationPreorderItem> = emptyList()
)
