package app.staff.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.restaurant.os.staff.ui.SimpleListActivity;

import kotlin.jvm.functions.Function1;

/**
 * A dialog row click. Both kinds do the same thing.
 */
public final class ChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final Function1 callback;
    public final int position;

    public ChoiceClickListener(AlertDialog dialog, Function1 callback, int i, int i2) {
        this.kind = i2;
        this.dialog = dialog;
        this.callback = callback;
        this.position = i;
    }

    /**
     * The dialog is dismissed before the callback runs, and the callback receives the row position
     * captured at construction.
     */
    @Override
    public final void onClick(View view) {
        int i2 = this.position;
        Function1 callback = this.callback;
        AlertDialog tasteDialog = this.dialog;
        switch (kind) {
            case 0:
                tasteDialog.dismiss();
                callback.invoke(Integer.valueOf(i2));
                return;
            default:
                tasteDialog.dismiss();
                callback.invoke(Integer.valueOf(i2));
                return;
        }
    }
}
