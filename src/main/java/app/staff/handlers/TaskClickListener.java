/*
 * Routes a tap on a kitchen task row to one of the adapter's two callbacks. Action 0 goes to
 * primaryCallback and any other value goes to secondaryCallback, each receiving the row's
 * TaskItem.
 */
package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.TaskItem;

public final class TaskClickListener implements View.OnClickListener {
	public final int actionId;
    public final TaskItem task;
	public final AdminKitchenListAdapter callbackHost;

    public TaskClickListener(final AdminKitchenListAdapter callbackHost, final TaskItem task, final int actionId) {
		this.actionId = actionId;
        this.callbackHost = callbackHost;
        this.task = task;
    }

    @Override
    public final void onClick(View it) {
		switch(actionId) {
		case 0:
			// The callback is read at click time and cast to KitchenTaskCallback, so a callback of
			// another type throws ClassCastException.
			KitchenTaskCallback primary = (KitchenTaskCallback)this.callbackHost.primaryCallback;
			primary.onTaskSelected(this.task);
			break;
		default:
			KitchenTaskCallback secondary = (KitchenTaskCallback)this.callbackHost.secondaryCallback;
			secondary.onTaskSelected(this.task);
			break;
		}
    }
}
