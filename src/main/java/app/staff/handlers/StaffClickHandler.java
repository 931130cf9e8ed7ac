/*
 * Click handler for StaffActivity. Mode 0 logs out and opens LoginActivity, mode 1 refreshes
 * calls, and any other mode refreshes orders; both refreshes pass true.
 */
package app.staff.handlers;

import android.content.Intent;
import android.view.View;

import com.restaurant.os.staff.service.ReminderService;
import com.restaurant.os.staff.ui.LoginActivity;
import com.restaurant.os.staff.ui.StaffActivity;

public final class StaffClickHandler implements View.OnClickListener {

    public final int mode;

    public StaffClickHandler(StaffActivity staffActivity, int mode) {
        this.mode = mode;
        this.activity = staffActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        StaffActivity activity = this.activity;
        switch (mode) {
            // Mode 0 logs out. The refresh callbacks and the reminder service stop first, so
            // nothing keeps running once prefs.clearSession() runs and this activity finishes.
            case 0:
                activity.handler.removeCallbacks(activity.refreshTask);
                activity.stopService(new Intent(activity, ReminderService.class));
                app.client.PreferenceStore prefs = activity.prefs;
                // prefs is checked after the refresh callbacks and the service are stopped. An
                // unset prefs therefore throws only after both have already been stopped.
                if (prefs == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                prefs.clearSession();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
                break;
            case 1:
                activity.refreshCalls(true);
                break;
            default:
                activity.refreshOrders(true);
                break;
        }
    }

    public final StaffActivity activity;
}
