/*
 * Keeps a process-wide count of started activities. Each onActivityStarted adds one and each
 * onActivityStopped removes one, so zero means no activity is visible.
 */
package com.restaurant.os.staff

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Counts the app's started activities, so ReminderService alerts only while none is in front. */
class App : Application() {
    companion object {
        /**
         * Not volatile. The lifecycle callbacks update it on the main thread.
         */
        @JvmField var foregroundCount = 0
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { foregroundCount++ }
            override fun onActivityStopped(activity: Activity) { foregroundCount-- }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
