/*
 * Carries a category name plus an optional sortOrder that defaults to null.
 */
package com.restaurant.os.staff.model

data class AdminCategoryRequest(val name: String, val sortOrder: Int? = null)
