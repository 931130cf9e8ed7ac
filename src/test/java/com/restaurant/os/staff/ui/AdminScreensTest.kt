/*
 * Robolectric UI tests of the owner's admin screens, covering both normal use and rejected input:
 * payment mode, tables and coupons, the sales report, business day and shifts, stock alerts, and
 * menu dishes and categories. Each test logs in as owner and opens a screen through
 * OwnerMenuAction with a menu index. It then drives views and dialogs and waits until the stub
 * server's state or the screen's text shows the outcome. The dialog helpers act on the most
 * recently shown dialog, so a press or item call applies to whatever the preceding click opened,
 * and steps must follow the order in which the screen opens its dialogs. Server state is read and
 * changed only through st, which holds server.state's monitor.
 */
package com.restaurant.os.staff.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.staff.handlers.OwnerMenuAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.Robolectric
import support.AppTest
import java.io.ByteArrayInputStream

class AdminScreensTest : AppTest() {
    /** Logs in as owner and opens the more-menu entry [index] the way the owner screen does. */
    private fun <T : Activity> open(index: Int, type: Class<T>): T {
        // The index is a position in the owner's more menu: 4, 13, 16, 17 and 18 open the tables,
        // menu, payment, report and business-day screens, and 11 opens a list that leads to stock
        // alerts.
        val owner = login("owner", OwnerActivity::class.java)
        OwnerMenuAction(owner, index).invoke()
        return next(owner, type)
    }

    /**
     * The cast fails if the latest dialog isn't an appcompat AlertDialog, as with the date picker,
     * which is read separately.
     */
    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Clicks the given button of the given dialog, by default the latest dialog's positive button,
     * asserts the click was handled, and then settles.
     */
    private fun press(d: AlertDialog = dialog(), which: Int = DialogInterface.BUTTON_POSITIVE) { assertTrue(d.getButton(which).performClick()); settle(50) }
    /**
     * Selects the row at index in the list of the latest dialog, the way a list-style AlertDialog
     * is used.
     */
    private fun item(index: Int) { dialog().listView.performItemClick(null, index, 0); settle(50) }
    /**
     * Looks the id up in the dialog's views and fails with the name if it is absent; V is inferred
     * at the call site, so asking for the wrong type fails on the cast.
     */
    private fun <V : View> inDialog(name: String, d: Dialog = dialog()): V = d.findViewById(id(name)) ?: error("no $name in dialog")
    /**
     * All EditTexts in the dialog's window, in layout order; several tests call single() on the
     * result, which requires exactly one field.
     */
    private fun edits(d: Dialog = dialog()): List<EditText> = all(d.window!!.decorView).filterIsInstance<EditText>()
    /**
     * Pre-order flattening that includes v itself.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
    /**
     * Runs the block with the state as receiver while holding its monitor, and returns the block's
     * result.
     */
    private fun <T> st(block: stubs.RestaurantState.() -> T): T = synchronized(server.state) { server.state.block() }

    /** The row of [list] that shows [label], scrolling to it first. */
    private fun row(list: RecyclerView, label: String): View {
        // Lays the list out 20000 px tall so that rows far down are bound and have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        // Positions without a bound holder return null and are skipped; the first row whose texts
        // contain the label is returned.
        for (p in 0 until list.adapter!!.itemCount) list.findViewHolderForAdapterPosition(p)?.itemView?.takeIf { label in texts(it) }?.let { return it }
        // On failure, lists the texts of the rows that were laid out, to show what the list held.
        error("no row \"$label\" in ${(0 until list.childCount).flatMap { texts(list.getChildAt(it)) }}")
    }

    @Test
    fun paymentModeLoadsAndSaves() {
        st { settings.payMode = "POST"; settings.paymentInfo = "微信扫码" }
        val pay = open(16, PaymentModeActivity::class.java)
        waitUntil { text(pay, "et_payment_info") == "微信扫码" }
        // The seeded POST mode shows as the rb_post radio.
        assertTrue(view<RadioButton>(pay, "rb_post").isChecked)
        view<RadioButton>(pay, "rb_bar").isChecked = true
        // Info made only of spaces is saved as null, as the next check shows.
        type(pay, "et_payment_info", "  ")
        click(pay, "btn_save")
        waitUntil { ShadowToast.getTextOfLatestToast() == "已保存" }
        // rb_bar is stored as BAR.
        st { assertEquals("BAR", settings.payMode); assertEquals(null, settings.paymentInfo) }
        view<RadioButton>(pay, "rb_table").isChecked = true
        type(pay, "et_payment_info", "前台付款")
        click(pay, "btn_save")
        // rb_table is stored as PRE together with the new info; both saves happen without leaving
        // the screen.
        waitUntil { st { settings.payMode == "PRE" && settings.paymentInfo == "前台付款" } }
    }

    @Test
    fun adminTablesListAddEditDeleteAndCoupon() {
        val act = open(4, AdminTablesActivity::class.java)
        val list = view<RecyclerView>(act, "rv_tables")
        // Seven tables exist before the test adds one.
        waitUntil { list.adapter!!.itemCount == 7 }
        // add: no status block for a new table
        click(act, "btn_add_table")
        var d = dialog()
        // The status section is hidden for a new table and shown when an existing one is edited.
        assertEquals(View.GONE, inDialog<View>("status_section").visibility)
        inDialog<EditText>("et_table_no").setText("B9"); inDialog<EditText>("et_capacity").setText("8"); inDialog<EditText>("et_area").setText("花园")
        assertTrue(inDialog<View>("btn_table_save").performClick())
        waitUntil { list.adapter!!.itemCount == 8 }
        // A new table starts IDLE with the capacity and area that were entered.
        st { tables.values.first { it.tableNo == "B9" }.let { assertEquals(8, it.capacity); assertEquals("花园", it.area); assertEquals("IDLE", it.status) } }
        // edit: status shown, set to 未打扫
        assertTrue(row(list, "桌号 B9").findViewById<View>(id("btn_edit"))!!.performClick()); settle()
        d = dialog()
        assertEquals(View.VISIBLE, inDialog<View>("status_section").visibility)
        inDialog<EditText>("et_capacity").setText("6")
        // The 未打扫 option is stored as CLEANING.
        all(d.window!!.decorView).filterIsInstance<RadioButton>().first { it.text == "未打扫" }.performClick()
        assertTrue(inDialog<View>("btn_table_save").performClick())
        waitUntil { st { tables.values.first { it.tableNo == "B9" }.let { it.capacity == 6 && it.status == "CLEANING" } } }
        // The row text combines capacity, area and status label.
        waitUntil { "容量 6 · 花园 · 未打扫" in texts(row(list, "桌号 B9")) }
        // delete after confirming
        assertTrue(row(list, "桌号 B9").findViewById<View>(id("btn_delete"))!!.performClick()); settle()
        // Confirms the delete dialog.
        press()
        waitUntil { list.adapter!!.itemCount == 7 }
        st { assertTrue(tables.values.none { it.tableNo == "B9" }) }
        // coupon for A2 (dining)
        click(act, "btn_issue_coupon")
        d = dialog()
        val spinner = all(d.window!!.decorView).filterIsInstance<Spinner>().single()
        // Picks the spinner entry whose label starts with A2, the dining table.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it).toString().startsWith("A2") })
        // The coupon dialog has exactly one text field, the amount.
        edits(d).single().setText("15")
        press(d)
        waitUntil { st { coupons.size == 1 } }
        // The coupon keeps the amount typed and points at A2's id.
        st { assertEquals(15.0, coupons.single().amount, 0.001); assertEquals(tables.values.first { it.tableNo == "A2" }.id, coupons.single().tableId) }
    }

    @Test
    fun reportForPickedDateAndDishTrend() {
        val report = open(17, AdminReportActivity::class.java)
        // today: the A2 order (宫保鸡丁 x1, 米饭 x2, 酸梅汤 x2)
        waitUntil { text(report, "text_revenue") == "¥58" }
        assertEquals("1", text(report, "text_order_count"))
        val top = view<RecyclerView>(report, "rv_top_dishes")
        assertEquals(3, top.adapter!!.itemCount)
        // 宫保鸡丁's row shows ¥38.00, which leaves ¥58 − ¥38 = ¥20 for the other two dishes.
        assertTrue(texts(row(top, "宫保鸡丁")).contains("¥38.00"))
        // trend of 宫保鸡丁 over 7, then 30 days
        val spinner = view<Spinner>(report, "spinner_trend_dish")
        // Waits until the trend dish spinner has loaded its 9 entries.
        waitUntil { spinner.count == 9 }
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it).toString().contains("宫保鸡丁") }); settle()
        val trend = view<RecyclerView>(report, "rv_admin_dish_trend")
        // The 7-day range gives one row per day.
        waitUntil { trend.adapter!!.itemCount == 7 && trend.isShown }
        // Today's row shows the one 宫保鸡丁 sold.
        assertTrue(texts(row(trend, java.time.LocalDate.now().toString())).contains("1.0 份"))
        view<View>(report, "button_range_30").performClick()
        // The 30-day button switches the trend to 30 rows.
        waitUntil { trend.adapter!!.itemCount == 30 }
        // pick yesterday: nothing sold
        click(report, "text_date")
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        val y = java.time.LocalDate.now().minusDays(1)
        // DatePicker months are zero-based, so monthValue is reduced by 1; for example, March has
        // monthValue 3 and is passed as 2.
        picker.updateDate(y.year, y.monthValue - 1, y.dayOfMonth)
        assertTrue(picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick())
        // A day with no sales shows 0 orders and ¥0, and shows the empty view.
        waitUntil { text(report, "text_order_count") == "0" }
        assertEquals(y.toString(), text(report, "text_date"))
        assertEquals("¥0", text(report, "text_revenue"))
        assertTrue(view<View>(report, "text_empty").isShown)
    }

    @Test
    fun businessDayOpensWithOpeningCash() {
        // With no business days stored, the summary shows that none is open.
        st { businessDays.clear() }
        val day = open(18, BusinessDayActivity::class.java)
        waitUntil { text(day, "text_summary").startsWith("营业日：- · 未开业") }
        click(day, "btn_open_day")
        // The open-day dialog has one field, the opening cash.
        edits().single().setText("300")
        press()
        waitUntil { st { businessDays.values.singleOrNull()?.openingCash == 300.0 } }
        waitUntil { text(day, "text_summary").contains("· OPEN") }
        // Expected cash equals the 300 just entered, formatted to two decimals.
        assertTrue(text(day, "text_summary").contains("预计现金 ¥300.00"))
    }

    @Test
    fun businessDayShiftsAndCloseAskingReasonForDifference() {
        // Closing every session clears the open-table block, so the summary offers closing the
        // day.
        st { sessions.values.forEach { it.status = "CLOSED" } }
        val day = open(18, BusinessDayActivity::class.java)
        waitUntil { text(day, "text_summary").contains("可日结") }
        // Starts a shift with 200 as opening cash.
        click(day, "btn_start_shift"); edits().single().setText("200"); press()
        waitUntil { st { shifts.values.singleOrNull()?.status == "OPEN" } }
        st { assertEquals(200.0, shifts.values.single().openingCash!!, 0.001) }
        waitUntil { text(day, "text_summary").contains("当前班次：OPEN") }
        // Ends the shift with 260 counted.
        click(day, "btn_end_shift"); edits().single().setText("260"); press()
        waitUntil { st { shifts.values.single().status == "CLOSED" } }
        st { assertEquals(260.0, shifts.values.single().closingCash!!, 0.001) }
        waitUntil { text(day, "text_summary").contains("可日结") }
        // counted 480 of expected 500: a reason is required
        click(day, "btn_close_day")
        // The close dialog is prefilled with the expected cash, 500.00.
        assertEquals("500.00", edits().single().text.toString())
        // Counting 480 against 500 expected gives a difference of 480 − 500 = −20, which opens a
        // confirmation dialog.
        edits().single().setText("480"); press()
        val confirm = dialog()
        assertTrue(texts(confirm.window!!.decorView).any { it.contains("差异 -20.00") })
        // Confirming with an empty reason keeps the dialog open.
        press(confirm)
        assertTrue(confirm.isShowing)
        edits(confirm).single().setText("找零差错"); press(confirm)
        waitUntil { st { businessDays.values.single().status == "CLOSED" } }
        // The stored remark ends with the reason that was typed.
        st { businessDays.values.single().let { assertEquals(480.0, it.closingCash!!, 0.001); assertEquals(-20.0, it.cashDifference!!, 0.001); assertTrue(it.remark!!.endsWith("找零差错")) } }
    }

    @Test
    fun stockAlertsFirstThenAdjustAndReset() {
        // Dish 1 gets a limit of 20 with 2 remaining, which puts it on the alert list.
        st { dishes[1]!!.dailyStockLimit = 20.0; dishes[1]!!.remainingStock = 2.0 }
        val owner = login("owner", OwnerActivity::class.java)
        OwnerMenuAction(owner, 11).invoke()
        // Entry 0 of the list that menu index 11 opens leads to the stock screen.
        item(0)
        val stock = next(owner, StockAlertsActivity::class.java)
        val list = view<RecyclerView>(stock, "rv_stock")
        waitUntil { list.adapter!!.itemCount == 2 }
        // 2 dishes have a stock limit, and 1 of them is on alert.
        assertEquals("已设置库存 2 个 · 预警 1 个", text(stock, "text_summary"))
        // row() lays the list out first; the alerting 拍黄瓜 is then expected at position 0.
        row(list, "拍黄瓜")
        assertTrue(texts(list.findViewHolderForAdapterPosition(0)!!.itemView).contains("拍黄瓜"))
        // set 水煮鱼 to limit 12, remaining 1
        assertTrue(row(list, "水煮鱼").findViewById<View>(id("text_adjust"))!!.performClick()); settle()
        // The first field is the daily limit and the second is the remaining stock.
        edits().let { it[0].setText("12"); it[1].setText("1") }
        press()
        waitUntil { st { dishes[5]!!.dailyStockLimit == 12.0 && dishes[5]!!.remainingStock == 1.0 } }
        // With 1 of 12 remaining, 水煮鱼 is now on alert too.
        waitUntil { text(stock, "text_summary") == "已设置库存 2 个 · 预警 2 个" }
        // reset daily stock
        click(stock, "text_reset_stock"); press()
        // Reset sets each remaining stock back to its limit: 12 and 20.
        waitUntil { st { dishes[5]!!.remainingStock == 12.0 && dishes[1]!!.remainingStock == 20.0 } }
        waitUntil { text(stock, "text_summary") == "已设置库存 2 个 · 预警 0 个" }
        // A reset the server answers with an error status (an expired session) is not reported as done.
        st { tokens.clear() }
        click(stock, "text_reset_stock"); press()
        // The failure toast carries the status code.
        waitUntil { ShadowToast.getTextOfLatestToast() == "重置失败：HTTP 401" }
    }

    /**
     * Returns only after the full list of 9 dishes is shown.
     */
    private fun menuScreen(): AdminMenuActivity = open(13, AdminMenuActivity::class.java).also { m ->
        waitUntil { text(m, "text_dish_summary").startsWith("显示 9 / 9 道") }
    }

    /** Opens 菜品管理 → 分类管理 and, when [row] is given, that row's action list. */
    private fun categories(menu: AdminMenuActivity, row: Int? = null) {
        // Entry 0 of btn_add's list opens the category list. In that list, row 0 adds a category
        // and row n is the n-th category in sort order, and each of those rows opens an action
        // list.
        click(menu, "btn_add"); item(0)
        assertTrue(dialog().listView.isShown)
        row?.let { item(it) }
    }
    /**
     * Category names in sortOrder, read while holding the state lock.
     */
    private fun catOrder() = st { categories.values.sortedBy { it.sortOrder }.map { it.name } }

    @Test
    fun menuCategoriesAddRenameMoveDelete() {
        val menu = menuScreen()
        categories(menu, 0)
        edits().single().setText("汤羹"); press()
        // A new category is added last.
        waitUntil { catOrder() == listOf("凉菜", "热菜", "主食", "酒水", "汤羹") }
        waitUntil { texts(view(menu, "category_chips")).contains("汤羹") }
        // Row 5 is 汤羹, and action 0 renames it.
        categories(menu, 5); item(0)
        edits().single().setText("汤品"); press()
        waitUntil { catOrder().last() == "汤品" }
        // Action 1 moves 汤品 up one place, ahead of 酒水.
        categories(menu, 5); item(1)
        waitUntil { catOrder() == listOf("凉菜", "热菜", "主食", "汤品", "酒水") }
        // Row 1 is 凉菜, and action 2 moves it down past 热菜.
        categories(menu, 1); item(2)
        waitUntil { catOrder() == listOf("热菜", "凉菜", "主食", "汤品", "酒水") }
        // The screen's own category list follows the same order as the server's.
        waitUntil { menu.categories.map { it.name } == catOrder() }
        // Row 4 is now 汤品, and action 3 deletes it after the confirmation press.
        categories(menu, 4); item(3); press()
        waitUntil { catOrder() == listOf("热菜", "凉菜", "主食", "酒水") }
        waitUntil { !texts(view(menu, "category_chips")).contains("汤品") }
    }

    @Test
    fun menuDishesFilterAndFormWithUploadedImage() {
        val menu = menuScreen()
        val list = view<RecyclerView>(menu, "rv_admin_dishes")
        clickText(view(menu, "category_chips"), "热菜")
        // The 热菜 chip shows 3 of the 9 dishes.
        assertTrue(text(menu, "text_dish_summary").startsWith("显示 3 / 9 道"))
        row(list, "水煮鱼")
        clickText(view(menu, "category_chips"), "全部分类")
        // Searching 鸡 matches 2 dishes.
        type(menu, "et_dish_search", "鸡"); settle()
        assertTrue(text(menu, "text_dish_summary").startsWith("显示 2 / 9 道"))
        type(menu, "et_dish_search", "")
        // new dish: 主食, station 吧台, flags, uploaded image
        click(menu, "btn_dish_add")
        val form = dialog()
        assertEquals("新增菜品", inDialog<TextView>("text_dialog_title").text.toString())
        inDialog<EditText>("et_dish_name").setText("酸辣汤"); inDialog<EditText>("et_price").setText("18"); inDialog<EditText>("et_unit").setText("碗")
        // These positions resolve to 主食 and 吧台, as checked after saving.
        inDialog<Spinner>("spinner_category").setSelection(3); inDialog<Spinner>("spinner_station").setSelection(4)
        inDialog<CompoundButton>("cb_recommended").isChecked = true; inDialog<CompoundButton>("cb_half").isChecked = true
        assertTrue(inDialog<View>("btn_choose_image").performClick())
        // The image button starts a GET_CONTENT request for a result.
        val pick = shadowOf(menu).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Registers the provider under the picked authority so the resolver can report the picked
        // file's type.
        Robolectric.setupContentProvider(PickedImages::class.java, "picked")
        val image = Uri.parse("content://picked/1")
        // The resolver returns these bytes when the picked uri is opened.
        shadowOf(menu.contentResolver).registerInputStream(image, ByteArrayInputStream(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)))
        // Delivers the pick back to the activity, after which the form shows that the image was
        // uploaded and fills the URL field.
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))
        waitUntil { inDialog<TextView>("text_image_status", form).text.toString() == "图片已上传" }
        val url = inDialog<EditText>("et_image_url", form).text.toString()
        // The URL ends with the key of a file stored on the server.
        assertTrue(url, st { files.keys.any { url.endsWith(it) } })
        assertTrue(inDialog<View>("btn_dialog_save", form).performClick())
        waitUntil { st { dishes.values.any { it.name == "酸辣汤" } } }
        val id = st { dishes.values.first { it.name == "酸辣汤" }.also {
            assertEquals(categories.values.first { c -> c.name == "主食" }.id, it.categoryId); assertEquals(stations.values.first { s -> s.name == "吧台" }.id, it.stationId)
            assertEquals(18.0, it.price, 0.001); assertEquals("碗", it.unit); assertEquals(url, it.imageUrl)
            // The available, recommended and half-portion flags are all stored as 1.
            assertEquals(listOf(1, 1, 1), listOf(it.isAvailable, it.isRecommended, it.supportsHalfPortion))
        }.id }
        waitUntil { text(menu, "text_dish_summary").startsWith("显示 10 / 10 道") }
        // edit it from the row menu
        assertTrue(row(list, "酸辣汤").findViewById<View>(id("btn_edit"))!!.performClick())
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Popup item 0 opens the edit form.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0)); settle()
        assertEquals("编辑菜品", inDialog<TextView>("text_dialog_title").text.toString())
        // The edit form is filled with the saved image URL.
        assertEquals(url, inDialog<EditText>("et_image_url").text.toString())
        inDialog<EditText>("et_price").setText("20"); inDialog<CompoundButton>("cb_half").isChecked = false
        assertTrue(inDialog<View>("btn_dialog_save").performClick())
        waitUntil { st { dishes[id]!!.price == 20.0 } }
        // Fields not touched in the edit keep their saved values.
        st { dishes[id]!!.let { assertEquals(0, it.supportsHalfPortion); assertEquals(1, it.isRecommended); assertEquals("碗", it.unit) } }
    }

    @Test
    fun menuDishSwitchRecommendDeleteAndBulk() {
        val menu = menuScreen()
        val list = view<RecyclerView>(menu, "rv_admin_dishes")
        // Turning the switch off stores isAvailable 0 for dish 1.
        row(list, "拍黄瓜").findViewById<CompoundButton>(id("switch_available"))!!.performClick()
        waitUntil { st { dishes[1]!!.isAvailable == 0 } }
        // 8 of the 9 dishes remain on sale.
        waitUntil { text(menu, "text_dish_summary").startsWith("显示 9 / 9 道 · 上架 8 道") }
        assertFalse(row(list, "拍黄瓜").findViewById<CompoundButton>(id("switch_available"))!!.isChecked)
        // recommend 口水鸡
        row(list, "口水鸡").findViewById<View>(id("btn_edit"))!!.performClick()
        var popup = ShadowPopupMenu.getLatestPopupMenu()
        // Item 1 reads 设为推荐 for a dish that isn't recommended yet.
        assertEquals("设为推荐", popup.menu.getItem(1).title)
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(1))
        waitUntil { st { dishes[2]!!.isRecommended == 1 } }
        waitUntil { texts(row(list, "口水鸡")).any { it.contains("推荐") && !it.contains("普通") } }
        // delete 口水鸡
        row(list, "口水鸡").findViewById<View>(id("btn_edit"))!!.performClick()
        popup = ShadowPopupMenu.getLatestPopupMenu()
        // Item 3 deletes the dish once the press confirms it.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(3)); settle()
        press()
        waitUntil { st { dishes[2] == null } }
        waitUntil { text(menu, "text_dish_summary").startsWith("显示 8 / 8 道") }
        // all off, then all on
        click(menu, "btn_add"); item(2); press()
        waitUntil { st { dishes.values.all { it.isAvailable == 0 } } }
        waitUntil { text(menu, "text_dish_summary").startsWith("显示 8 / 8 道 · 上架 0 道") }
        click(menu, "btn_add"); item(1); press()
        waitUntil { st { dishes.values.all { it.isAvailable == 1 } } }
        waitUntil { text(menu, "text_dish_summary").startsWith("显示 8 / 8 道 · 上架 8 道") }
    }

    // ---- rules and error paths

    @Test
    fun dishFormAndCategoryMovesRejectBadInput() {
        val menu = menuScreen()
        click(menu, "btn_dish_add")
        val form = dialog()
        inDialog<EditText>("et_price").setText("5")
        // Saving with a price but no name sets an error on the name field.
        assertTrue(inDialog<View>("btn_dialog_save").performClick()); settle()
        assertEquals("请填写菜品名称", inDialog<EditText>("et_dish_name").error.toString())
        inDialog<EditText>("et_dish_name").setText("凉面"); inDialog<EditText>("et_price").setText("-1")
        // A negative price sets an error on the price field and keeps the form open.
        assertTrue(inDialog<View>("btn_dialog_save").performClick()); settle()
        assertEquals("请输入正确的销售价格", inDialog<EditText>("et_price").error.toString())
        assertTrue(form.isShowing)
        // The refused saves created no dish.
        st { assertEquals(9, dishes.size) }
        form.dismiss()
        // Moving the first category up is refused with a toast.
        categories(menu, 1); item(1)
        assertEquals("已经是第一个分类", ShadowToast.getTextOfLatestToast())
        // Row 4, 酒水, is last, so moving it down is refused.
        categories(menu, 4); item(2)
        assertEquals("已经是最后一个分类", ShadowToast.getTextOfLatestToast())
        // a category that still has dishes is kept
        categories(menu, 1); item(3); press()
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("分类删除失败") == true }
        assertEquals(listOf("凉菜", "热菜", "主食", "酒水"), catOrder())
    }

    @Test
    fun tablesRefuseBadFormsAndDiningTables() {
        val act = open(4, AdminTablesActivity::class.java)
        val list = view<RecyclerView>(act, "rv_tables")
        waitUntil { list.adapter!!.itemCount == 7 }
        click(act, "btn_add_table")
        // A table number of only a space is rejected.
        inDialog<EditText>("et_table_no").setText(" "); assertTrue(inDialog<View>("btn_table_save").performClick()); settle()
        assertEquals("请填写桌号", inDialog<EditText>("et_table_no").error.toString())
        // A capacity of 0 is rejected.
        inDialog<EditText>("et_table_no").setText("B1"); inDialog<EditText>("et_capacity").setText("0")
        assertTrue(inDialog<View>("btn_table_save").performClick()); settle()
        assertEquals("请填写正确的人数", inDialog<EditText>("et_capacity").error.toString())
        dialog().dismiss()
        // A2 is dining: it can't be deleted
        assertTrue(row(list, "桌号 A2").findViewById<View>(id("btn_delete"))!!.performClick()); settle(); press()
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("删除失败") == true }
        st { assertEquals(7, tables.size) }
        // a coupon needs a dining table
        click(act, "btn_issue_coupon")
        // The server refuses a coupon for the first spinner entry, so no coupon is stored.
        all(dialog().window!!.decorView).filterIsInstance<Spinner>().single().setSelection(0)
        edits().single().setText("10"); press()
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("发放失败") == true }
        st { assertTrue(coupons.isEmpty()) }
    }

    @Test
    fun dayClosesAtExpectedCashWithoutReasonButNotWithOpenTables() {
        val day = open(18, BusinessDayActivity::class.java)
        // One table not yet settled blocks closing the day.
        waitUntil { text(day, "text_summary").contains("阻断：还有 1 桌未结账") }
        // Confirming the close is refused for the same reason, and the day stays OPEN.
        click(day, "btn_close_day"); press()
        waitUntil { ShadowToast.getTextOfLatestToast() == "还有 1 桌未结账" }
        st { assertEquals("OPEN", businessDays.values.single().status) }
        st { sessions.values.forEach { it.status = "CLOSED" } }
        // Once the sessions are closed, confirming the prefilled amount closes the day without
        // asking for a reason.
        click(day, "btn_close_day"); press()
        waitUntil { st { businessDays.values.single().status == "CLOSED" } }
        // The prefilled 500 matches expected cash, so the recorded difference is 0.
        st { businessDays.values.single().let { assertEquals(500.0, it.closingCash!!, 0.001); assertEquals(0.0, it.cashDifference!!, 0.001) } }
    }
}


/** The gallery the picker returns from: it only names the picked file's type (its bytes are registered with the resolver). */
class PickedImages : android.content.ContentProvider() {
    override fun onCreate() = true
    /**
     * Reports image/png for every uri; the other operations return null or 0.
     */
    override fun getType(uri: Uri) = "image/png"
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun insert(uri: Uri, values: android.content.ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
}
