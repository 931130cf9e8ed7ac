/*
 * Exercises the owner dashboard and its tabs (dashboard, tables, orders and the more menu), plus
 * the order center and order detail screens, for owner, manager and cashier accounts. Expected
 * figures are mostly computed from server.state while the test runs, under its lock, so the
 * assertions follow the seeded data rather than fixed values. Screens are driven through their
 * views: bottom navigation, chips, dialog lists clicked by position, and started intents read back
 * through started. Controllers made by ownerController are kept in owned and torn down after each
 * test.
 */
package com.restaurant.os.staff.ui

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.client.PreferenceStore
import app.staff.handlers.OrderCenterFragment
import app.staff.handlers.orderLoadCoroutine
import kotlinx.coroutines.runBlocking
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.restaurant.os.staff.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.AppTest

class OwnerActivityTest : AppTest() {
    private val owned = mutableListOf<ActivityController<OwnerActivity>>()

    @After
    fun closeOwned() = owned.forEach { runCatching { it.pause().stop().destroy() } }

    /** A second owner screen whose lifecycle the test drives (the session is already stored by login). */
    private fun ownerController() = Robolectric.buildActivity(OwnerActivity::class.java).setup().also { owned += it; settle(100) }

    /**
     * True once the sync line reports either a full or a partial update.
     */
    private fun synced(a: Activity) = text(a, "text_sync_status").let { it.startsWith("已更新") || it.startsWith("部分") }

    /**
     * Returns the short class name, with ":mode" appended when the intent has a mode extra, for
     * example ".ui.SimpleListActivity:print_jobs". It consumes the intent and returns null when
     * nothing was started.
     */
    private fun started(from: Activity): String? = shadowOf(from).nextStartedActivity?.let { it.component?.shortClassName + (it.getStringExtra("mode")?.let { m -> ":$m" } ?: "") }

    /**
     * Setting selectedItemId runs the navigation listener just as a tap would.
     */
    private fun nav(a: OwnerActivity, id: Int) { view<BottomNavigationView>(a, "bottom_nav").selectedItemId = id; settle(100) }

    private fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Taps the more-menu row labelled [label] (rows carry their label as content description). */
    private fun tapRow(label: String) {
        val found = ArrayList<View>()
        dialogRoot().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // single() fails unless exactly one view matches. performClick returns true only when a
        // click listener is set.
        assertTrue(found.single().performClick())
        settle(50)
    }

    /**
     * Returns one string per laid-out row, made of the row's texts joined with spaces.
     */
    private fun rows(a: Activity, list: String): List<String> = view<RecyclerView>(a, list).let { rv -> (0 until rv.childCount).map { texts(rv.getChildAt(it)).joinToString(" ") } }

    /**
     * Among laid-out cards only, picks the first whose texts include the table number as a whole
     * string.
     */
    private fun card(a: Activity, tableNo: String): View = view<RecyclerView>(a, "rv_tables").let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { tableNo in texts(it) }
    }

    @Test
    fun dashboardShowsTheDayRefreshesOpensEntriesAndLogsOut() {
        // The first order is set to READY before the dashboard's first load.
        synchronized(server.state) { server.state.orders.values.first().status = "READY" }
        val owner = login("owner", OwnerActivity::class.java)
        waitUntil { synced(owner) }
        // List destructuring takes the first five values in order: orders, occupied tables, idle
        // tables, pending calls and ready items.
        val (orders, occupied, idle, calls, ready) = synchronized(server.state) {
            listOf(server.state.orders.size, server.state.tables.values.count { it.status == "OCCUPIED" }, server.state.tables.values.count { it.status == "IDLE" },
                server.state.calls.values.count { it.status == "PENDING" }, server.state.items.values.count { it.serveStatus == "READY" })
        }
        // Counted separately because the pending-prints figure shows failed print jobs.
        val failed = synchronized(server.state) { server.state.printJobs.values.count { it.status == "FAILED" } }
        assertEquals("已更新 · 点击刷新", text(owner, "text_sync_status"))
        assertEquals("$orders", text(owner, "text_order_count"))
        // ¥58 is the seeded revenue, the same figure the orders tab shows as its total.
        assertEquals("¥58", text(owner, "text_revenue"))
        assertEquals(listOf("$occupied", "$idle"), listOf(text(owner, "text_busy_count"), text(owner, "text_idle_count")))
        assertEquals("$calls/$ready", text(owner, "text_staff_info"))
        assertEquals("$failed", text(owner, "text_pending_prints"))
        assertEquals("1", text(owner, "text_pending_orders"))
        assertTrue(text(owner, "text_business_status").startsWith("营业中"))

        // Coming back to the screen refreshes it.
        server.addServiceCall("A1", "WATER")
        // The first call is added before the second screen is built, so that screen's first load
        // already includes it.
        val again = ownerController()
        waitUntil { synced(again.get()) }
        // Real time passes before the second call is added. The pause and resume must then load
        // that call as well, so pending calls rise by two in total.
        Thread.sleep(1600)
        server.addServiceCall("A4", "BILL")
        again.pause().resume()
        waitUntil { text(again.get(), "text_staff_info") == "${calls + 2}/$ready" }

        // Each shortcut opens its own screen. SimpleListActivity targets are told apart by their
        // mode extra.
        for ((entry, target) in listOf("sc_a_tables" to ".ui.TablesActivity", "sc_b_orders" to ".ui.AdminOrdersActivity", "sc_j_stock" to ".ui.StockAlertsActivity",
                "sc_g_print" to ".ui.SimpleListActivity:print_jobs", "sc_e_bar" to ".ui.SimpleListActivity:bar")) {
            click(owner, entry)
            assertEquals(target, started(owner))
        }

        click(owner, "text_logout")
        // Logout opens the login screen, finishes this one and clears the stored token.
        assertEquals(".ui.LoginActivity", started(owner))
        assertTrue(owner.isFinishing)
        assertNull(PreferenceStore(owner).authToken)
    }

    @Test
    fun tablesTabFiltersChangesStatusOpensATableAndPullsToRefresh() {
        val owner = login("owner", OwnerActivity::class.java)
        nav(owner, R.id.nav_tables)
        // The count line appears once the tables tab has loaded.
        waitUntil { text(owner, "text_tables_count").startsWith("显示") }
        val total = synchronized(server.state) { server.state.tables.size }
        assertEquals("显示 $total / $total 张桌台", text(owner, "text_tables_count"))
        // The idle chip's label carries its count, and filtering by it shows 3 of the total.
        clickText(owner.window.decorView, "空闲 3")
        assertEquals("显示 3 / $total 张桌台", text(owner, "text_tables_count"))
        clickText(owner.window.decorView, "全部 $total")
        // Search narrows the grid to A2, so its card is laid out and card can find it.
        type(owner, "et_table_search", "A2")
        settle()
        assertTrue(card(owner, "A2").performClick())
        val detail = shadowOf(owner).nextStartedActivity
        assertEquals(TableDetailActivity::class.java.name, detail.component?.className)
        // The table number travels as the table_no extra.
        assertEquals("A2", detail.getStringExtra("table_no"))

        // Status picker on a card changes the table on the server.
        type(owner, "et_table_search", "A1")
        settle()
        // The status label on the A1 card opens a picker. Position 2 in that list is the entry
        // that puts the table in CLEANING, as the server check below confirms.
        clickText(card(owner, "A1"), "空闲")
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 0)
        waitUntil { synchronized(server.state) { server.state.tables.values.first { it.tableNo == "A1" }.status } == "CLEANING" }

        // Pull to refresh reloads what the server now holds.
        type(owner, "et_table_search", "")
        // This change happens on the server only, so the screen sees it only after a reload.
        synchronized(server.state) { server.state.tables.values.first { it.tableNo == "T1" }.status = "RESERVED" }
        val swipe = view<SwipeRefreshLayout>(owner, "swipe_refresh")
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The wait needs both the updated reserved count and the spinner turned off.
        waitUntil { screen(owner).contains("预订 2") && !swipe.isRefreshing }

        // Multi-table order: two usable tables open the add-items screen.
        click(owner, "btn_batch_order")
        val pick = ShadowDialog.getLatestDialog() as AlertDialog
        // Ticks the first two tables in the multi-choice list, then confirms. Two usable tables
        // lead to the add-items screen.
        pick.listView.performItemClick(null, 0, 0)
        pick.listView.performItemClick(null, 1, 0)
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(AddItemsActivity::class.java.name, shadowOf(owner).nextStartedActivity?.component?.className)
    }

    @Test
    fun ordersFilterTotalDetailAndReprint() {
        val owner = login("owner", OwnerActivity::class.java)
        nav(owner, R.id.nav_orders)
        // The footer total is the first sign that the orders tab has loaded.
        waitUntil { text(owner, "footerTotal") == "¥58" }
        assertEquals("全部 1", text(owner, "allChip"))
        assertEquals("制作中 1", text(owner, "cookingChip"))
        // No order is READY in this state, so the list is empty and the error text shows the empty
        // message.
        click(owner, "readyChip")
        waitUntil { text(owner, "footerHint") == "0" }
        assertTrue(view<View>(owner, "errorText").isShown)
        assertEquals("暂无订单", text(owner, "errorText"))

        click(owner, "searchText")
        val filter = ShadowDialog.getLatestDialog() as AlertDialog
        // Depth-first search for the first EditText anywhere in the dialog's view tree. Returns
        // null when there is none.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(filter.window!!.decorView)!!.setText("A2")
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { text(owner, "footerHint") == "1" }
        // After the search is applied, the all chip is checked again and still shows 1.
        assertTrue(text(owner, "allChip") == "全部 1" && view<com.google.android.material.chip.Chip>(owner, "allChip").isChecked)

        val orderId = synchronized(server.state) { server.state.orders.keys.first() }
        // The first row is the single order whose id was read just above.
        assertTrue(view<RecyclerView>(owner, "recycler").getChildAt(0).performClick())
        val detail = next(owner, AdminOrderDetailActivity::class.java)
        waitUntil { text(detail, "total_text") == "¥58.00" }
        // The detail line starts with the table number and the order's status exactly as the
        // server stores it.
        assertTrue(text(detail, "status_text").startsWith("桌号 A2 · COOKING"))
        assertTrue(rows(detail, "items_list").any { it.startsWith("酸梅汤") && "READY" in it })
        // There must be one log row for each status log the server holds for this order.
        assertEquals(synchronized(server.state) { server.state.orders[orderId]!!.statusLogs.size }, rows(detail, "logs_list").size)

        val printer = synchronized(server.state) { server.state.printers.values.first { it.enabled == 1 } }
        click(detail, "print_button")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() is AlertDialog }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // The click position is the printer's index among all server printers, so the picker must
        // list them in that order.
        picker.listView.performItemClick(null, synchronized(server.state) { server.state.printers.values.indexOf(printer) }, 0)
        // Choosing a printer must queue a PENDING job for this order on that printer.
        waitUntil { synchronized(server.state) { server.state.printJobs.values.any { it.orderId == orderId && it.printerId == printer.id && it.status == "PENDING" } } }
        // A failed load still shows its own message.
        server.shutdown()
        click(owner, "allChip")
        waitUntil { text(owner, "errorText").startsWith("网络错误") }
    }

    @Test
    fun adminOrdersScreenFromTheDashboardHasABackButton() {
        val owner = login("owner", OwnerActivity::class.java)
        waitUntil { synced(owner) }
        // This shortcut opens the order center as its own screen, with a title and a back button.
        click(owner, "sc_h_order_list")
        val orders = next(owner, AdminOrdersActivity::class.java)
        waitUntil { text(orders, "footerTotal") == "¥58" }
        assertEquals("订单中心", text(orders, "titleText"))
        click(orders, "backButton")
        assertTrue(orders.isFinishing)
    }

    @Test
    fun anOrderLoadLandingAfterTheViewIsGoneIsDropped() {
        login("owner", OwnerActivity::class.java)
        val orders = Robolectric.buildActivity(AdminOrdersActivity::class.java).setup()
        // single() fails unless the screen hosts exactly one fragment, here the order center.
        val fragment = orders.get().supportFragmentManager.fragments.single() as OrderCenterFragment
        orders.pause().stop().destroy()
        // The load runs after the fragment and its view are destroyed. The test passes if it
        // returns without throwing.
        runBlocking { orderLoadCoroutine(fragment) }
    }

    @Test
    fun orderDetailReportsAMissingOrderAndNoPrinters() {
        login("owner", OwnerActivity::class.java)
        // Leaves no printers and asks for an order id the server does not have.
        synchronized(server.state) { server.state.printers.clear() }
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AdminOrderDetailActivity::class.java).putExtra("order_id", 999L)
        val detail = launch(AdminOrderDetailActivity::class.java, intent)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("订单 999 不存在", ShadowToast.getTextOfLatestToast())
        click(detail, "print_button")
        // With no printers, the print button shows this toast instead of a picker.
        waitUntil { ShadowToast.getTextOfLatestToast() == "暂无可用打印机" }
    }

    @Test
    fun cashierDashboardShowsOnlyTheEntriesItsKeysAllow() {
        val cashier = login("cashier", OwnerActivity::class.java)
        waitUntil { synced(cashier) }
        // Collects which of the five entries are visible to the cashier, keeping the listed order.
        val shown = listOf("sc_a_tables", "sc_b_orders", "sc_e_bar", "sc_g_print", "sc_j_stock").filter { view<View>(cashier, it).isShown }
        assertEquals(listOf("sc_a_tables", "sc_b_orders", "sc_e_bar"), shown)
        // Sections outside the keys are not loaded at all.
        assertEquals("--", text(cashier, "text_pending_prints"))
        // The staff entry switches to the tables tab inside the owner screen.
        click(cashier, "sc_f_staff")
        assertEquals(R.id.nav_tables, cashier.selectedNavId)
        settle()
        // The tables tab is hosted in the fragment container as a TableListFragment.
        assertTrue(cashier.supportFragmentManager.findFragmentById(R.id.fragment_container) is app.staff.handlers.TableListFragment)
    }

    @Test
    fun moreMenuShowsTheOwnerEverythingAndRowsOpenTheirScreens() {
        val owner = login("owner", OwnerActivity::class.java)
        nav(owner, R.id.nav_more)
        // The more menu opens as a dialog, and its texts include the section headings as well as
        // the rows.
        val all = texts(dialogRoot())
        assertTrue(all.containsAll(listOf("前台", "厨房", "经营", "系统", "角色权限", "系统运维", "应用设置")))
        tapRow("营业报表")
        assertEquals(".ui.AdminReportActivity", started(owner))
        nav(owner, R.id.nav_more)
        tapRow("操作日志")
        assertEquals(".ui.SimpleListActivity:operation_logs", started(owner))
        nav(owner, R.id.nav_more)
        tapRow("打印管理")
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        assertEquals(".ui.SimpleListActivity:print_jobs", started(owner))
        // The stock row offers alerts at position 0 and stock logs at position 1. The menu is
        // reopened for each pick.
        for ((row, target) in listOf(0 to ".ui.StockAlertsActivity", 1 to ".ui.SimpleListActivity:stock_logs")) {
            nav(owner, R.id.nav_more)
            tapRow("菜品库存")
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, row, 0)
            assertEquals(target, started(owner))
        }
    }

    @Test
    fun managerGetsMyMenuAndCashierWithoutKeysGetsTheCashierSet() {
        val manager = login("manager", OwnerActivity::class.java)
        settle()
        nav(manager, R.id.nav_more)
        val shown = texts(dialogRoot())
        assertTrue("服务工作台" in shown && "用户管理" in shown)
        assertFalse("系统运维" in shown || "角色权限" in shown)

        // Hiding every CASHIER menu permission leaves the cashier without keys. That gives the
        // fallback menu checked below.
        synchronized(server.state) { server.state.menuPermissions.filter { it.role == "CASHIER" }.forEach { it.visible = false } }
        val cashier = login("cashier", OwnerActivity::class.java)
        settle()
        val menu = view<BottomNavigationView>(cashier, "bottom_nav").menu
        // Without keys, the orders tab is hidden while the tables tab stays.
        assertFalse(menu.findItem(R.id.nav_orders).isVisible)
        assertTrue(menu.findItem(R.id.nav_tables).isVisible)
        nav(cashier, R.id.nav_more)
        assertTrue(texts(dialogRoot()).containsAll(listOf("桌台资料维护", "吧台收银", "包厢预订", "营业日 / 交班", "应用设置")))
        assertFalse("厨房 KDS" in texts(dialogRoot()))
    }

    @Test
    fun selectedTabSurvivesRecreationUnlessMyMenuHidesIt() {
        login("owner", OwnerActivity::class.java)
        val c = ownerController()
        nav(c.get(), R.id.nav_orders)
        // Recreation must restore both the selected tab and the fragment it shows.
        c.recreate()
        settle()
        assertEquals(R.id.nav_orders, c.get().selectedNavId)
        assertTrue(c.get().supportFragmentManager.findFragmentById(R.id.fragment_container) is OrderCenterFragment)

        // With the OWNER orders key hidden, the restored tab is no longer allowed. Recreation then
        // falls back to the dashboard, whose container holds a TableGridFragment.
        synchronized(server.state) { server.state.menuPermissions.first { it.role == "OWNER" && it.menuKey == "orders" }.visible = false }
        c.recreate()
        settle()
        assertEquals(R.id.nav_dashboard, c.get().selectedNavId)
        assertFalse(view<BottomNavigationView>(c.get(), "bottom_nav").menu.findItem(R.id.nav_orders).isVisible)
        assertTrue(c.get().supportFragmentManager.findFragmentById(R.id.fragment_container) is app.staff.handlers.TableGridFragment)
    }
}
