/*
 * Wraps the menu's categories, each of which carries its own dishes.
 */
package com.restaurant.os.staff.model

data class MenuResponse(val categories: List<MenuCategory>)
