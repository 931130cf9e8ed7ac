/*
 * Routes a dialog click to one of several actions picked by the integer action code, casting the
 * untyped target and payload to the types that code expects. Codes 0, 1 and 4 launch coroutine
 * work in the activity's lifecycleScope. Code 2 starts an update package download and stores its
 * state on the SettingsActivity. Code 3 passes trimmed field text to a callback, and any other
 * code starts a table checkout. Each caller must pair target and payload with the right code, or
 * the click fails with a ClassCastException.
 */
package app.staff.handlers

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.model.AdminTable
import com.restaurant.os.staff.model.ClientUpdateInfo
import com.restaurant.os.staff.ui.AdminMenuActivity
import com.restaurant.os.staff.ui.AdminTablesActivity
import com.restaurant.os.staff.ui.SettingsActivity
import com.restaurant.os.staff.ui.SimpleListActivity
import com.restaurant.os.staff.ui.TableDetailActivity
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.UUID

/**
 * Only code 4 reads which, as a list index; the other codes ignore which button was pressed.
 */
class DialogClickListener(private val target: Any, private val action: Int, private val payload: Any): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> { val activity = target as AdminMenuActivity; val dish = payload as AdminDish; activity.lifecycleScope.launch { DeleteDishTask(activity, dish).run() } }
            1 -> { val activity = target as AdminTablesActivity; val table = payload as AdminTable; activity.lifecycleScope.launch { AdminTableDeleteCoroutine(activity, table).run() } }
            2 -> {
                val activity = target as SettingsActivity
                val info = payload as ClientUpdateInfo
                // Relative package paths are resolved against the configured server address
                val apkUrl = info.apkUrl?.trim().orEmpty().takeIf { it.isNotEmpty() }?.let { value ->
                    if (value.startsWith("http://") || value.startsWith("https://")) value else activity.prefs.baseUrl.trim().let { base -> if (!base.endsWith("/")) "$base/" else base } + value.trimStart('/')
                }
                if (apkUrl == null) {
                    Toast.makeText(activity, "服务器未配置安装包地址", Toast.LENGTH_SHORT).show()
                } else {
                    // DownloadManager.Request rejects URIs that are not http or https, so a
                    // malformed address ends up in the catch below as a toast.
                    try {
                        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        activity.downloadId = manager.enqueue(
                            DownloadManager.Request(Uri.parse(apkUrl))
                                .setTitle("餐厅工作台更新")
                                .setDescription("正在下载新版安装包")
                                .setMimeType("application/vnd.android.package-archive")
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "restaurant-update.apk")
                        )
                        // The hash is trimmed and lowercased, and the size is stored next to the
                        // download id, for DownloadCompleteReceiver, which gets this same
                        // activity.
                        activity.expectedSha256 = info.sha256?.trim()?.lowercase()
                        activity.expectedSize = info.sizeBytes
                        // The receiver is registered only once per activity, so later downloads
                        // reuse it instead of adding duplicate registrations;
                        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
                        if (activity.receiver == null) {
                            activity.receiver = DownloadCompleteReceiver(activity, manager)
                            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                            activity.registerReceiver(activity.receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                        }
                        Toast.makeText(activity, "已开始下载，完成后自动打开安装", Toast.LENGTH_SHORT).show()
                    } catch (error: Exception) {
                        Toast.makeText(activity, "下载失败：${error.message ?: "网络异常"}", Toast.LENGTH_LONG).show()
                    }
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val onConfirm = target as (ArrayList<String>) -> Unit
                @Suppress("UNCHECKED_CAST")
                val fields = payload as ArrayList<EditText>
                // The values keep the order of the fields, and an empty field list still calls
                // onConfirm with an empty list.
                val values = ArrayList<String>(fields.size)
                for (edit in fields) values.add(edit.text.toString().trim())
                onConfirm(values)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val dishes = target as List<AdminDish>
                val activity = payload as SimpleListActivity
                // getOrNull skips indexes outside the list, such as a negative button constant,
                // without launching anything.
                val dish = dishes.getOrNull(which)
                if (dish != null) activity.lifecycleScope.launch { TasteBindingLoader(activity, dish).load() }
            }
            else -> {
                val activity = target as TableDetailActivity
                val tableId = payload as String
                // The request id is reused while the table stays the same, so repeated confirms
                // send the same payment key; a new table gets a fresh UUID.
                if (activity.checkoutRequestId == null || activity.checkoutTableNo != tableId) {
                    activity.checkoutTableNo = tableId
                    activity.checkoutRequestId = UUID.randomUUID().toString()
                }
                val paymentKey = activity.checkoutRequestId!!
                activity.lifecycleScope.launch { activity.checkoutTable(tableId, paymentKey) }
            }
        }
    }
}
