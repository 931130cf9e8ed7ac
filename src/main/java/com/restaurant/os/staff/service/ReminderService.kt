/*
 * Runs as a foreground Android service that polls the restaurant backend every three seconds and
 * raises a local alert when new kitchen tasks, ready dishes or customer calls appear. onCreate
 * builds the preferences and API client, registers channels, goes foreground, starts the polling
 * loop and then opens a realtime socket whose messages trigger extra polls. syncLoop runs every
 * poll under one mutex, picks the sync by role, and stops the service once no auth token is
 * stored. Each sync compares the fetched ids with the previous snapshot in the seen sets, and the
 * first snapshot of each kind is recorded without alerting.
 */
package com.restaurant.os.staff.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.client.PreferenceStore
import com.restaurant.os.staff.App
import com.restaurant.os.staff.ui.LoginActivity
import app.client.ApiFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.client.StaffApi
import app.realtime.RealtimeMonitor
import app.realtime.RestaurantRealtimeClient
import app.client.SoundManager
import java.util.HashSet
import app.realtime.ConnectionState

class ReminderService : Service() {
    /**
     * SupervisorJob keeps the scope and its other coroutines alive if one launched sync fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The polling loop and socket callbacks both call syncLoop on Default threads, so this lock
     * serializes access to the non-thread-safe seen sets and first-sync flags.
     */
    private val mutex = Mutex()
    private lateinit var prefs: PreferenceStore
    private lateinit var api: StaffApi
    private var cachedStationId: Long? = null
    /**
     * Each set holds only the ids from the last successful fetch and is replaced wholesale, so an
     * id that disappears and later returns alerts again.
     */
    private val seenTaskIds = HashSet<Long>()
    private val seenReadyItemIds = HashSet<Long>()
    private val seenCallIds = HashSet<Long>()
    /**
     * Each flag stays true until that kind has been fetched once, so items already present at
     * startup never alert.
     */
    private var firstTaskSync = true
    private var firstReadySync = true
    private var firstCallSync = true

    private fun buildLoginPendingIntent(): PendingIntent {
        val intent = Intent(this, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun showNotification(title: String, text: String, highPriority: Boolean, alsoSpeak: Boolean) {
        // Returns before any sound or notification whenever App.foregroundCount is positive.
        if (App.foregroundCount > 0) return
        if (highPriority) SoundManager.playReadyTone() else SoundManager.playTaskTone()
        if (alsoSpeak && SoundManager.soundEnabled && SoundManager.voiceEnabled) {
            val phrase = SoundManager.defaultPhrase
            // Speak right away once the engine is ready, otherwise queue the phrase
            if (SoundManager.tts != null) {
                // When tts is null, the phrase is dropped and only the tone plays.
                if (!SoundManager.ttsReady) {
                    SoundManager.pendingSpeech = phrase
                } else {
                    SoundManager.speak(phrase)
                }
            }
        }
        val notification = NotificationCompat.Builder(this, "reminder_alerts")
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setAutoCancel(true)
            .setContentIntent(buildLoginPendingIntent())
            .build()
        try {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The fixed id 1002 makes each alert replace the previous one instead of stacking, and
            // failures to post are swallowed.
            manager.notify(1002, notification)
        } catch (_: Throwable) {
        }
    }

    private suspend fun syncKitchenTasks() {
        val stationId = fetchStationId() ?: return
        // A failed request or missing body returns early without touching the seen state, so the
        // next poll still compares against the older snapshot.
        val response = runCatching { api.listKdsStationTasks(stationId, pageNo = 0, pageSize = 1000) }.getOrNull()
        val taskGroups = response?.body()?.data?.groups ?: return
        val currentTasks = taskGroups.flatMap { it.tasks }
        // Example: seen {1, 2} and current {2, 3} give new {3}, after which the seen set becomes
        // {2, 3}.
        val newByIds = currentTasks.filterNot { it.taskId in seenTaskIds }
        if (!firstTaskSync && newByIds.isNotEmpty()) {
            // Example: tasks at tables A1, A1 and B2 produce "A1、B2".
            val tables = newByIds.map { it.tableNo }.distinct().joinToString("、")
            showNotification("厨房新订单", "新菜品待制作 · $tables", highPriority = false, alsoSpeak = true)
        }
        seenTaskIds.clear()
        seenTaskIds.addAll(currentTasks.map { it.taskId })
        firstTaskSync = false
    }

    private suspend fun syncReadyItems() {
        // Ready items and service calls are fetched and tracked separately, so a failure in one
        // still lets the other update.
        val currentItems = runCatching { api.listReadyItems(prefs.restaurantId).body()?.data }.getOrNull()
        if (currentItems != null) {
            val newItems = currentItems.filterNot { it.orderItemId in seenReadyItemIds }
            if (!firstReadySync && newItems.isNotEmpty()) {
                val tables = newItems.map { it.tableNo }.distinct().joinToString("、")
                showNotification("菜品已备好", "请上菜 · $tables", highPriority = true, alsoSpeak = true)
            }
            seenReadyItemIds.clear()
            seenReadyItemIds.addAll(currentItems.map { it.orderItemId })
            firstReadySync = false
        }

        val currentCalls = runCatching { api.listServiceCalls(prefs.restaurantId).body()?.data }.getOrNull()
        if (currentCalls != null) {
            val newCalls = currentCalls.filterNot { it.id in seenCallIds }
            if (!firstCallSync && newCalls.isNotEmpty()) {
                val tables = newCalls.map { it.tableNo }.distinct().joinToString("、")
                showNotification("顾客呼叫", "$tables 呼叫服务", highPriority = false, alsoSpeak = false)
            }
            seenCallIds.clear()
            seenCallIds.addAll(currentCalls.map { it.id })
            firstCallSync = false
        }
    }

    private suspend fun fetchStationId(): Long? {
        // Resolution order is cache, then stored preference, then the first station returned; an
        // empty or failed list caches null, so the next call tries again.
        cachedStationId?.let { return it }
        prefs.stationId?.let { cachedStationId = it; return it }
        val stations = runCatching { api.listRestaurantStations(prefs.restaurantId).body()?.data }.getOrNull()
            ?: emptyList()
        return stations.firstOrNull()?.id.also { cachedStationId = it }
    }

    internal suspend fun syncLoop() {
        mutex.withLock {
            // Checked on every cycle; the loop keeps running after stopSelf until onDestroy
            // cancels the scope.
            if (prefs.authToken.isNullOrBlank()) {
                stopSelf()
                return
            }

            SoundManager.applyPreferences(prefs)

            // Any other role polls nothing.
            when (prefs.role) {
                "KITCHEN" -> syncKitchenTasks()
                "BAR", "STAFF" -> syncReadyItems()
            }
        }
    }

    private var socketClient: RestaurantRealtimeClient? = null

    override fun onCreate() {
        super.onCreate()
        prefs = PreferenceStore(this)
        api = ApiFactory.create(prefs)
        SoundManager.init(this)
        SoundManager.applyPreferences(prefs)

        // Channels only exist from API 26; older versions ignore the channel id given to
        // NotificationCompat.Builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(NotificationChannels.alertChannel())
            nm.createNotificationChannel(
                NotificationChannels.statusChannel().apply {
                    setShowBadge(false)
                    setSound(null, null)
                }
            )
        }

        val notification = NotificationCompat.Builder(this, "reminder_status")
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle("餐厅助手运行中")
            .setContentText("正在后台接收新订单 / 呼叫提醒")
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(buildLoginPendingIntent())
            .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundCompat.start(this, notification)
        } else {
            // Id 1001 differs from the alert id 1002, so alerts never replace the ongoing status
            // notification.
            startForeground(1001, notification)
        }

        // The delay follows each sync, so the period is three seconds plus however long the sync
        // takes.
        scope.launch {
            while (true) {
                syncLoop()
                delay(3000)
            }
        }

        // Without a token no socket is opened, though the loop above is already running and stops
        // the service on its first pass.
        val token = prefs.authToken ?: return
        // Example: KITCHEN with stored stationId 7 gives "/topic/kds/station/7"; a kitchen user
        // without a stored station falls back to the staff topic.
        val topic = if (prefs.role == "KITCHEN" && prefs.stationId != null) {
            "/topic/kds/station/${prefs.stationId}"
        } else {
            "/topic/staff/${prefs.restaurantId}"
        }

        val trimmedUrl = prefs.baseUrl.trim().trimEnd('/')
            .removeSuffix("/api/v1")
        val baseUrl = when {
            trimmedUrl.startsWith("https://") -> "wss://" + trimmedUrl.removePrefix("https://")
            trimmedUrl.startsWith("http://") -> "ws://" + trimmedUrl.removePrefix("http://")
            else -> trimmedUrl
        }
        val endpoint = "$baseUrl/ws/websocket"

        // Each incoming message launches an extra syncLoop, which waits on the mutex if a poll is
        // already running.
        val client = RestaurantRealtimeClient(
            endpoint,
            topic,
            token,
            { state -> RealtimeMonitor.socketOnline.value = state == ConnectionState.CONNECTED },
            { RealtimeMonitor.messageEvents.tryEmit(Unit); scope.launch { syncLoop() } }
        )
        // Reset reconnect state and open the socket
        client.closed = false
        client.reconnectAttempts = 0
        // Drops any reconnect already queued so that connect() starts from a clean retry count.
        client.mainHandler.removeCallbacks(client.reconnectTask)
        client.connect()
        socketClient = client
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY lets the system recreate the service after a kill; onCreate then starts
        // with empty seen sets, so the first sync is silent again.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Disconnect errors are ignored so the online flag is still reset and the scope still
            // cancelled.
            socketClient?.disconnect()
        } catch (_: Throwable) {
        }
        RealtimeMonitor.socketOnline.value = false
        // Cancelling stops the polling loop and any pending socket-triggered syncs.
        scope.cancel()
    }
}
