/*
 * Wires the positive button of several dialogs after each dialog is shown, since
 * AlertDialog.getButton returns null before show. The mode decides how the untyped fields target,
 * input and extra are cast and which listener is attached. Mode 0 serves an AdminMenuActivity
 * category dialog, mode 1 an AdminTablesActivity dialog with a spinner, mode 2 and the default a
 * checked list for TableListFragment or TablesActivity, and mode 3 a TableDetailActivity form.
 * Setting a listener on the button itself replaces the dialog's own handling, so the attached
 * listener decides when to dismiss.
 */
package app.staff.handlers;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.restaurant.os.staff.model.AdminCategory;
import com.restaurant.os.staff.model.TableItem;
import com.restaurant.os.staff.ui.AdminMenuActivity;
import com.restaurant.os.staff.ui.AdminTablesActivity;
import com.restaurant.os.staff.ui.TableDetailActivity;
import com.restaurant.os.staff.ui.TablesActivity;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;

public final class ConfirmDialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final AlertDialog dialog;
    /**
     * What target, input and extra hold depends on mode. A mode that does not match the stored
     * types fails with a ClassCastException inside onShow.
     */
    public final Object target;
    public final Object input;
    public final Object extra;

    /**
     * Fixes mode 1: extra is the text field, input the spinner, and target the
     * AdminTablesActivity.
     */
    public ConfirmDialogShowListener(EditText editText, Spinner spinner, AdminTablesActivity adminTablesActivity, AlertDialog dialog) {
        this.mode = 1;
        this.dialog = dialog;
        this.target = adminTablesActivity;
        this.input = spinner;
        this.extra = editText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Object target = this.target;
        switch (mode) {
            case 0:
                EditText editText = (EditText) this.extra;
                AdminMenuActivity adminMenuActivity = (AdminMenuActivity) target;
                AdminCategory adminCategory = (AdminCategory) this.input;
                // Mode 0 passes the text field, dialog, activity and category, so the button can
                // read the entered text for that category.
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogButtonClickListener(editText, this.dialog, adminMenuActivity, adminCategory));
                // The keyboard is forced visible so the user can type
                // at once. This is skipped when the dialog has no window.
                editText.requestFocus();
                Window window = this.dialog.getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    break;
                }
                break;
            case 1:
                AdminTablesActivity adminTablesActivity = (AdminTablesActivity) target;
                Spinner spinner = (Spinner) this.input;
                EditText amountInput = (EditText) this.extra;
                // The DialogButtonClickListener overload is picked by argument types; this one
                // takes the text field, spinner, activity and dialog.
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogButtonClickListener(amountInput, spinner, adminTablesActivity, this.dialog));
                break;
            case 2:
                // Modes 2 and default share a layout: extra is a list and input is a boolean
                // array, passed to DialogButtonClickListener with codes 3 and 6.
                ArrayList fragmentTables = (ArrayList) this.extra;
                TableListFragment fragment = (TableListFragment) target;
                boolean[] fragmentChecked = (boolean[]) this.input;
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogButtonClickListener(fragmentTables, fragment, this.dialog, fragmentChecked, 3));
                break;
            case 3:
                DetailViewRefs detailViewRefs = (DetailViewRefs) this.extra;
                TableDetailActivity tableDetailActivity = (TableDetailActivity) target;
                TableItem tableItem = (TableItem) this.input;
                View confirmButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button cancelButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // Mode 3 hands both buttons to DialogFormClickListener with code 2, so that
                // listener has access to cancel as well as confirm.
                confirmButton.setOnClickListener(new DialogFormClickListener(detailViewRefs, confirmButton, cancelButton, tableDetailActivity, tableItem, this.dialog, 2));
                break;
            default:
                ArrayList activityTables = (ArrayList) this.extra;
                TablesActivity tablesActivity = (TablesActivity) target;
                boolean[] activityChecked = (boolean[]) this.input;
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogButtonClickListener(activityTables, tablesActivity, this.dialog, activityChecked, 6));
                break;
        }
    }

    /**
     * General constructor. The caller must pair mode with the types onShow casts to; mode 1 can
     * also be built with the constructor above.
     */
    public ConfirmDialogShowListener(AlertDialog dialog, Object extra, Object target, Object input, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.extra = extra;
        this.target = target;
        this.input = input;
    }
}
