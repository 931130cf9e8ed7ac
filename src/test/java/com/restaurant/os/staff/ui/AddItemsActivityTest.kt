/*
 * Robolectric UI tests of the add-items screen as a waiter uses it: ordering dishes with taste
 * options for one table, ordering customised combos, ordering the same dish for several tables,
 * and refusing an incomplete taste choice. Each test reaches the screen either through login and
 * the table detail screen or through a direct intent. It then drives dish cards and dialogs
 * through the private helpers and finally checks the stub server's state while holding
 * server.state's monitor. The card helper lays the dish list out at a fixed, very tall size so
 * every card exists as a child view. The dialog helper waits for a newly shown dialog, so any tap
 * that opens a dialog must go through it.
 */
package com.restaurant.os.staff.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.AppTest

/**
 * Every read of server.state in these tests holds its monitor, as tableId and the assertion blocks
 * do.
 */
class AddItemsActivityTest : AppTest() {
    /**
     * Resolves a table number to its id; first throws if no table has that number.
     */
    private fun tableId(no: String) = synchronized(server.state) { server.state.tables.values.first { it.tableNo == no }.id }

    /** Waiter → table A1's detail screen → 加菜. */
    private fun openForA1(): AddItemsActivity {
        // Logging in as waiter lands on StaffActivity, and the detail screen is then launched
        // directly with both the id and the number extras.
        login("waiter", StaffActivity::class.java)
        val detail = launch(TableDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), TableDetailActivity::class.java)
            .putExtra("table_id", tableId("A1")).putExtra("table_no", "A1"))
        click(detail, "btn_add")
        // Returns only once the screen has loaded its dish list, so callers can look up cards
        // straight away.
        return next(detail, AddItemsActivity::class.java).also { a -> waitUntil { a.allDishes.isNotEmpty() } }
    }

    private fun card(a: AddItemsActivity, name: String): View {
        val rv = view<RecyclerView>(a, "dish_recycler")
        // Laying the list out at 1080×20000 makes it tall enough for every card to be bound as a
        // child, because RecyclerView only creates views for the area it shows; first then throws
        // if no card shows the name.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).contains(name) }
    }
    /**
     * Asserts that the named child handled the click, then lets the UI settle briefly.
     */
    private fun View.tap(name: String) { assertTrue(findViewById<View>(id(name))!!.performClick()); settle(50) }
    private fun dialog(action: () -> Unit): AlertDialog {
        // The dialog showing before the action is remembered, so the wait below accepts only a
        // different dialog that is showing; the cast fails if the new dialog isn't an AlertDialog.
        val before = ShadowDialog.getLatestDialog(); action()
        waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }
    /**
     * Depth-first search in child order; a view of the wanted type is returned without searching
     * inside it.
     */
    private fun <V : View> find(root: View, type: Class<V>): List<V> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { find(root.getChildAt(it), type) }
        else -> emptyList()
    }
    /**
     * Clicks the first checkbox whose label equals the given text exactly, and throws if none
     * matches.
     */
    private fun tick(root: View, label: String) { find(root, CheckBox::class.java).first { it.text == label }.performClick(); settle(50) }
    private fun Dialog.root() = window!!.decorView
    /**
     * Names of the dishes the adapter currently holds, in display order, so they reflect the chip
     * and search filters; the cast fails on any entry that isn't a MenuDish.
     */
    private fun dishNames(a: AddItemsActivity) = a.adapter.dishes.map { (it as com.restaurant.os.staff.model.MenuDish).name }

    @Test
    fun orderForOneTable() {
        val a = openForA1()
        assertTrue(texts(view(a, "chip_container")).containsAll(listOf("全部", "凉菜", "热菜", "主食", "酒水")))
        clickText(view(a, "chip_container"), "热菜")
        // The 热菜 chip narrows the list to three dishes, in this order.
        assertEquals(listOf("宫保鸡丁", "鱼香肉丝", "水煮鱼"), dishNames(a))
        type(a, "search_input", "鱼")
        // Searching 鱼 with 热菜 still selected leaves two of them.
        assertEquals(listOf("鱼香肉丝", "水煮鱼"), dishNames(a))
        // Clearing the search restores the three hot dishes before cards are looked up.
        type(a, "search_input", "")
        // Dish image: the placeholder first, then the picture the server serves.
        val image = card(a, "水煮鱼").findViewById<ImageView>(id("iv_dish_image"))!!
        waitUntil { image.drawable is BitmapDrawable }

        card(a, "宫保鸡丁").tap("btn_plus")
        card(a, "鱼香肉丝").tap("btn_plus")
        card(a, "鱼香肉丝").tap("btn_plus")
        // Two distinct dishes with 1 + 2 portions give 2 items and 3 portions in the summary.
        assertEquals("已选 2 项 · 3 份", text(a, "summary_text"))
        val taste = dialog { card(a, "鱼香肉丝").tap("btn_taste") }
        // The group header marks the spice group as required and limits it to one choice.
        assertTrue(texts(taste.root()).contains("辣度（必选） · 最多选1项"))
        tick(taste.root(), "中辣")
        // Ticking 中辣 must leave 微辣 unchecked, since the group allows only one choice.
        assertFalse(find(taste.root(), CheckBox::class.java).first { it.text == "微辣" }.isChecked)
        val remark = find(taste.root(), EditText::class.java).single()
        // Setting 130 characters keeps only 120, so the remark field caps its length at 120.
        remark.setText("少".repeat(130))
        assertEquals(120, remark.text.length)
        remark.setText("少盐")
        // The hold option shows up on the server as serveStatus HELD below.
        tick(taste.root(), "挂起（稍后上桌）")
        taste.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        click(a, "submit_button")
        // Server state is read only after the screen has started finishing following the submit.
        waitUntil { a.isFinishing }
        synchronized(server.state) {
            // Items of every order on table A1, whichever order they were added to.
            val items = server.state.items.values.filter { server.state.orders[it.orderId]?.tableId == tableId("A1") }
            val fish = items.single { it.dishName == "鱼香肉丝" }
            assertEquals(2.0, fish.quantity, 0.0)
            // The ticked taste and the typed remark are joined with a full-width semicolon into
            // one remark.
            assertEquals("中辣；少盐", fish.remark)
            assertEquals("HELD", fish.serveStatus)
            val chicken = items.single { it.dishName == "宫保鸡丁" }
            // The dish that wasn't held gets a PENDING task at its own station.
            assertTrue(server.state.tasks.values.any { it.itemId == chicken.id && it.stationId == chicken.stationId && it.status == "PENDING" })
        }
    }

    /** Adds one 单人午餐 from the combo tab and opens its edit dialog. */
    private fun editLunchCombo(a: AddItemsActivity): AlertDialog {
        click(a, "combo_tab")
        waitUntil { a.combos.isNotEmpty() }
        // One tap adds one set, and the submit button counts sets.
        card(a, "单人午餐").tap("btn_combo_plus")
        assertEquals("提交 · 1套", text(a, "submit_button"))
        return dialog { card(a, "单人午餐").tap("btn_combo_replace") }
    }

    /** Swaps the combo's dish on [row] of the edit dialog for [dish]. */
    private fun swap(edit: AlertDialog, row: Int, dish: String) {
        // Clicks the row-th 换 label in the edit dialog, which opens a list dialog of alternatives.
        val list = dialog { find(edit.root(), android.widget.TextView::class.java).filter { it.text == "换" }[row].performClick() }.listView
        // Matches by prefix, so entries that carry extra text after the dish name still match;
        // first throws if none does.
        val pos = (0 until list.adapter.count).first { list.adapter.getItem(it).toString().startsWith(dish) }
        list.performItemClick(null, pos, pos.toLong())
        settle()
    }

    /**
     * Reads server.state without locking, so callers wrap it in synchronized(server.state).
     */
    private fun a1Items() = server.state.items.values.filter { server.state.orders[it.orderId]?.tableId == tableId("A1") }

    @Test
    fun orderACustomisedCombo() {
        // Renames 拍黄瓜 before the screen loads, so the menu and the combo dialogs are built with a
        // name that contains a percent sign.
        synchronized(server.state) { server.state.dishes.values.first { it.name == "拍黄瓜" }.name = "拍黄瓜 5%" }
        val a = openForA1()
        val edit = editLunchCombo(a)
        // The plus inside the edit dialog raises the set count from 1 to 2.
        edit.root().tap("btn_combo_plus")
        assertEquals("2", edit.findViewById<android.widget.TextView>(id("text_count"))!!.text.toString())
        // Row 0 holds 宫保鸡丁 by default: the next test keeps it when only row 2 is swapped, and here
        // it is replaced.
        swap(edit, 0, "鱼香肉丝")
        assertTrue(texts(edit.root()).any { it.contains("鱼香肉丝") })
        edit.root().tap("btn_combo_confirm")
        assertEquals("提交 · 2套", text(a, "submit_button"))
        click(a, "submit_button")
        waitUntil { a.isFinishing }
        synchronized(server.state) {
            val items = a1Items()
            // Each set's dishes are stored as separate items carrying the combo's name.
            assertEquals(setOf("鱼香肉丝", "米饭", "酸梅汤"), items.map { it.dishName }.toSet())
            assertTrue(items.all { it.comboName == "单人午餐" })
            // Two sets give quantity 2 for the swapped dish.
            assertEquals(2.0, items.single { it.dishName == "鱼香肉丝" }.quantity, 0.0)
        }
    }

    @Test
    fun aComboWithASwappedOptionIsChargedWhatTheCartShows() {
        val a = openForA1()
        val edit = editLunchCombo(a)
        // The third row is the drink option: 酸梅汤 (default) swapped for 青岛啤酒 (+¥2).
        swap(edit, 2, "青岛啤酒")
        edit.root().tap("btn_combo_confirm")
        assertEquals("预计 ¥44.00", text(a, "total_text"))
        click(a, "submit_button")
        waitUntil { a.isFinishing }
        synchronized(server.state) {
            val items = a1Items()
            assertEquals(setOf("宫保鸡丁", "米饭", "青岛啤酒"), items.map { it.dishName }.toSet())
            // On the server, the item lines add up to the same 44 that the cart showed.
            assertEquals(44.0, items.sumOf { it.quantity * it.unitPrice }, 0.001)
        }
    }

    @Test
    fun orderTheSameDishesForSeveralTables() {
        login("waiter", StaffActivity::class.java)
        val ids = longArrayOf(tableId("A1"), tableId("A4"))
        // Launched directly with parallel arrays of table ids and numbers in place of the
        // single-table extras.
        val a = launch(AddItemsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AddItemsActivity::class.java)
            .putExtra("table_ids", ids).putStringArrayListExtra("table_nos", arrayListOf("A1", "A4")))
        waitUntil { a.allDishes.isNotEmpty() }
        assertEquals("多桌点同菜 · 2桌", text(a, "title_text"))
        card(a, "米饭").tap("btn_plus")
        click(a, "submit_button")
        waitUntil { a.isFinishing }
        // One order per table, reported in a single toast.
        assertEquals("已为 2 桌创建 2 笔独立订单", ShadowToast.getTextOfLatestToast())
        synchronized(server.state) {
            // The server holds an idempotency entry keyed by the screen's batchOrderKey.
            assertTrue("batch:${a.batchOrderKey}" in server.state.idempotency)
            // Both tables must end up with an order containing 米饭; the filter on ids ignores
            // orders for other tables.
            assertEquals(ids.toSet(), server.state.orders.values.filter { o -> server.state.items.values.any { it.orderId == o.id && it.dishName == "米饭" } }.mapNotNull { it.tableId }.filter { it in ids }.toSet())
        }
    }

    @Test
    fun tasteDialogRefusesToSaveWithARequiredGroupLeftEmpty() {
        val a = openForA1()
        card(a, "鱼香肉丝").tap("btn_plus")
        val taste = dialog { card(a, "鱼香肉丝").tap("btn_taste") }
        // After this click the save is refused with 请选择辣度, so at that point the required spice
        // group counts as empty.
        tick(taste.root(), "微辣")
        taste.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("请选择辣度", ShadowToast.getTextOfLatestToast())
        // A refused save keeps the dialog open.
        assertTrue(taste.isShowing)
    }
}
