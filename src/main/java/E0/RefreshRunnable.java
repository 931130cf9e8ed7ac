package E0;

import com.restaurant.os.staff.ui.StaffActivity;

/**
 * Periodic refresh; id 16 (the only one in use) reloads the waiter's service calls and ready items,
 * then runs again after 5 seconds on the activity's handler.
 */
public final class RefreshRunnable implements Runnable {
    public final int id;
    public final Object target;

    public RefreshRunnable(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        StaffActivity activity = (StaffActivity) this.target;
        activity.loadStaffTasks(false);
        activity.loadOrderList(false);
        activity.handler.postDelayed(this, 5000L);
    }
}
