package com.restaurant.os.staff.service

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.RequiresApi

/** Puts the service in the foreground (id 1001) as a dataSync service, the type the manifest declares. */
@RequiresApi(Build.VERSION_CODES.Q)
object ForegroundCompat {
    fun start(service: Service, notification: Notification) {
        service.startForeground(1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    }
}
