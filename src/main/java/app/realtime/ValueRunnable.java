package app.realtime;

import com.restaurant.os.staff.ui.LoginActivity;

/** Runnable that hands a value on: id 2 gives the realtime client's callbacks a connection state, id 3 opens the login screen's re-login dialog. */
public final class ValueRunnable implements Runnable {
    public final Object target;
    public final int id;
    public final Object value;

    public ValueRunnable(Object target, int id, Object value) {
        this.target = target;
        this.id = id;
        this.value = value;
    }

    @Override
    public final void run() {
        if (this.id == 2) {
            ((RestaurantRealtimeClient) this.target).callbacks.onState((ConnectionState) this.value);
            return;
        }
        ((LoginActivity) this.target).showReloginDialog((String) this.value);
    }
}
