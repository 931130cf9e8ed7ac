/*
 * Clears the activity's shared dishFormBinding when a dish form dialog closes, but only if the
 * field still holds the binding this listener was built with.
 */
package app.staff.handlers;

import android.content.DialogInterface;

import com.restaurant.os.staff.ui.AdminMenuActivity;

import com.restaurant.os.staff.databinding.DialogDishFormBinding;

public final class AdminMenuDialogDismissListener implements DialogInterface.OnDismissListener {
    public final AdminMenuActivity activity;
    public final DialogDishFormBinding binding;

    public AdminMenuDialogDismissListener(AdminMenuActivity activity, DialogDishFormBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogDishFormBinding currentBinding = binding;
        AdminMenuActivity adminMenuActivity = activity;
        // If another form's binding has since replaced dishFormBinding, that newer binding is left
        // in place. The image picker does nothing while the field is null.
        if (adminMenuActivity.dishFormBinding == currentBinding) {
            adminMenuActivity.dishFormBinding = null;
        }
    }
}
