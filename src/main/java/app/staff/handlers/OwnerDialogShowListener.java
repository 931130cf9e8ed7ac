package app.staff.handlers;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.restaurant.os.staff.ui.OwnerActivity;

public final class OwnerDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final OwnerActivity activity;

    public OwnerDialogShowListener(AlertDialog dialog, OwnerActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window = dialog.getWindow();
        if (window != null) {
            OwnerActivity activity = this.activity;
            // Width is 92% of the screen, capped at 560dp, and height wraps the content. Example: a
            // 1080px screen gives 993px (993.6 truncated) unless 560dp is smaller.
            window.setLayout(Math.min((int) ((float) activity.getResources().getDisplayMetrics().widthPixels * 0.92f), activity.dpToPx(560)), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
