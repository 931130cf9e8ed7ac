/*
 * Verifies a finished download before installing it. The checksum check runs on the IO dispatcher,
 * and only a passing result leads to the install intent. A failure shows a long toast and removes
 * the download instead.
 */
package app.staff.handlers

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.restaurant.os.staff.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun apkInstallCoroutine(context: Context, downloadManager: DownloadManager, downloadId: Long, apkUri: Uri, settingsActivity: SettingsActivity) {
    val passed = withContext(Dispatchers.IO) {
        ApkChecksumVerifier(settingsActivity, downloadManager, downloadId).verify()
    }
    if (!passed) {
        Toast.makeText(context, "安装包完整性校验失败，已阻止安装", Toast.LENGTH_LONG).show()
        downloadManager.remove(downloadId)
        return
    }
    // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
    // installer open apkUri.
    val install = Intent(Intent.ACTION_VIEW)
        .setDataAndType(apkUri, "application/vnd.android.package-archive")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(install)
}
