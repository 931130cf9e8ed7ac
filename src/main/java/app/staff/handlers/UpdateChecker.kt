/*
 * Asks the server for the latest staff client release and compares its versionCode with the
 * installed one. The update dialog opens only when the server's code is strictly greater.
 */
package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.ui.SettingsActivity
import app.client.ApiFactory

suspend fun checkForUpdate(activity: SettingsActivity) {
    try {
        val response = ApiFactory.create(activity.prefs).getAndroidStaffClientUpdate()
        val update = response.body()?.data
        if (!response.isSuccessful || response.body()?.code != 0 || update == null) {
            Toast.makeText(activity, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show()
            return
        }
        // Equal codes count as up to date. For example, server 12 against installed 12 shows the
        // up-to-date toast.
        if (update.versionCode <= activity.getAppVersionCode()) {
            Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show()
            return
        }
        SettingsActivity.showUpdateDialog(activity, update)
    } catch (e: Exception) {
        Toast.makeText(activity, "检查更新失败：${e.message ?: "网络异常"}", Toast.LENGTH_LONG).show()
    }
}
