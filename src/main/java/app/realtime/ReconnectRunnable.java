package app.realtime;

/** Runnable posted by the realtime client; id 13 (the only one in use) reconnects the socket. */
public final class ReconnectRunnable implements Runnable {
    public final int id;
    public final Object target;

    public ReconnectRunnable(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        ((RestaurantRealtimeClient) this.target).connect();
    }
}
