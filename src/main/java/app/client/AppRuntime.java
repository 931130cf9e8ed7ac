/*
 * Holds process-wide state: a main-thread Handler and one AtomicBoolean that is reachable under
 * two names, so setting either name sets both.
 */
package app.client;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppRuntime {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /** The login flows' name for {@link #initialized}. */
    public static final AtomicBoolean started = initialized;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
