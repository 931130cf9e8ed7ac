/*
 * Drives ReminderService against a local restaurant server. The helpers log in through the real
 * login screen, open the role screen it starts, optionally send both to the background, then start
 * the service from the intent the app queued. The tests cover the foreground notification and
 * alert channel, and that ready dishes, calls and new kitchen tasks alert only while no screen is
 * in front. They also check that polling finds an event the socket never announced, that the
 * service stops without a token, and that the realtime client filters by topic and reconnects.
 */
package com.restaurant.os.staff.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import app.client.PreferenceStore
import app.client.SoundManager
import app.realtime.RealtimeMonitor
import app.realtime.ConnectionState
import app.realtime.RestaurantRealtimeClient
import com.restaurant.os.staff.ui.KitchenActivity
import com.restaurant.os.staff.ui.LoginActivity
import com.restaurant.os.staff.ui.StaffActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToneGenerator
import stubs.RestaurantState
import support.AppTest
import java.time.Duration
import java.time.LocalDateTime

class ReminderServiceTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private var service: ServiceController<ReminderService>? = null
    /**
     * Every login and role screen a helper built; teardown destroys them.
     */
    private val left = mutableListOf<ActivityController<*>>()

    /** Logs [user] in through the screens and returns the login and role screens (still in front). */
    private fun <T : Activity> loginAs(user: String, screen: Class<T>): List<ActivityController<*>> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        type(login.get(), "et_base_url", baseUrl)
        type(login.get(), "et_username", user)
        type(login.get(), "et_password", "123456")
        click(login.get(), "btn_login")
        // Blocks until the login screen asks to start its next activity, which it does after a
        // successful login.
        waitUntil { shadowOf(login.get()).peekNextStartedActivity() != null }
        // The role screen is built from the exact intent the login screen started, so it receives
        // the same extras.
        val role: ActivityController<T> = Robolectric.buildActivity(screen, shadowOf(login.get()).nextStartedActivity).setup()
        settle()
        return listOf(login, role).also { left += it }
    }

    /** Logs [user] in, leaves the app (no screen in front) and starts the service the role screen asked for. */
    private fun <T : Activity> loginAndLeave(user: String, screen: Class<T>) {
        // Pausing and stopping both screens leaves no activity in front, which is the condition
        // under which the service is expected to alert.
        loginAs(user, screen).forEach { it.pause().stop() }
        startService()
    }

    private fun startService(): ServiceController<ReminderService> {
        // The service intent the app queued. If none was queued, this is null and the next line
        // fails.
        val intent = shadowOf(app).nextStartedService
        assertEquals(ReminderService::class.java.name, intent.component!!.className)
        // One create and one startCommand with flags 0 and start id 0, as a single system start
        // would do.
        return Robolectric.buildService(ReminderService::class.java, intent).create().startCommand(0, 0).also { service = it }
    }

    private fun alert(title: String): Notification? =
        notifications.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == title }

    /**
     * Fires the engine's init callback with SUCCESS and clears its spoken history, so later checks
     * see only speech produced after this point. SoundManager.tts must already exist.
     */
    private fun readyTts(): TextToSpeech = SoundManager.tts!!.also { shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS); shadowOf(it).clearLastSpokenText() }

    private fun patchAs(userId: Long, path: String) {
        // Held under the server state's lock because the server's threads read the same map. It
        // maps the fixed token to userId.
        synchronized(server.state) { server.state.tokens["reminder-test"] = userId }
        val request = Request.Builder().url("${baseUrl}api/v1/$path").patch("{}".toRequestBody())
            .header("Authorization", "Bearer reminder-test").build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    @After
    fun stopService() {
        // Each destroy is wrapped so that one failure, such as destroying an already destroyed
        // service, does not skip the rest.
        runCatching { service?.destroy() }
        left.forEach { runCatching { it.destroy() } }
    }

    @Test
    fun waiterScreenStartsTheServiceInTheForegroundAndTheLabelFollowsTheSocket() {
        val staff = login("waiter", StaffActivity::class.java)
        val running = startService()
        assertEquals("餐厅助手运行中", shadowOf(running.get()).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(NotificationManager.IMPORTANCE_HIGH, (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel("reminder_alerts").importance)
        waitUntil { text(staff, "text_realtime_status") == "实时已连接 · 5 秒轮询兜底" }
        running.destroy()
        // Destroying the service must switch the waiter screen's label from the connected text to
        // the reconnecting text.
        waitUntil { text(staff, "text_realtime_status") == "实时重连中 · 5 秒轮询兜底" }
    }

    @Test
    fun readyDishAndServiceCallAlertWhileNoScreenIsInFront() {
        loginAndLeave("waiter", StaffActivity::class.java)
        val tts = readyTts()
        waitUntil { RealtimeMonitor.socketOnline.value }
        // The extra second passes before the baseline check that no ready-dish alert exists yet.
        settle(1000)
        assertEquals(null, alert("菜品已备好"))
        // Tone count before the event; exactly one more is expected after it.
        val tones = ShadowToneGenerator.getPlayedTones().size
        // The kitchen finishes A2's 宫保鸡丁: the socket message makes the service sync at once.
        val taskId = synchronized(server.state) { server.state.tasks.values.first { it.status == "PENDING" }.id }
        patchAs(6L, "kds/tasks/$taskId/done")
        waitUntil(2500) { alert("菜品已备好") != null }
        assertEquals("请上菜 · A2", alert("菜品已备好")!!.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("来菜啦", shadowOf(tts).lastSpokenText)
        assertEquals(tones + 1, ShadowToneGenerator.getPlayedTones().size)
        val opens = shadowOf(alert("菜品已备好")!!.contentIntent).savedIntent
        // The alert's content intent targets the login screen, not a role screen.
        assertEquals(LoginActivity::class.java.name, opens.component!!.className)

        server.addServiceCall("T1", "CALL_STAFF")
        waitUntil(2500) { alert("顾客呼叫")?.extras?.getString(Notification.EXTRA_TEXT) == "T1 呼叫服务" }
    }

    @Test
    fun pollEveryThreeSecondsFindsACallTheSocketNeverTold() {
        loginAndLeave("waiter", StaffActivity::class.java)
        settle(1000)
        // The call goes straight into server state under its lock, with no publish, so only a poll
        // can surface it within the 5-second wait.
        synchronized(server.state) {
            server.state.calls[99L] = RestaurantState.ServiceCall(99L, "A4", "REQUEST_BILL", "PENDING", null, LocalDateTime.now().toString())
        }
        waitUntil(5000) { alert("顾客呼叫")?.extras?.getString(Notification.EXTRA_TEXT) == "A4 呼叫服务" }
    }

    /** Orders [dishId] (a hot-station dish, so a new kitchen task) for A1 through the stand-in's HTTP API, as the waiter. */
    private fun orderForA1(dishId: Long) {
        synchronized(server.state) { server.state.tokens["reminder-test"] = 8L }
        val request = Request.Builder().url("${baseUrl}api/v1/staff/tables/1/items")
            .post("""{"items":[{"dishId":$dishId,"quantity":1}]}""".toRequestBody()).header("Authorization", "Bearer reminder-test").build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    @Test
    fun newKitchenTaskAlertsOnlyWhileNoScreenIsInFront() {
        val screens = loginAs("kitchen", KitchenActivity::class.java)
        startService()
        waitUntil { RealtimeMonitor.socketOnline.value }
        settle(1000)
        orderForA1(4)
        // With the kitchen screens still resumed, 1.5 s must pass with no kitchen alert.
        settle(1500)
        assertEquals(null, alert("厨房新订单"))
        // Only after both screens are backgrounded does a second order, for a different dish, have
        // to raise the alert.
        screens.forEach { it.pause().stop() }
        orderForA1(5)
        waitUntil(2500) { alert("厨房新订单")?.extras?.getString(Notification.EXTRA_TEXT) == "新菜品待制作 · A1" }
    }

    @Test
    fun serviceStopsItselfWithoutAToken() {
        login("waiter", StaffActivity::class.java)
        // The session is cleared after login but before the service starts, so the service finds
        // no token.
        PreferenceStore(app).clearSession()
        val running = startService()
        waitUntil { shadowOf(running.get()).isStoppedBySelf }
    }

    @Test
    fun realtimeClientSubscribesToItsTopicAndReconnectsWithBackoff() {
        val states = mutableListOf<ConnectionState>()
        var messages = 0
        // Replacing "http" also turns https into wss. The client subscribes to station 2's topic
        // and counts messages through its callbacks.
        val client = RestaurantRealtimeClient("${baseUrl.replace("http", "ws")}ws/websocket", "/topic/kds/station/2", "token",
            { states += it }, { messages++ })
        client.connect()
        // Waits for both the client's connected state and a server-side subscription, so
        // publishing cannot race the subscribe.
        waitUntil { states.lastOrNull() == ConnectionState.CONNECTED && server.hasSubscribers }
        server.publish("TASK_UPDATED", stationId = 1L)
        server.publish("TASK_UPDATED", stationId = 2L)
        waitUntil { messages == 1 }
        // A further settle and an exact count show that the station 1 message was not just late.
        settle()
        assertEquals(1, messages)
        // The server ends the session: the client reconnects after 1 s, then counts again from 0.
        client.webSocket.send("DISCONNECT\n\n\u0000")
        waitUntil { states.last() == ConnectionState.DISCONNECTED }
        assertEquals(1, client.reconnectAttempts)
        // Advancing the main looper by one second runs the delayed reconnect.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil { states.last() == ConnectionState.CONNECTED }
        // A successful connect resets the attempt counter.
        assertEquals(0, client.reconnectAttempts)
        client.disconnect()
    }
}
