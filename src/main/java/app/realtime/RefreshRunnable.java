package app.realtime;

import com.restaurant.os.staff.ui.KitchenActivity;
import com.restaurant.os.staff.ui.StaffActivity;

/**
 * Periodic refresh. Id 14: the realtime client's STOMP heartbeat (every 10 s). Id 15: the kitchen
 * screen reloads its tasks. Id 16: the waiter's service calls and ready items. 15 and 16 run again
 * after 5 seconds on the activity's handler.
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
        if (this.id == 14) {
            ((RestaurantRealtimeClient) this.target).heartbeat();
            return;
        }
        if (this.id == 15) {
            KitchenActivity kitchen = (KitchenActivity) this.target;
            kitchen.loadTasks();
            kitchen.mainHandler.postDelayed(this, 5000L);
            return;
        }
        StaffActivity activity = (StaffActivity) this.target;
        activity.loadStaffTasks(false);
        activity.loadOrderList(false);
        activity.handler.postDelayed(this, 5000L);
    }
}
