package app.realtime;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The realtime client's socket listener for one connection attempt (generation gen): opens the STOMP
 * session with the token, hands text frames to handleFrame, and reconnects when the socket closes or fails.
 */
public final class SocketListener extends WebSocketListener {
    public final int gen;
    public final RestaurantRealtimeClient client;

    public SocketListener(int gen, RestaurantRealtimeClient client) {
        this.gen = gen;
        this.client = client;
    }

    @Override
    public void onOpen(WebSocket ws, Response response) {
        ws.send("CONNECT\naccept-version:1.2\nheart-beat:10000,10000\nAuthorization:Bearer " + client.authToken + "\n\n\u0000");
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        RestaurantRealtimeClient.handleFrame(client, gen, ws, text);
    }

    @Override
    public void onClosing(WebSocket ws, int code, String reason) {
        ws.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket ws, int code, String reason) {
        client.scheduleReconnect(gen);
    }

    @Override
    public void onFailure(WebSocket ws, Throwable t, Response response) {
        client.scheduleReconnect(gen);
    }
}
