package com.restaurant.os.staff.service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/** Starts [ReminderService] in the foreground; the role screens call it after login. */
object ReminderScheduler {
    @JvmStatic
    fun start(context: Context) {
        ContextCompat.startForegroundService(context, Intent(context, ReminderService::class.java))
    }
}
