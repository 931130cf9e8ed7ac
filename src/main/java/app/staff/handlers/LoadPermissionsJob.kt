/*
 * Fetches the signed-in account's allowed menu keys, falling back to cached or role-based keys on
 * network errors. It then shows or hides navigation items and leaves a tab that is no longer
 * allowed.
 */
package app.staff.handlers

import app.client.ApiFactory
import com.restaurant.os.staff.R
import com.restaurant.os.staff.ui.OwnerActivity

class LoadPermissionsJob(private val activity: OwnerActivity) {

    suspend fun run() {
        val keys = try {
            val response = ApiFactory.create(activity.prefs).getMyMenu()
            val body = response.body()
            if (!response.isSuccessful || body == null || body.code != 0 || body.data == null) {
                val message = body?.message?.takeIf { it.isNotBlank() } ?: "无法获取账号信息，请重新登录"
                activity.prefs.setLoginMessage(message)
                // A rejected response stores a login message and returns without changing the
                // navigation.
                return
            } else {
                val values = body.data!!.toSet()
                // An empty server list gives cashiers CASHIER_MENU_KEYS, while other roles keep
                // the empty set; either result is saved.
                val keys = values.ifEmpty { if (activity.prefs.role == "CASHIER") OwnerActivity.CASHIER_MENU_KEYS as Set<String> else values }
                activity.prefs.saveAllowedMenus(keys)
                keys
            }
        } catch (_: Exception) {
            // When the request throws, owners and super admins get every key, cashiers get cached
            // keys or the cashier defaults, and everyone else gets the cached set, which may be
            // empty.
            if (activity.isOwnerOrSuperAdmin()) OwnerActivity.ALL_MENU_KEYS
            else if (activity.prefs.role == "CASHIER") activity.prefs.allowedMenus.ifEmpty { OwnerActivity.CASHIER_MENU_KEYS }
            else activity.prefs.allowedMenus
        }
        activity.allowedMenuKeys = keys
        for (navigation in listOf(activity.binding.bottomNav, activity.binding.navigationRail)) {
            navigation.menu.findItem(R.id.nav_tables).isVisible = activity.isMenuAllowed("tables") || activity.isMenuAllowed("staff")
            navigation.menu.findItem(R.id.nav_orders).isVisible = activity.isMenuAllowed("orders")
            // The "more" item stays visible whatever the keys are.
            navigation.menu.findItem(R.id.nav_more).isVisible = true
        }
        // If the current tab was just hidden, the screen switches to the dashboard.
        val tablesNotAllowed = activity.selectedNavId == R.id.nav_tables && !activity.isMenuAllowed("tables") && !activity.isMenuAllowed("staff")
        val ordersNotAllowed = activity.selectedNavId == R.id.nav_orders && !activity.isMenuAllowed("orders")
        if (tablesNotAllowed || ordersNotAllowed) {
            activity.selectedNavId = R.id.nav_dashboard
            activity.navigationView.selectedItemId = activity.selectedNavId
            activity.showContentFragment(activity.selectedNavId)
        }
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? TableGridFragment)?.updateVisibility(activity.allowedMenuKeys, true)
    }
}
