package b;

/** The realtime client's message callback: a() runs once per STOMP MESSAGE frame. */
public interface ResultCallback {
    void a();
}
