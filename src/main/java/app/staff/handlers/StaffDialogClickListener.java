/*
 * Handles a choice in one of two dialogs; which constructor was used fixes the mode. In mode 0 it
 * disables the manage button of AdminMenuActivity and launches BulkSetDishAvailabilityTask with
 * the stored boolean, ignoring which item was tapped. In mode 1 it starts OwnerActivity or
 * SettingsActivity from StaffActivity. The boolean is the task's argument in mode 0 and gates the
 * owner screen in mode 1.
 */
package app.staff.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.restaurant.os.staff.ui.AdminMenuActivity;
import com.restaurant.os.staff.ui.OwnerActivity;
import com.restaurant.os.staff.ui.SettingsActivity;
import com.restaurant.os.staff.ui.StaffActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import com.restaurant.os.staff.databinding.ActivityAdminMenuBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StaffDialogClickListener implements DialogInterface.OnClickListener {
    // 0: admin menu bulk action, 1: staff entry choice
    public final int mode;
    public final AppCompatActivity activity;
    public final boolean isAdmin;

    public StaffDialogClickListener(AdminMenuActivity adminMenuActivity, boolean isAdmin) {
        this.mode = 0;
        this.activity = adminMenuActivity;
        this.isAdmin = isAdmin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int opensOwner = 0;
        boolean admin = this.isAdmin;
        Object host = this.activity;
        switch (this.mode) {
            case 0:
                AdminMenuActivity adminMenuActivity = (AdminMenuActivity) host;
                ActivityAdminMenuBinding activityBinding = adminMenuActivity.binding;
                // binding is a late-set property, so a null here throws Kotlin's
                // uninitialised-property exception. This listener must only fire after the
                // activity has set its binding.
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The button is disabled before the task is launched, so it cannot be tapped again
                // from this point on.
                activityBinding.manageButton.setEnabled(false);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(adminMenuActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new BulkSetDishAvailabilityTask(adminMenuActivity, admin).run(c));
                break;
            default:
                Context context = (StaffActivity) host;
                // Example: with isAdmin true, item 0 opens OwnerActivity and item 1 opens
                // SettingsActivity. With isAdmin false, every item opens SettingsActivity.
                if (admin && which == 0) {
                    opensOwner = 1;
                }
                if (opensOwner != 0) {
                    context.startActivity(new Intent(context, OwnerActivity.class));
                } else {
                    context.startActivity(new Intent(context, SettingsActivity.class));
                }
                break;
        }
    }

    /**
     * Sets mode 1, so onClick casts the stored activity to StaffActivity.
     */
    public StaffDialogClickListener(boolean isAdmin, StaffActivity staffActivity) {
        this.mode = 1;
        this.isAdmin = isAdmin;
        this.activity = staffActivity;
    }
}
