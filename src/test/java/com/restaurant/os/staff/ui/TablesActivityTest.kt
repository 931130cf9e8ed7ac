package com.restaurant.os.staff.ui

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.restaurant.os.staff.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.AppTest

/**
 * A tall screen lets the list lay out more rows at once. screen() and
 * findViewHolderForAdapterPosition only reach rows that have views.
 */
@Config(qualifiers = "w400dp-h1600dp")
class TablesActivityTest : AppTest() {
    private fun openTables(): TablesActivity {
        val staff = login("waiter", StaffActivity::class.java)
        val nav = view<BottomNavigationView>(staff, "bottom_nav")
        // The seed gives the STAFF role the tables menu key. The wait covers the time until the
        // staff screen shows that item.
        waitUntil { nav.menu.findItem(R.id.nav_tables).isVisible }
        nav.selectedItemId = R.id.nav_tables
        val tables = next(staff, TablesActivity::class.java)
        // A non-empty adapter means the tables call has answered.
        waitUntil { view<RecyclerView>(tables, "rv_tables").adapter!!.itemCount > 0 }
        return tables
    }

    private fun onlyCard(tables: Activity, tableNo: String): RecyclerView {
        type(tables, "et_table_search", tableNo)
        settle()
        val rv = view<RecyclerView>(tables, "rv_tables")
        // Two rows are expected: the area header and the one matching card. The card is therefore
        // at adapter position 1.
        assertEquals(2, rv.adapter!!.itemCount)
        return rv
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun tablesAreGroupedByAreaAndFilteredByChipsAndSearch() {
        val tables = openTables()
        val shown = screen(tables)
        // 大厅 holds A1–A4, 包厢 holds V1 and V2, and 露台 holds T1. Idle is A1, A4 and T1; dining is
        // A2, to clean is A3, and reserved is V1.
        for (t in listOf("大厅", "4桌", "包厢", "2桌", "露台", "1桌", "全部 7", "空闲 3", "就餐中 1", "未打扫 1", "预订 1")) assertTrue(t, shown.contains(t))
        click(tables, "chip_idle")
        assertEquals("显示 3 / 7 张桌台", text(tables, "text_tables_count"))
        type(tables, "et_table_search", "A")
        settle()
        // Idle tables whose number holds A are A1 and A4.
        assertEquals("显示 2 / 7 张桌台 · 搜索“A”", text(tables, "text_tables_count"))
        type(tables, "et_table_search", "V")
        settle()
        // No idle table has V in its number, so the empty state shows.
        assertEquals("没有符合条件的桌台\n点击筛选或搜索框重置", text(tables, "text_state"))
        click(tables, "chip_all")
        // Dropping the idle chip brings back V1 and V2.
        assertEquals("显示 2 / 7 张桌台 · 搜索“V”", text(tables, "text_tables_count"))
    }

    @Test
    fun tappingATableOpensItsDetail() {
        val tables = openTables()
        val rv = onlyCard(tables, "A2")
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(tables).peekNextStartedActivity()
        assertEquals("A2", intent.getStringExtra("table_no"))
        val detail = next(tables, TableDetailActivity::class.java)
        synchronized(server.state) { assertEquals(server.state.tables.values.first { it.tableNo == "A2" }.id, detail.intent.getLongExtra("table_id", 0)) }
    }

    @Test
    fun changingStatusFromTheListSendsTheStatusCode() {
        val tables = openTables()
        val rv = onlyCard(tables, "A3")
        // Uses the card's status button, not the card itself; clicking the card would open the
        // detail.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(id("btn_status"))!!.performClick()
        val choose = dialog()
        // The first choice 空闲 must reach the server as the code IDLE.
        assertEquals("空闲", choose.listView.adapter.getItem(0))
        choose.listView.performItemClick(null, 0, 0)
        waitUntil { synchronized(server.state) { server.state.tables.values.first { it.tableNo == "A3" }.status == "IDLE" } }
        // A3 joining A1, A4 and T1 makes four idle tables.
        waitUntil { screen(tables).contains("空闲 4") }
    }

    @Test
    fun multiTableOrderOpensAddItemsForTheTickedUsableTables() {
        val tables = openTables()
        click(tables, "btn_batch_order")
        val pick = dialog()
        val labels = (0 until pick.listView.adapter.count).map { pick.listView.adapter.getItem(it).toString() }
        // A3 (cleaning) and V2 (disabled) are left out, while the reserved and dining tables stay.
        assertEquals(listOf("A1 · 空闲", "A2 · 就餐中", "A4 · 空闲", "V1 · 预订", "T1 · 空闲"), labels)
        pick.listView.performItemClick(null, 0, 0)
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // With one table ticked, confirming starts nothing.
        assertNull(shadowOf(tables).peekNextStartedActivity())
        // Ticks A2 as a second table; the earlier tick is still held.
        pick.listView.performItemClick(null, 1, 1)
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val intent = shadowOf(tables).peekNextStartedActivity()
        assertEquals(listOf("A1", "A2"), intent.getStringArrayListExtra("table_nos"))
        synchronized(server.state) {
            assertEquals(listOf("A1", "A2").map { n -> server.state.tables.values.first { it.tableNo == n }.id }, intent.getLongArrayExtra("table_ids")!!.toList())
        }
        next(tables, AddItemsActivity::class.java)
    }

    @Test
    fun multiTableOrderNeedsTwoUsableTables() {
        // Only A1 stays usable, one short of the two needed.
        synchronized(server.state) { server.state.tables.values.filter { it.tableNo != "A1" }.forEach { it.status = "CLEANING" } }
        val tables = openTables()
        click(tables, "btn_batch_order")
        assertEquals("至少需要 2 张可用桌台", ShadowToast.getTextOfLatestToast())
    }
}
