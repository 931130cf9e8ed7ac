package app.realtime;

/** The realtime client's message callback: onMessage() runs once per STOMP MESSAGE frame. */
public interface MessageCallback {
    void onMessage();
}
