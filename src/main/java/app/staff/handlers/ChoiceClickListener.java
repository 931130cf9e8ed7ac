/*
 * Click listener for one option in a dialog list. It dismisses the dialog first and then passes
 * its own position, boxed as an Integer, to the callback.
 */
package app.staff.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.restaurant.os.staff.ui.SimpleListActivity;

import kotlin.jvm.functions.Function1;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final Function1 callback;
    public final int position;

    public ChoiceClickListener(AlertDialog dialog, Function1 callback, int position, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        Function1 callback = this.callback;
        AlertDialog dialog = this.dialog;
        // Every kind takes the same two steps, so kind changes nothing here.
        switch (kind) {
            case 0:
                dialog.dismiss();
                callback.invoke(Integer.valueOf(position));
                return;
            default:
                dialog.dismiss();
                callback.invoke(Integer.valueOf(position));
                return;
        }
    }
}
