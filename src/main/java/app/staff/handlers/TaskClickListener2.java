package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.TaskItem;

public final class TaskClickListener2 implements View.OnClickListener {
    public final int action;
    public final KitchenTaskAdapter adapter;
    public final TaskItem task;

    /**
     * The task is fixed when the listener is made, so a rebound view needs a new listener or
     * clicks act on the old task.
     */
    public TaskClickListener2(KitchenTaskAdapter kitchenTaskAdapter, TaskItem taskItem, int i) {
        this.action = i;
        this.adapter = kitchenTaskAdapter;
        this.task = taskItem;
    }

    @Override
    public final void onClick(View view) {
        // 0 starts the task, anything else marks it done
        switch (this.action) {
            case 0:
                this.adapter.onStart.invoke(this.task);
                return;
            default:
                this.adapter.onDone.invoke(this.task);
                return;
        }
    }
}
