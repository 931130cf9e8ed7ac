package com.restaurant.os.staff.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import okhttp3.RequestBody.Companion.toRequestBody
import stubs.RestaurantState
import support.AppTest

class TableDetailActivityTest : AppTest() {
    /** Logs in as the waiter and opens the table's detail screen with the extras the tables screen passes. */
    private fun open(tableNo: String): TableDetailActivity {
        login("waiter", StaffActivity::class.java)
        // Reads the table id and its open session's token under the state lock. The token is null
        // when the table has no open session.
        val (id, token) = synchronized(server.state) {
            val t = server.state.tables.values.first { it.tableNo == tableNo }
            t.id to server.state.sessions.values.firstOrNull { it.tableId == t.id && it.status == "OPEN" }?.token
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), TableDetailActivity::class.java)
            .putExtra("table_id", id).putExtra("table_no", tableNo).putExtra("session_token", token)
        // Launching alone is not enough. The screen counts as loaded only once the summary text
        // starting with "共 " is on it.
        return launch(TableDetailActivity::class.java, intent).also { a -> waitUntil { screen(a).contains("共 ") } }
    }

    private fun item(name: String) = synchronized(server.state) { server.state.items.values.first { it.dishName == name } }
    /**
     * The seed opens only A2's session, so the first OPEN session is A2's as long as no test opens
     * another.
     */
    private fun a2Session() = synchronized(server.state) { server.state.sessions.values.first { it.status == "OPEN" } }
    /**
     * Compares by identity with the dialog that was latest before the action. A dialog still
     * showing from an earlier step is then not taken for the new one.
     */
    private fun dialogAfter(before: Dialog?): Dialog { waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }; return ShadowDialog.getLatestDialog() }
    private fun dialog(action: () -> Unit): Dialog { val before = ShadowDialog.getLatestDialog(); action(); return dialogAfter(before) }
    private fun Dialog.text(name: String) = findViewById<TextView>(id(name))!!.text.toString()
    private fun Dialog.click(name: String) { findViewById<View>(id(name))!!.performClick(); settle(50) }
    /**
     * Sums the non-cancelled items of every order, not only A2's. It equals the server's payable
     * only while A2 holds the sole orders and no coupon lowers it.
     */
    private fun payable() = synchronized(server.state) {
        server.state.items.values.filter { it.serveStatus != "CANCELLED" }.sumOf { it.quantity * it.unitPrice }
    }

    @Test
    fun itemsListAndCancelWithReason() {
        val a = open("A2")
        assertTrue(screen(a).contains("共 3 项 · 待处理 3 项"))
        // 38 + 2×2 + 2×8 = 58.
        assertEquals(58.0, payable(), 0.001)
        // Clicks the first visible 退菜 text, which the test expects to be the one on 宫保鸡丁's row.
        val d = dialog { clickText(a.window.decorView, "退菜") } as AlertDialog
        (d.findViewById<TextView>(id("et_cancel_reason"))!!).text = "点错了"
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { item("宫保鸡丁").serveStatus == "CANCELLED" }
        assertEquals("点错了", item("宫保鸡丁").cancelReason)
        // 58 − 38 = 20 once 宫保鸡丁 is cancelled.
        assertEquals(20.0, payable(), 0.001)
        waitUntil { screen(a).contains("共 3 项 · 待处理 2 项") }
    }

    @Test
    fun releaseHeldItemsByCategoryThenAll() {
        // Puts the items on hold directly in the state; the kitchen tasks they already have are
        // left untouched.
        synchronized(server.state) { listOf("宫保鸡丁", "米饭").forEach { n -> server.state.items.values.first { it.dishName == n }.serveStatus = "HELD" } }
        val a = open("A2")
        var d = dialog { click(a, "btn_call_up") }
        // The server matches a release category against the item's category name and against its
        // station's code and name. 宫保鸡丁 is at station hot (热菜) and 米饭 at staple (主食), so whichever
        // of these the hot box sends releases only 宫保鸡丁.
        d.click("cb_hot")
        d.click("btn_call_up_selected")
        waitUntil { item("宫保鸡丁").serveStatus == "PENDING" }
        // Gives a release that went too wide time to land before 米饭 is checked.
        settle(300)
        assertEquals("HELD", item("米饭").serveStatus)
        d = dialog { click(a, "btn_call_up") }
        d.click("btn_call_up_all")
        waitUntil { item("米饭").serveStatus == "PENDING" }
    }

    @Test
    fun billShowsAmountsAndCheckoutClosesTheSession() {
        val sess = a2Session()
        // A PAID 58.0 payment on the session makes paid equal to payable. Unpaid is then 0 and
        // checkout goes through.
        synchronized(server.state) { server.state.payments[99] = RestaurantState.Payment(99, sess.id, null, "P99", "CASH", 58.0, 0.0, "PAID", "2026-01-01 12:00:00", null) }
        val a = open("A2")
        val bill = dialog { click(a, "btn_bill") }
        assertEquals("¥58.00", bill.text("tv_payable"))
        assertEquals("¥58.00", bill.text("tv_paid"))
        assertEquals("¥0.00", bill.text("tv_unpaid"))
        val confirm = dialog { bill.click("btn_checkout") } as androidx.appcompat.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // sess is the state's own object, so the server's change to its status is seen here.
        waitUntil { synchronized(server.state) { sess.status == "CLOSED" } }
        // Checkout leaves the table CLEANING.
        synchronized(server.state) { assertEquals("CLEANING", server.state.tables[sess.tableId]!!.status) }
        waitUntil { ShadowToast.getTextOfLatestToast() == "结账成功" }
    }

    @Test
    fun checkoutWithUnpaidAmountIsRefused() {
        val a = open("A2")
        val bill = dialog { click(a, "btn_bill") }
        assertEquals("¥58.00", bill.text("tv_unpaid"))
        val confirm = dialog { bill.click("btn_checkout") } as androidx.appcompat.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The toast is the server's refusal word for word. Unpaid is a Double, so it reads 58.0,
        // not 58.00.
        waitUntil { ShadowToast.getTextOfLatestToast() == "还有 58.0 元未付" }
        assertEquals("OPEN", a2Session().status)
    }

    @Test
    fun recordPaymentWithItsIdempotencyKey() {
        val a = open("A2")
        val pay = dialog { click(a, "btn_ledger") }
        assertEquals("58.00", pay.text("et_pay_amount"))
        pay.findViewById<TextView>(id("et_pay_amount"))!!.text = "20"
        pay.click("pay_we_chat")
        pay.findViewById<TextView>(id("remark_input"))!!.text = "定金"
        pay.click("btn_pay_confirm")
        waitUntil { synchronized(server.state) { server.state.payments.isNotEmpty() } }
        val p = synchronized(server.state) { server.state.payments.values.single() }
        assertEquals(20.0, p.amount, 0.001)
        assertEquals("WECHAT", p.payType)
        assertEquals("定金", p.remark)
        // Stored keys read payment:<session token>:<client key>. The part after the last colon is
        // the client's key, provided that key holds no colon.
        val key = synchronized(server.state) { server.state.idempotency.keys.single { it.startsWith("payment:") } }.substringAfterLast(":")
        // The same request with the same key again is not counted twice.
        val token = synchronized(server.state) { server.state.tokens.keys.last() }
        val body = """{"amount":20.0,"payType":"WECHAT","remark":"定金"}""".toRequestBody(null)
        val req = okhttp3.Request.Builder().url("${baseUrl}api/v1/table-sessions/${a2Session().token}/payments").post(body)
            .header("Authorization", "Bearer $token").header("Idempotency-Key", key).header("Content-Type", "application/json").build()
        // For a key already stored, the server returns the stored result without running the
        // payment again, and answers HTTP 200.
        okhttp3.OkHttpClient().newCall(req).execute().use { assertTrue(it.isSuccessful) }
        synchronized(server.state) { assertEquals(1, server.state.payments.size) }
    }

    @Test
    fun aRefusedPaymentIsRetriedWithTheSameKey() {
        val a = open("A2")
        val sess = a2Session()
        // With the session closed, the payment is refused inside the idempotent block, before its
        // key is stored. The retry is therefore not answered from the store.
        synchronized(server.state) { sess.status = "CLOSED" }
        dialog { click(a, "btn_ledger") }.click("btn_pay_confirm")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The key the app used for the refused attempt; the retry must send it again.
        val key = a.paymentRequestId
        synchronized(server.state) { sess.status = "OPEN" }
        dialog { click(a, "btn_ledger") }.click("btn_pay_confirm")
        waitUntil { synchronized(server.state) { server.state.payments.isNotEmpty() } }
        synchronized(server.state) { assertTrue(server.state.idempotency.keys.single { it.startsWith("payment:") }.endsWith(":$key")) }
    }

    @Test
    fun statusDialogChangesTheTableStatus() {
        val a = open("A2")
        val d = dialog { click(a, "btn_status") }
        assertEquals("桌号 A2 · 修改状态", d.text("text_status_title"))
        d.click("btn_status_cleaning")
        waitUntil { synchronized(server.state) { server.state.tables.values.first { it.tableNo == "A2" }.status == "CLEANING" } }
        waitUntil { ShadowToast.getTextOfLatestToast() == "状态已更新" }
        // A refused update is not reported as done.
        synchronized(server.state) { server.state.tables.values.removeIf { it.tableNo == "A2" } }
        dialog { click(a, "btn_status") }.click("btn_status_idle")
        waitUntil { ShadowToast.getTextOfLatestToast() == "更新失败，请检查网络后重试" }
    }
}
