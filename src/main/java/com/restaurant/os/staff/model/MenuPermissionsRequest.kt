/*
 * Wraps a list of permission items into a single request object.
 */
package com.restaurant.os.staff.model

data class MenuPermissionsRequest(val items: List<MenuPermissionItem>)
