package app.reminder;

import app.realtime.ConnectionState;

/** The realtime client's connection-state callback, run on the main thread. */
public interface ConnectionCallbacks {
    void onState(ConnectionState state);
}
