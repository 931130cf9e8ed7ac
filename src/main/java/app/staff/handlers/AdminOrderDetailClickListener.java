/*
 * Handles clicks on the admin order detail screen. Mode 0 closes the activity, and any other mode
 * starts loading the printer picker in a coroutine tied to that activity.
 */
package app.staff.handlers;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.ui.AdminOrderDetailActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AdminOrderDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final AdminOrderDetailActivity activity;

    public AdminOrderDetailClickListener(AdminOrderDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdminOrderDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            default:
                // Launched in the activity's lifecycle scope, so the loading is cancelled if the
                // activity is destroyed before it finishes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PrinterPickerLoaderKt.loadPrinterPicker(activity, c));
                return;
        }
    }
}
