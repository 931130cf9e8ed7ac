package app.staff.handlers;

import com.restaurant.os.staff.ui.LoginActivity;

/** Runnable posted by the login screen; id 14 (the only one in use) shows the session-expired notice. */
public final class ShowSessionExpired implements Runnable {
    public final int id;
    public final Object target;

    public ShowSessionExpired(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        // The message stored at logout, or the default text when none was stored.
        LoginActivity activity = (LoginActivity) this.target;
        String message = activity.prefs.getLoginMessage();
        activity.showReloginDialog(message != null ? message
                : "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
    }
}
