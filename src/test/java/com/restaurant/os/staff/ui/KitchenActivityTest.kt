/*
 * Drives the kitchen display screen against a local HTTP server whose in-memory state the tests
 * read and edit directly. Every access to server.state takes the lock on that object, so test code
 * never interleaves with the server's own reads. A test seeds or changes that state, opens the
 * screen, then waits for the text it renders. order adds one item the way a waiter would,
 * openKitchen logs in and waits for the first load, and taskStatus reads back what the screen's
 * buttons wrote. Tone and speech checks compare against a count taken just before the action, so
 * sounds from earlier steps do not matter.
 */
package com.restaurant.os.staff.ui

import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.client.PreferenceStore
import app.client.SoundManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToneGenerator
import org.robolectric.RuntimeEnvironment
import stubs.RestaurantState
import support.AppTest
import java.time.LocalDateTime
import java.time.Duration

class KitchenActivityTest : AppTest() {

    /** Orders [dishId] for table [tableId] as the waiter, through the stand-in's HTTP API. */
    private fun order(tableId: Long, dishId: Long, held: Boolean = false) {
        // Registers the bearer token used below before every request. Putting it again is
        // harmless, since the map entry is simply overwritten.
        synchronized(server.state) { server.state.tokens["kitchen-test"] = 8L }
        // The quantity is always 1, so each call adds exactly one portion. [held] is passed
        // through as holdServing.
        val body = """{"items":[{"dishId":$dishId,"quantity":1,"holdServing":$held}]}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("${baseUrl}api/v1/staff/tables/$tableId/items").post(body)
            .header("Authorization", "Bearer kitchen-test").build()
        // use closes the response. Any non-2xx status fails the test here, before the screen is
        // checked.
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    private fun openKitchen(): KitchenActivity {
        val kitchen = login("kitchen", KitchenActivity::class.java)
        // A non-empty status bar shows that the first task load has been rendered.
        waitUntil { text(kitchen, "text_status_bar").isNotEmpty() }
        return kitchen
    }

    private fun taskStatus(dishName: String) = synchronized(server.state) {
        // Tasks are matched to dishes through the item each task points at. This throws when no
        // task's item has that dish name, and returns the first match when several do.
        server.state.tasks.values.first { server.state.items[it.itemId]?.dishName == dishName }.status
    }

    @Test
    fun compactModeShowsStationTasksHeldPrepAndCounts() {
        // The held dish belongs to table 1, shown as A1, and sits in its own section at the end of
        // the list. The A2 task checked below is already in the seeded state.
        order(1, 5, held = true)
        val kitchen = openKitchen()
        assertEquals("厨房 KDS · 热菜", text(kitchen, "text_title"))
        val shown = screen(kitchen)
        assertTrue(shown, shown.contains("制作中 (0份)") && shown.contains("待制作 (1份)") && shown.contains("宫保鸡丁") && shown.contains("桌号A2 x1"))
        val tasks = view<RecyclerView>(kitchen, "rv_tasks")
        // RecyclerView lays out only the rows near the viewport. The held section at the bottom is
        // therefore absent from screen() until it is scrolled into view.
        tasks.scrollToPosition(tasks.adapter!!.itemCount - 1)
        settle()
        val end = screen(kitchen)
        assertTrue(end, end.contains("挂起待出 (共 1 份)") && end.contains("水煮鱼") && end.contains("桌号A1 x1"))
        // The held task counts as in progress (anything but PENDING does).
        assertEquals("制作中 1 · 待制作 1", text(kitchen, "text_status_bar"))
    }

    @Test
    fun wholeOrderModeShowsATablePageAndIsKeptAcrossStarts() {
        order(1, 4)
        val kitchen = openKitchen()
        click(kitchen, "btn_switch_mode")
        settle()
        assertEquals("当前：整单（点击切换）", text(kitchen, "btn_switch_mode"))
        val shown = screen(kitchen)
        assertTrue(shown, shown.contains("桌号 A2") && shown.contains("桌号 A1") && shown.contains("宫保鸡丁"))
        // Tapping a table heading moves the pager to that table. A1 lands on page 1, which puts A2
        // on page 0.
        clickText(kitchen.window.decorView, "桌号 A1")
        settle()
        assertEquals(1, kitchen.binding.tablePager.currentItem)

        // A fresh instance, never switched, shows the mode saved by the first one. In whole-order
        // mode the pull-to-refresh list is hidden.
        val again = launch(KitchenActivity::class.java)
        assertEquals("当前：整单（点击切换）", text(again, "btn_switch_mode"))
        assertFalse(view<SwipeRefreshLayout>(again, "swipe_refresh").isShown)
    }

    @Test
    fun savedStationIsShown() {
        val kitchen = login("kitchen", KitchenActivity::class.java)
        // The station is saved before the second launch so it is read at start. Station 2 has no
        // tasks, which is why the empty message appears.
        PreferenceStore(kitchen).saveStationId(2L)
        val second = launch(KitchenActivity::class.java)
        waitUntil { text(second, "text_title") == "厨房 KDS · 凉菜" }
        waitUntil { text(second, "text_tasks_empty") == "当前分区暂无待处理任务" }
    }

    @Test
    fun newTaskOnPeriodicRefreshPlaysToneAndSpeaks() {
        val kitchen = openKitchen()
        val tts = SoundManager.tts!!
        // Firing onInit by hand marks the engine ready; without it nothing would be recorded as
        // spoken. Clearing afterwards leaves only speech caused by this test.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        shadowOf(tts).clearLastSpokenText()
        val tones = ShadowToneGenerator.getPlayedTones().size
        order(1, 4)
        // Advancing the main looper five seconds runs the periodic refresh without waiting in real
        // time. Pending becomes 2 because the seeded task is still there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { text(kitchen, "text_status_bar") == "制作中 0 · 待制作 2" }
        assertEquals(tones + 1, ShadowToneGenerator.getPlayedTones().size)
        assertEquals("来菜啦", shadowOf(tts).lastSpokenText)
    }

    @Test
    fun aNewTaskWithTheIdOfAHeldItemIsItsOwnCardAndAnnounced() {
        // The held item gets id 20, and so does the next task.
        synchronized(server.state) { while (server.state.nextId("item") < 19) Unit }
        order(1, 5, held = true)
        val kitchen = openKitchen()
        // The same is done for the task counter after the screen has loaded. The new dish's task
        // therefore also gets 20, while the held item's task, created earlier, has a lower id.
        synchronized(server.state) { while (server.state.nextId("task") < 19) Unit }
        val tones = ShadowToneGenerator.getPlayedTones().size
        order(1, 4)
        // Confirms the ids really collide before the screen refreshes: the only held item's id
        // equals the largest task id.
        synchronized(server.state) { assertEquals(server.state.items.values.single { it.serveStatus == "HELD" }.id, server.state.tasks.values.maxOf { it.id }) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // In progress stays 1 (the held item) and pending rises to 2. So the new task was neither
        // merged into the held card nor skipped, and the single extra tone shows it was announced.
        waitUntil { text(kitchen, "text_status_bar") == "制作中 1 · 待制作 2" }
        assertEquals(tones + 1, ShadowToneGenerator.getPlayedTones().size)
        assertTrue(screen(kitchen).contains("鱼香肉丝"))
    }

    @Test
    fun startATaskThenServeOnePortion() {
        val kitchen = openKitchen()
        // The only pending task is the seeded 宫保鸡丁, so this is its button.
        clickText(kitchen.window.decorView, "开始制作")
        waitUntil { text(kitchen, "text_status_bar") == "制作中 1 · 待制作 0" }
        assertEquals("COOKING", taskStatus("宫保鸡丁"))
        clickText(kitchen.window.decorView, "出餐")
        // Serving the single portion finishes the task, which leaves the station with nothing to
        // show.
        waitUntil { taskStatus("宫保鸡丁") == "SERVED" }
        waitUntil { text(kitchen, "text_tasks_empty") == "当前分区暂无待处理任务" }
    }

    @Test
    fun stationDishesDialogSetsADishRecommended() {
        val kitchen = openKitchen()
        click(kitchen, "btn_recommend")
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(id("rv_dialog_dishes"))!!
        // Waits for the station's three dishes to load into the dialog list.
        waitUntil { list.adapter!!.itemCount == 3 }
        // Only rows that are laid out are searched, and the row is matched by its dish-name text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(id("text_dish_name"))!!.text == "鱼香肉丝" }
        row.findViewById<android.view.View>(id("switch_recommend"))!!.performClick()
        // The switch must reach the server. The wait ends once dish 4, the row labelled 鱼香肉丝,
        // holds 1.
        waitUntil { synchronized(server.state) { server.state.dishes[4L]!!.isRecommended } == 1 }
    }

    @Test
    fun pullToRefreshReloadsTasks() {
        val kitchen = openKitchen()
        order(1, 4)
        val swipe = view<SwipeRefreshLayout>(kitchen, "swipe_refresh")
        // Setting refreshing from code does not call the listener. So the private mListener field
        // is read by reflection and invoked directly, as a swipe gesture would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { text(kitchen, "text_status_bar") == "制作中 0 · 待制作 2" }
        // The spinner must be off again once the reload has finished.
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun firstLoadIsSilentAndTheStatusLineCountsOvertime() {
        synchronized(server.state) {
            // The task is rebuilt through its constructor with a creation time 30 minutes in the
            // past, keeping its id, item, station, status and quantity.
            val t = server.state.tasks.values.first { it.status == "PENDING" }
            server.state.tasks[t.id] = RestaurantState.Task(t.id, t.itemId, t.stationId, t.status, t.quantity, 0.0, LocalDateTime.now().minusMinutes(30).toString())
        }
        val tones = ShadowToneGenerator.getPlayedTones().size
        val kitchen = openKitchen()
        // The aged task counts both as pending and as overtime. The unchanged tone count shows
        // that the first load makes no sound.
        assertEquals("制作中 0 · 待制作 1 · 超时 1", text(kitchen, "text_status_bar"))
        assertTrue(screen(kitchen).contains("超时"))
        assertEquals(tones, ShadowToneGenerator.getPlayedTones().size)
    }

    @Test
    fun noStationsShowsTheSetupMessage() {
        synchronized(server.state) { server.state.stations.clear() }
        val kitchen = login("kitchen", KitchenActivity::class.java)
        waitUntil { text(kitchen, "text_tasks_empty") == "尚未配置出餐分区\n请由管理员先添加厨房或吧台分区" }
    }

    @Test
    fun expiredTokenOnReloadReturnsToLogin() {
        val kitchen = openKitchen()
        // Clearing every token makes the server refuse the screen's next request.
        synchronized(server.state) { server.state.tokens.clear() }
        click(kitchen, "btn_refresh")
        // peekNextStartedActivity only looks at the intent; nextStartedActivity on the next line
        // takes it.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("session_expired", false))
    }
}
