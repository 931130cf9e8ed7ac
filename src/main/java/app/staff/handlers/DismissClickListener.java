package app.staff.handlers;

import android.content.DialogInterface;
import android.view.View;

/** Closes the dialog a button sits in; every id (0 add-items, 1 admin tables, 2 kitchen) does the same. */
public final class DismissClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final int id;

    public DismissClickListener(DialogInterface dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
