/*
 * Lists the three phases a realtime socket connection is reported in.
 */
package app.realtime;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
