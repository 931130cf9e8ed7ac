/*
 * Robolectric tests for the waiter workbench, which lists pending service calls and ready dishes
 * fetched from the test server. The lists reload on a pull to refresh, on a timer driven by the
 * main looper or on an event over the realtime connection, and a tone plays when a reload brings
 * new entries. Row buttons write back to the server, and the tests check both the list count and
 * the server state under its lock. Navigation tests cover the bottom bar and the rail, which
 * follow screen width, the stored layout preference and the role's menu permissions.
 */
package com.restaurant.os.staff.ui

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigationrail.NavigationRailView
import com.restaurant.os.staff.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.restaurant.os.staff.service.ReminderService
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowToneGenerator
import support.AppTest

class StaffActivityTest : AppTest() {
    /**
     * Counts adapter items rather than laid-out children, so the count follows the data even
     * before a layout pass.
     */
    private fun rows(a: StaffActivity, list: String) = view<RecyclerView>(a, list).adapter!!.itemCount
    private fun tones(type: Int) = ShadowToneGenerator.getPlayedTones().count { it.type() == type }
    private fun rowButton(a: StaffActivity, list: String, button: String, text: String): View {
        val rv = view<RecyclerView>(a, list)
        // Only laid-out children are searched for the first row whose texts contain text; the
        // button is then found by its id name, and first throws when no row matches.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).any { t -> text in t } }
        return row.findViewById<View>(id(button))!!
    }
    private fun pullToRefresh(a: StaffActivity) {
        // Reads the private mListener by reflection and calls onRefresh, running the same reload a
        // pull would.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(view<SwipeRefreshLayout>(a, "swipe_refresh")) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun serviceCallsRingOnNewCallsAndAcknowledgeRemovesThem() {
        val staff = login("waiter", StaffActivity::class.java)
        waitUntil { rows(staff, "rv_calls") == 2 }
        assertTrue(screen(staff).contains("呼叫服务员") && screen(staff).contains("请求结账"))
        // The seeded calls load without playing tone type 25; only a call added after that load
        // plays one.
        assertEquals(0, tones(25))
        val call = server.addServiceCall("A1", "CALL_STAFF")
        pullToRefresh(staff)
        waitUntil { rows(staff, "rv_calls") == 3 }
        assertEquals(1, tones(25))
        settle()
        rowButton(staff, "rv_calls", "btn_accept", "桌号 A1").performClick()
        waitUntil { rows(staff, "rv_calls") == 2 }
        assertFalse(screen(staff).contains("桌号 A1"))
        // Accepting moves the call's server status away from PENDING and removes it from the list.
        synchronized(server.state) { assertTrue(server.state.calls.getValue(call.id).status != "PENDING") }
    }

    @Test
    fun readyDishesRingOnNewOnesAndMarkServedRemovesThem() {
        val staff = login("waiter", StaffActivity::class.java)
        waitUntil { rows(staff, "rv_ready") == 1 }
        assertTrue(screen(staff).contains("酸梅汤"))
        assertEquals(0, tones(27))
        // An item is switched from PENDING to READY on the server, so the next refresh must list
        // it and play tone type 27 once.
        val item = synchronized(server.state) { server.state.items.values.first { it.serveStatus == "PENDING" }.also { it.serveStatus = "READY" } }
        pullToRefresh(staff)
        waitUntil { rows(staff, "rv_ready") == 2 }
        assertEquals(1, tones(27))
        settle()
        rowButton(staff, "rv_ready", "btn_serve", item.dishName).performClick()
        waitUntil { rows(staff, "rv_ready") == 1 }
        synchronized(server.state) { assertEquals("SERVED", server.state.items.getValue(item.id).serveStatus) }
    }

    @Test
    fun servingACancelledDishFailsAndKeepsIt() {
        val staff = login("waiter", StaffActivity::class.java)
        waitUntil { rows(staff, "rv_ready") == 1 }
        // The server now holds the ready item as CANCELLED, so serving it fails with a toast and
        // the row stays.
        synchronized(server.state) { server.state.items.values.first { it.serveStatus == "READY" }.serveStatus = "CANCELLED" }
        rowButton(staff, "rv_ready", "btn_serve", "酸梅汤").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("标记上菜失败：") == true }
        assertEquals(1, rows(staff, "rv_ready"))
    }

    @Test
    fun emptyListsSayThereIsNothingPending() {
        synchronized(server.state) {
            server.state.calls.values.forEach { it.status = "ACKED" }
            server.state.items.values.forEach { it.serveStatus = "SERVED" }
        }
        val staff = login("waiter", StaffActivity::class.java)
        waitUntil { text(staff, "text_call_status") == "暂无服务呼叫或结账请求" && text(staff, "text_ready_status") == "暂无待上菜或饮料任务" }
        assertTrue(view<View>(staff, "text_call_status").isShown && view<View>(staff, "text_ready_status").isShown)
    }

    @Test
    fun workbenchNavigatesToTablesAndMore() {
        val staff = login("waiter", StaffActivity::class.java)
        val nav = view<BottomNavigationView>(staff, "bottom_nav")
        assertTrue(nav.isShown)
        assertFalse(view<View>(staff, "navigation_rail").isShown)
        waitUntil { nav.menu.findItem(R.id.nav_tables).isVisible }
        nav.selectedItemId = R.id.nav_tables
        next(staff, TablesActivity::class.java)
        // Choosing tables starts TablesActivity while the workbench item stays selected.
        assertEquals(R.id.nav_workbench, nav.selectedItemId)
        nav.selectedItemId = R.id.nav_more
        val more = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(2, more.listView.adapter.count)
        assertEquals("进入岗位扩展功能", more.listView.adapter.getItem(0))
        assertEquals("应用设置", more.listView.adapter.getItem(1))
    }

    @Test
    fun waiterWithOnlySettingsHasNoTablesAndSettingsOnlyUnderMore() {
        // Hiding every STAFF menu except settings hides the tables item and leaves settings as the
        // only entry under More.
        synchronized(server.state) { server.state.menuPermissions.filter { it.role == "STAFF" && it.menuKey != "settings" }.forEach { it.visible = false } }
        val staff = login("waiter", StaffActivity::class.java)
        val nav = view<BottomNavigationView>(staff, "bottom_nav")
        settle()
        assertFalse(nav.menu.findItem(R.id.nav_tables).isVisible)
        nav.selectedItemId = R.id.nav_more
        val more = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(1, more.listView.adapter.count)
        assertEquals("应用设置", more.listView.adapter.getItem(0))
    }

    /**
     * An 800dp-wide screen shows the rail by default; a PHONE preference stored in staff_prefs
     * brings the bottom bar back on the next launch.
     */
    @Test
    @Config(qualifiers = "w800dp-h600dp")
    fun wideScreenShowsTheRailUnlessPhoneLayoutIsChosen() {
        val staff = login("waiter", StaffActivity::class.java)
        assertTrue(view<NavigationRailView>(staff, "navigation_rail").isShown)
        assertFalse(view<View>(staff, "bottom_nav").isShown)
        RuntimeEnvironment.getApplication().getSharedPreferences("staff_prefs", Context.MODE_PRIVATE).edit().putString("layout_preference", "PHONE").commit()
        val phone = launch(StaffActivity::class.java)
        assertTrue(view<View>(phone, "bottom_nav").isShown)
        assertFalse(view<View>(phone, "navigation_rail").isShown)
    }

    @Test
    fun periodicRefreshPicksUpNewCalls() {
        val staff = login("waiter", StaffActivity::class.java)
        waitUntil { rows(staff, "rv_calls") == 2 }
        server.addServiceCall("T1", "CALL_STAFF")
        settle()
        // Settling alone does not reload, so the new call stays hidden until five seconds of
        // main-looper time pass and the periodic refresh runs.
        assertEquals(2, rows(staff, "rv_calls"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { rows(staff, "rv_calls") == 3 }
    }

    @Test
    fun realtimeLabelFollowsTheSocketAndEventsReload() {
        val staff = login("waiter", StaffActivity::class.java)
        waitUntil { rows(staff, "rv_calls") == 2 }
        // Until the service connects, the label reports reconnecting, with five-second polling as
        // the fallback.
        assertEquals("实时重连中 · 5 秒轮询兜底", text(staff, "text_realtime_status"))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // The service is built from the intent the app itself started, and destroying it in
        // finally stops it even when a wait fails.
        val service = Robolectric.buildService(ReminderService::class.java, started).create()
        try {
            waitUntil { text(staff, "text_realtime_status") == "实时已连接 · 5 秒轮询兜底" && server.hasSubscribers }
            // Once connected and subscribed, the new call reaches the list with no pull to refresh
            // and no looper idling.
            server.addServiceCall("T1", "CALL_STAFF")
            waitUntil { rows(staff, "rv_calls") == 3 }
        } finally {
            service.destroy()
        }
    }
}
