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
    public final double countedCash;

    public CashDifferenceDialogListener(double countedCash, EditText cashInput, BusinessDayActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
        this.cashInput = cashInput;
        this.activity = activity;
        this.countedCash = countedCash;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The positive button's listener is replaced, so closing the dialog is left to
        // CashDifferenceConfirmListener.
        // positive button validates the input before the dialog closes
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CashDifferenceConfirmListener(this.countedCash, this.cashInput, this.activity, this.dialog));
    }
}
