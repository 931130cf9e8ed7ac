/*
 * Reports whether a close can proceed, with expected, counted and difference cash amounts and any
 * blocking issues; defaults mean not closable.
 */
package com.restaurant.os.staff.model

data class CloseReadiness(
    val canClose: Boolean = false,
    val expectedCash: Double? = null,
    val countedCash: Double? = null,
    val cashDifference: Double? = null,
    val issues: List<CloseIssue> = emptyList()
)
