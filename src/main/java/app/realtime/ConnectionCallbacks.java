package app.realtime;

/** The realtime client's connection-state callback, run on the main thread. */
public interface ConnectionCallbacks {
    void onState(ConnectionState state);
}
