package F;

import com.restaurant.os.staff.ui.LoginActivity;

/** Runnable that hands a message to a screen; id 3 (the only one in use) opens the login screen's re-login dialog. */
public final class ComboSelection implements Runnable {
    public final Object target;
    public final int id;
    public final Object value;

    public ComboSelection(Object target, int id, Object value) {
        this.target = target;
        this.id = id;
        this.value = value;
    }

    @Override
    public final void run() {
        ((LoginActivity) this.target).showReloginDialog((String) this.value);
    }
}
