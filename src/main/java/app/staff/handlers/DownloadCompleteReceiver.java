/*
 * Compares each completion broadcast with the download id stored on the settings activity. On a
 * match it resolves the downloaded file's URI and starts the install work in the activity's
 * lifecycle scope, so that work is cancelled when the activity is destroyed.
 */
package app.staff.handlers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.ui.SettingsActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles download-finished broadcasts and hands the downloaded file to apkInstallCoroutine.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final SettingsActivity activity;
    public final DownloadManager downloadManager;

    /** For the manifest declaration; without an activity there is no download to handle. */
    public DownloadCompleteReceiver() {
        this(null, null);
    }

    public DownloadCompleteReceiver(SettingsActivity activity, DownloadManager downloadManager) {
        this.activity = activity;
        this.downloadManager = downloadManager;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A broadcast without the extra yields -1, which matches no started id unless the activity
        // itself stored -1.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // A null activity or a null stored id both leave startedId null, which skips the whole
        // handler.
        Long startedId = this.activity != null ? this.activity.downloadId : null;

        // Only react to the download this activity started
        if (startedId != null && downloadId == startedId.longValue()) {
            Uri apkUri = this.downloadManager.getUriForDownloadedFile(downloadId);
            // getUriForDownloadedFile returns null when the download did not succeed, so a toast
            // is shown and no install is attempted.
            if (apkUri == null) {
                Toast.makeText(context, "安装包下载失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The lambda captures context, the id and the URI, and passes the coroutine
            // continuation c as the last argument.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ApkInstallCoroutineKt.apkInstallCoroutine(context, this.downloadManager, downloadId, apkUri, this.activity, c));
        }
    }
}
