/*
 * Robolectric tests open SimpleListActivity in one mode at a time, chosen by the mode extra, and
 * run each mode's actions against the in-process server state. The helpers all act on whichever
 * dialog was shown last: pick clicks a label, tick clicks the first text starting with a prefix,
 * fill sets EditTexts by their depth-first index and ok presses the positive button. toastOf wraps
 * each write, waiting for its toast and then for the list to finish refreshing. st reads or
 * changes the server state under its lock, so assertions see the state after the write.
 */
package com.restaurant.os.staff.ui

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.RestaurantState
import support.AppTest
import java.time.LocalDate

class SimpleListActivityTest : AppTest() {
    private val state get() = server.state

    private fun open(mode: String): SimpleListActivity {
        login("owner", OwnerActivity::class.java)
        // The mode extra decides which list, action button and dialogs the activity shows.
        val a = launch(SimpleListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SimpleListActivity::class.java).putExtra("mode", mode))
        // Tests begin only after the first load has ended, so rows and counts reflect the seeded
        // data.
        waitUntil { !a.binding.refreshLayout.isRefreshing }
        return a
    }

    /** Lays the list out and returns what it shows. */
    private fun rows(a: SimpleListActivity): String {
        waitUntil { !a.binding.refreshLayout.isRefreshing }
        val list = a.binding.list
        // Measuring and laying out at exactly 1080 by 6000 pixels makes the RecyclerView create
        // and bind its rows, so their texts can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return texts(list).joinToString("\n")
    }

    private fun row(a: SimpleListActivity, i: Int) {
        rows(a)
        // The layout pass comes first so the holder exists; the !! fails if position i was not
        // laid out, and performClick must report a click listener.
        assertTrue(a.binding.list.findViewHolderForAdapterPosition(i)!!.itemView.performClick())
        settle(50)
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Only a showing dialog that contains the title matches, so the helper waits for the new
     * dialog rather than taking an older one.
     */
    private fun waitDialog(title: String) = waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).contains(title) } == true }
    private fun pick(label: String) = clickText(dialog().window!!.decorView, label)
    private fun tick(prefix: String) {
        fun find(v: View): View? = when {
            // startsWith lets a prefix such as a table number plus separator match a label that
            // has more detail after it.
            v is TextView && v.text.startsWith(prefix) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(dialog().window!!.decorView)!!.performClick()
    }
    /**
     * EditTexts are collected in depth-first order, which gives the indices fill uses: a form's
     * fields count from 0 in layout order.
     */
    private fun edits(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { edits(v.getChildAt(it)) }
        else -> emptyList()
    }
    /**
     * Fields whose index is not listed keep their default text; an index past the last field
     * throws.
     */
    private fun fill(vararg values: Pair<Int, String>) = edits(dialog().window!!.decorView).let { e -> values.forEach { (i, s) -> e[i].setText(s) } }
    private fun ok() { dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); settle(50) }
    /**
     * performItemClick with a null view and id 0 selects position i in the dialog's list.
     */
    private fun item(i: Int) { dialog().listView.performItemClick(null, i, 0L); settle(50) }

    /** Runs [block] and returns the toast it ends with, once the list has reloaded. */
    private fun toastOf(a: SimpleListActivity, block: () -> Unit): String {
        // Resetting first keeps an older toast from satisfying the wait.
        ShadowToast.reset()
        block()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        waitUntil { !a.binding.refreshLayout.isRefreshing }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    /**
     * f runs with state as its receiver while holding state's monitor, so these reads and writes
     * cannot interleave with other code that locks it.
     */
    private fun <T> st(f: RestaurantState.() -> T): T = synchronized(state) { state.f() }

    // ---- print_jobs, system_ops, operation_logs, stock logs

    @Test
    fun printJobsRetryTheFailedJob() {
        val a = open("print_jobs")
        // The action button retries the failed job: job 1's retry count goes to 1 and its row
        // shows 1 of 3.
        assertEquals("重试成功", toastOf(a) { a.binding.actionButton.performClick() })
        assertEquals(1, st { printJobs[1L]!!.retryCount })
        assertTrue(rows(a).contains("重试 1/3"))
    }

    @Test
    fun systemOpsBacksUpNow() {
        val a = open("system_ops")
        assertTrue(a.binding.summaryText.text.contains("数据库 正常"))
        assertEquals("备份成功", toastOf(a) { a.binding.actionButton.performClick() })
        // single() throws unless exactly one backup exists, so the button must create exactly one.
        val name = st { backups.single().name!! }
        assertTrue(rows(a).contains(name))
    }

    @Test
    fun operationLogsListWhatStaffDid() {
        // The row translates the DELETE action and the DISH target with its id 3, and shows the
        // timestamp to the minute with the T replaced by a space.
        st { operationLogs += RestaurantState.OperationLog(1, "王店长", "OWNER", "DELETE", "DISH", 3, "DELETE /admin/dishes/3", "2026-01-02T10:20:30") }
        val a = open("operation_logs")
        assertTrue(rows(a).contains("删除 · 王店长\n菜品#3 · 2026-01-02 10:20 · DELETE /admin/dishes/3"))
    }

    @Test
    fun otherModesListStockLogs() {
        // The row shows the name, STOCK_IN translated, the 2.0 and 12.0 values joined by an arrow,
        // the operator and the time to the minute.
        st { stockLogs += RestaurantState.StockLog(1, 1, "拍黄瓜", "STOCK_IN", 2.0, 12.0, 10.0, "王店长", null, "2026-01-02T09:00:00") }
        val a = open("stock_logs")
        assertEquals("库存日志", a.binding.titleText.text.toString())
        assertTrue(rows(a).contains("拍黄瓜 · 入库\n2.0 -> 12.0 · 王店长 · 2026-01-02 09:00"))
    }

    // ---- finance

    @Test
    fun financeManualEntryOnAChosenAccount() {
        val a = open("finance")
        // The action button first asks for an account; choosing expense then books the amount as a
        // DEBIT.
        a.binding.actionButton.performClick()
        waitDialog("选择记账科目")
        pick("日常费用（6601）")
        pick("支出")
        // Field 0 is the amount and field 2 the remark; field 1 keeps its default.
        fill(0 to "35.5", 2 to "买菜")
        assertEquals("记一笔成功", toastOf(a) { ok() })
        val e = st { ledger.values.single() }
        // The result is a MANUAL entry of 35.5 on account 6601, and the summary formats the
        // expense with two decimals as 35.50.
        assertEquals(listOf("6601", "DEBIT", 35.5, "MANUAL", "买菜"), listOf(e.accountCode, e.direction, e.amount, e.entryType, e.remark))
        assertTrue(a.binding.summaryText.text.contains("支出 ¥35.50"))
    }

    /**
     * Seeds a paid cash payment and its CREDIT revenue entry, linked by payment id and amount, and
     * returns the payment id.
     */
    private fun seedPayment(amount: Double): Long = st {
        val p = RestaurantState.Payment(nextId("payment"), null, null, "P1", "CASH", amount, 0.0, "PAID", "2026-01-02T10:00:00", null)
        payments[p.id] = p
        val id = nextId("ledger")
        // LocalDate.now() dates the entry today, and the finance list is then expected to show it
        // as row 0.
        ledger[id] = RestaurantState.LedgerEntry(id, "L$id", LocalDate.now().toString(), "6001", "主营业务收入", "CREDIT", amount, "PAYMENT", "BAR", "CASH", null, null,
            "2026-01-02T10:00:00", p.id, amount)
        p.id
    }

    @Test
    fun financeReversesAnEntry() {
        seedPayment(20.0)
        val a = open("finance")
        row(a, 0)
        // Reversing adds a new last entry of type REVERSE in the opposite direction with the same
        // amount: CREDIT 20.0 becomes DEBIT 20.0.
        pick("冲正")
        assertEquals("冲正成功", toastOf(a) { ok() })
        val r = st { ledger.values.last() }
        assertEquals(listOf("REVERSE", "DEBIT", 20.0), listOf(r.entryType, r.direction, r.amount))
    }

    @Test
    fun financeRefundsAPaymentWithAnIdempotencyKey() {
        val pid = seedPayment(30.0)
        val a = open("finance")
        row(a, 0)
        pick("退款")
        // Refunding 12 of the 30 paid leaves the payment's refunded total at 12.
        fill(0 to "12")
        assertEquals("退款申请提交成功", toastOf(a) { ok() })
        st {
            assertEquals(12.0, payments[pid]!!.refunded, 0.001)
            // The key must start with refund: (7 characters) and be longer than 10, so at least
            // four more characters follow the prefix.
            assertTrue(idempotency.keys.any { it.startsWith("refund:") && it.length > 10 })
        }
        assertTrue(rows(a).contains("主营业务收入 · ¥12.00"))
    }

    // ---- bar

    @Test
    fun barServesOneReadyDrink() {
        val a = open("bar")
        row(a, 0)
        assertEquals("确认送达成功", toastOf(a) { pick("确认送达一份") })
        assertEquals(1.0, st { tasks.values.first { it.status != "PENDING" }.servedQuantity }, 0.001)
    }

    @Test
    fun barStartsAndFinishesAPendingTask() {
        // With every task PENDING, row 0 first offers start and, after the reload, finish; each
        // step changes the status shown.
        st { tasks.values.forEach { it.status = "PENDING" } }
        val a = open("bar")
        row(a, 0)
        assertEquals("开始制作成功", toastOf(a) { pick("开始制作") })
        assertTrue(rows(a).contains("制作中"))
        row(a, 0)
        assertEquals("制作完成成功", toastOf(a) { pick("制作完成") })
        assertTrue(rows(a).contains("待送达"))
    }

    @Test
    fun barCashierCharge() {
        val a = open("bar")
        a.binding.actionButton.performClick()
        fill(0 to "18")
        assertEquals("收款成功", toastOf(a) { ok() })
        st { assertTrue(orders.values.any { it.payMode == "BAR" && it.fixedAmount == 18.0 }) }
    }

    // ---- reservation

    @Test
    fun reservationAddWithTablesDishesAndCombos() {
        // The names gain a percent sign, and the tick prefixes below must still match, so the
        // labels carry the names verbatim.
        st { dishes.values.first { it.name == "拍黄瓜" }.name = "拍黄瓜 5%"; combos.values.first { it.name == "单人午餐" }.name = "单人午餐 9%" }
        val a = open("reservation")
        a.binding.actionButton.performClick()
        waitDialog("新增预订")
        // Fields 0, 1, 2 and 6 are name, phone, people count and remark; the others keep their
        // defaults.
        fill(0 to "李女士", 1 to "13700000000", 2 to "4", 6 to "靠窗")
        tick("T1 · ")
        tick("拍黄瓜 5% · ")
        tick("单人午餐 9% · ")
        assertEquals("新增预订成功", toastOf(a) { ok() })
        val r = st { reservations.values.last() }
        // One ticked table and two items, a dish and a combo, are expected on the saved
        // reservation.
        assertEquals(listOf("李女士", 4, listOf("T1"), 2), listOf(r.customerName, r.peopleCount, r.tables.map { it.tableNo }, r.items.size))
        assertTrue(rows(a).contains("李女士 · 4人 · 已预订"))
    }

    @Test
    fun reservationEdit() {
        val a = open("reservation")
        row(a, 0)
        pick("编辑预订")
        waitDialog("编辑预订")
        fill(2 to "6")
        assertEquals("保存预订成功", toastOf(a) { ok() })
        assertEquals(6, st { reservations.values.first().peopleCount })
    }

    @Test
    fun reservationCancelThenDelete() {
        val a = open("reservation")
        row(a, 0)
        // Cancelling keeps the reservation with status CANCELLED; deleting it afterwards needs a
        // confirm and then empties the map.
        assertEquals("取消预订成功", toastOf(a) { pick("取消预订") })
        assertEquals("CANCELLED", st { reservations.values.first().status })
        row(a, 0)
        pick("删除预订")
        assertEquals("删除预订成功", toastOf(a) { ok() })
        assertTrue(st { reservations.isEmpty() })
    }

    // ---- customers, users, permissions

    @Test
    fun customersAddAndEdit() {
        val a = open("customers")
        a.binding.actionButton.performClick()
        fill(0 to "钱女士", 1 to "13600000000", 3 to "满100减10%")
        toastOf(a) { ok() }
        assertTrue(rows(a).contains("钱女士 · 13600000000") && rows(a).contains("次 · 满100减10%"))
        // The position comes from the activity's customers list, which must share the adapter's
        // order for the click to reach the right row.
        row(a, a.customers.indexOfFirst { it.name == "张先生" })
        pick("编辑资料")
        fill(2 to "金卡")
        toastOf(a) { ok() }
        assertEquals("金卡", st { customers.values.first().level })
    }

    @Test
    fun usersAddEditDelete() {
        val a = open("users")
        a.binding.actionButton.performClick()
        // The role label 服务员 is saved as role STAFF.
        fill(0 to "waiter2", 1 to "654321", 2 to "小孙", 3 to "服务员")
        toastOf(a) { ok() }
        val u = st { users.values.last() }
        assertEquals(listOf("waiter2", "STAFF"), listOf(u.username, u.role))
        row(a, a.users.indexOfFirst { it.id == u.id })
        pick("编辑账号")
        fill(4 to "13500000000")
        toastOf(a) { ok() }
        assertEquals("13500000000", st { users[u.id]!!.phone })
        row(a, a.users.indexOfFirst { it.id == u.id })
        pick("删除账号")
        toastOf(a) { ok() }
        assertTrue(st { u.id !in users })
    }

    @Test
    fun permissionsToggleAndSave() {
        val a = open("permissions")
        row(a, 0)
        // Tapping a row flips its visibility in the list before anything is saved; the save button
        // then writes visible false to the first permission.
        assertTrue(rows(a).startsWith("店长 · staff\n已隐藏"))
        assertEquals("保存权限成功", toastOf(a) { a.binding.actionButton.performClick() })
        assertEquals(false, st { menuPermissions.first().visible })
    }

    // ---- materials, logs, bom

    @Test
    fun materialsAddEditStockInOutDelete() {
        val a = open("materials")
        a.binding.actionButton.performClick()
        // Field 0 is the name and field 3 a starting stock of 10; field 4 of the edit form is the
        // safety stock.
        fill(0 to "土豆", 3 to "10")
        toastOf(a) { ok() }
        val id = st { materials.values.last().id }
        row(a, a.materials.indexOfFirst { it.id == id })
        pick("编辑")
        fill(4 to "3")
        toastOf(a) { ok() }
        assertEquals(3.0, st { materials[id]!!.safetyStock!! }, 0.001)
        row(a, a.materials.indexOfFirst { it.id == id })
        pick("入库")
        fill(0 to "5")
        toastOf(a) { ok() }
        row(a, a.materials.indexOfFirst { it.id == id })
        pick("出库")
        fill(0 to "2")
        toastOf(a) { ok() }
        // Stock in 5 and stock out 2 leave 10 + 5 - 2 = 13.
        assertEquals(13.0, st { materials[id]!!.currentStock!! }, 0.001)
        row(a, a.materials.indexOfFirst { it.id == id })
        pick("删除")
        toastOf(a) { ok() }
        assertTrue(st { id !in materials })
    }

    @Test
    fun materialLogsListToday() {
        val a = open("material_logs")
        assertTrue(rows(a).contains("大米 · 订单扣减 -0.3"))
    }

    @Test
    fun bomSavesADishRecipe() {
        val a = open("bom")
        row(a, 0)
        waitDialog("拍黄瓜 · 菜品配方")
        // Field 2 is the quantity; dish 1's single recipe line is expected to use material 2 at
        // 0.6.
        fill(2 to "0.6")
        toastOf(a) { ok() }
        val line = st { boms[1L]!!.single() }
        assertEquals(2L to 0.6, line.materialId to line.quantity)
    }

    // ---- taste, printers, prep, combos

    @Test
    fun tasteGroupsAddEditDelete() {
        val a = open("taste")
        a.binding.actionButton.performClick()
        pick("新增口味组")
        // Option names go into field 3 separated by commas and are saved as separate options in
        // that order.
        fill(0 to "甜度", 3 to "无糖,半糖,全糖")
        toastOf(a) { ok() }
        val g = st { tasteGroups.values.last() }
        assertEquals(listOf("无糖", "半糖", "全糖"), g.options.map { it.name })
        row(a, a.tasteGroups.indexOfFirst { it.id == g.id })
        pick("编辑模板")
        fill(2 to "2")
        toastOf(a) { ok() }
        assertEquals(2, st { tasteGroups[g.id]!!.maxSelect })
        row(a, a.tasteGroups.indexOfFirst { it.id == g.id })
        pick("删除模板")
        toastOf(a) { ok() }
        assertTrue(st { g.id !in tasteGroups })
    }

    @Test
    fun tasteGroupsBindToADish() {
        val a = open("taste")
        a.binding.actionButton.performClick()
        pick("绑定口味到菜品")
        waitDialog("选择要绑定口味的菜品")
        // Item 0 picks the first dish; item 1 in the binding list ticks the group that ends up as
        // group 2 on dish 1.
        item(0)
        waitDialog("拍黄瓜 · 口味绑定")
        item(1)
        toastOf(a) { ok() }
        assertTrue(st { dishTasteGroups[1L].orEmpty().contains(2L) })
    }

    @Test
    fun printManageAddEditDelete() {
        val a = open("print_manage")
        a.binding.actionButton.performClick()
        fill(0 to "P-COLD", 1 to "凉菜厨打", 4 to "192.168.1.120")
        toastOf(a) { ok() }
        val p = st { printers.values.last() }
        assertEquals(listOf("凉菜厨打", "KITCHEN", "192.168.1.120"), listOf(p.name, p.type, p.ipAddress))
        row(a, a.printers.indexOfFirst { it.id == p.id })
        pick("编辑打印机")
        // Answering 否 in field 8 disables the printer, which is stored as enabled 0.
        fill(8 to "否")
        toastOf(a) { ok() }
        assertEquals(0, st { printers[p.id]!!.enabled })
        row(a, a.printers.indexOfFirst { it.id == p.id })
        pick("删除打印机")
        toastOf(a) { ok() }
        assertTrue(st { p.id !in printers })
    }

    @Test
    fun prepUpdatesAForecast() {
        val a = open("prep")
        row(a, 0)
        fill(0 to "5", 1 to "已备")
        assertEquals("更新备餐成功", toastOf(a) { ok() })
        assertTrue(rows(a).startsWith("拍黄瓜 · 已备\n预测 0 · 已备 5"))
    }

    @Test
    fun mealCombosAddWithAnOptionGroup() {
        val a = open("meal_combos")
        a.binding.actionButton.performClick()
        waitDialog("新增套餐")
        fill(0 to "三人餐 95%", 1 to "150")
        tick("宫保鸡丁 · ")
        val form = dialog()
        // Adding an option group opens a second dialog, so dialog(), fill, tick and ok now act on
        // it while form keeps the combo dialog.
        clickText(form.window!!.decorView, "添加换菜组")
        assertTrue(dialog() !== form)
        fill(0 to "饮品任选")
        tick("拍黄瓜 · ")
        ok()
        assertTrue(texts(form.window!!.decorView).any { it.startsWith("饮品任选 · 换 1 选") })
        toastOf(a) { form.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        val c = st { combos.values.last() }
        // Only the dish ticked on the combo form counts as an item; the dish ticked in the group
        // belongs to the option group.
        assertEquals(listOf("三人餐 95%", 1, "饮品任选"), listOf(c.name, c.items.size, c.optionGroups.single().groupName))
        assertTrue(rows(a).contains("三人餐 95% · ¥150.00 · 上架"))
    }

    @Test
    fun mealCombosEditUnlistListDelete() {
        val a = open("meal_combos")
        row(a, 0)
        pick("编辑套餐")
        waitDialog("编辑套餐")
        fill(1 to "40")
        toastOf(a) { ok() }
        assertEquals(40.0, st { combos[1L]!!.comboPrice }, 0.001)
        row(a, 0)
        // Toggling availability needs no confirm and shows its own toast; isAvailable is stored as
        // 0 and then 1.
        assertEquals("套餐下架成功", toastOf(a) { pick("设为下架") })
        assertEquals(0, st { combos[1L]!!.isAvailable })
        row(a, 0)
        toastOf(a) { pick("设为上架") }
        assertEquals(1, st { combos[1L]!!.isAvailable })
        row(a, 0)
        pick("删除套餐")
        toastOf(a) { ok() }
        assertTrue(st { 1L !in combos })
    }

    // ---- shared form and confirm paths

    @Test
    fun formCancelAndConfirmCancelChangeNothing() {
        val a = open("print_manage")
        a.binding.actionButton.performClick()
        // Negative buttons on the new-printer form and on the delete confirm must leave all 4
        // seeded printers.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        row(a, 0)
        pick("删除打印机")
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertEquals(4, st { printers.size })
    }

    @Test
    fun aRefusedWriteShowsTheServerMessageAndKeepsTheList() {
        val a = open("bar")
        a.binding.actionButton.performClick()
        fill(0 to "0")
        val shown = toastOf(a) { ok() }
        assertEquals("收款失败：金额必须大于 0", shown)
        // The server's message appears both in a toast and in the empty text, while rows that were
        // already loaded stay.
        assertEquals(shown, a.binding.emptyText.text.toString())
        assertTrue(rows(a).contains("酸梅汤 x2"))
    }

    @Test
    fun printJobsWithoutFailuresSaySo() {
        st { printJobs.values.forEach { it.status = "DONE" } }
        val a = open("print_jobs")
        assertEquals("暂无失败打印任务", toastOf(a) { a.binding.actionButton.performClick() })
    }
}
