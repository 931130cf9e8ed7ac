package com.restaurant.os.staff.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The reminder service's notification channels: alerts (high) and the ongoing status (low). */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannels {
    fun alertChannel() = NotificationChannel("reminder_alerts", "订单与呼叫提醒", NotificationManager.IMPORTANCE_HIGH)

    fun statusChannel() = NotificationChannel("reminder_status", "后台运行状态", NotificationManager.IMPORTANCE_LOW)
}
