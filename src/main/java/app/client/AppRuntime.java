package app.client;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppRuntime {
    /**
     * Set by the first refused call that posts the logout, so later ones don't; a login clears it.
     */
    public static final AtomicBoolean logoutPosted = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
