package app.staff.handlers;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * A status button of the table detail status dialog. The index picks the status code sent to the
 * callback, in the order of the tables screen's status options: 0 IDLE, 1 OCCUPIED, 2 CLEANING,
 * 3 RESERVED.
 */
public final class StatusButtonListener implements View.OnClickListener {
    private static final String[] STATUSES = {"IDLE", "OCCUPIED", "CLEANING", "RESERVED"};
    public final Function1 callback;
    public final int index;

    public StatusButtonListener(Function1 callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        this.callback.invoke(STATUSES[this.index]);
    }
}
