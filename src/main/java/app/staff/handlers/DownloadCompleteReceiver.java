package app.staff.handlers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.restaurant.os.staff.ui.SettingsActivity;

/**
 * Handles download-finished broadcasts and hands the downloaded file to InstallPackageTask.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final SettingsActivity activity;
    public final DownloadManager downloadManager;

    public DownloadCompleteReceiver(SettingsActivity settingsActivity, DownloadManager downloadManager2) {
        this.activity = settingsActivity;
        this.downloadManager = downloadManager2;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        long longExtra = intent.getLongExtra("extra_download_id", -1);
        Long l = this.activity.cachedVersionCode;

        // Only react to the download this activity started
        if (l != null && longExtra == l.longValue()) {
            Uri uriForDownloadedFile = this.downloadManager.getUriForDownloadedFile(longExtra);
            // A null file uri shows a failure toast and starts no install.
            if (uriForDownloadedFile == null) {
                Toast.makeText(context, "安装包下载失败", 0).show();
                return;
            }
            Q1.w_2.h(androidx.lifecycle.L_2.d(this.activity), null, new InstallPackageTask(context, this.downloadManager, longExtra, uriForDownloadedFile, this.activity, null), 3);
        }
    }
}
