package app.util;

import android.app.Dialog;

/**
 * Success callback of an admin request, by id; id 2 (the table coupon dialog, the only id used)
 * closes the dialog that started the request.
 */
public final class DismissDialogCallback implements app.util.ResultCallback {
    public final int id;
    public final Dialog dialog;

    public DismissDialogCallback(int id, Dialog dialog) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess() {
        dialog.dismiss();
    }
}
