/*
 * Describes one finance account, where only the code and no other field must be non-null.
 */
package com.restaurant.os.staff.model

data class FinanceAccountItem(val accountCode: String, val accountName: String?, val accountType: String?, val direction: String?, val parentCode: String?, val sortOrder: Int?)
