/*
 * Copies each check or uncheck in a multi-choice dialog into the caller's boolean array, so any
 * code holding the same array reads the live selection; every index value behaves the same.
 */
package app.staff.handlers;

import android.content.DialogInterface;

import com.restaurant.os.staff.ui.TablesActivity;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checked;
    public final int index;

    public MultiChoiceListener(boolean[] checked, int index) {
        this.index = index;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        switch (index) {
            case 0:
                // which must be below checked.length, so the array has to be sized to the dialog's
                // item count.
                checked[which] = isChecked;
                break;
            case 1:
                checked[which] = isChecked;
                break;
            default:
                checked[which] = isChecked;
                break;
        }
    }
}
