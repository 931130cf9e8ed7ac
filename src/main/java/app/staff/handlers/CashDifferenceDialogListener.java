package app.staff.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import com.restaurant.os.staff.ui.BusinessDayActivity;

import androidx.appcompat.app.AlertDialog;

/**
 * Attaches the confirm handler once the dialog is shown, because its buttons are read from the
 * live dialog.
 */
public final class CashDifferenceDialogListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText cashInput;
    public final BusinessDayActivity activity;
    public final double expectedCash;

    public CashDifferenceDialogListener(double d, EditText editText, BusinessDayActivity businessDayActivity, AlertDialog dialog) {
        this.dialog = dialog;
        this.cashInput = editText;
        this.activity = businessDayActivity;
        this.expectedCash = d;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The positive button's listener is replaced, so closing the dialog is left to
        // CashDifferenceConfirmListener.
        // positive button validates the input before the dialog closes
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CashDifferenceConfirmListener(this.expectedCash, this.cashInput, this.activity, this.dialog));
    }
}
