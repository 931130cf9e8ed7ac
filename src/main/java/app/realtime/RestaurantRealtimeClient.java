package app.realtime;

import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class RestaurantRealtimeClient {

    public final String url;
    public final String destination;
    public final String authToken;
    public final ConnectionCallbacks callbacks;
    public final MessageCallback messageHandler;
    public final OkHttpClient httpClient;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public volatile boolean closed;
    public WebSocket webSocket;
    public int reconnectAttempts;
    public volatile int generation;
    public final ReconnectRunnable reconnectTask = new ReconnectRunnable(13, this);
    public final RefreshRunnable heartbeatTask =
            new RefreshRunnable(14, this);

    public RestaurantRealtimeClient(String url, String destination, String authToken, ConnectionCallbacks callbacks, MessageCallback messageHandler) {
        this.url = url;
        this.destination = destination;
        this.authToken = authToken;
        this.callbacks = callbacks;
        this.messageHandler = messageHandler;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.pingInterval(20L, TimeUnit.SECONDS);
        this.httpClient = builder.build();
    }

    public final void connect() {
        if (this.closed) {
            return;
        }
        if (StringsKt.isBlank(this.authToken)) {
            return;
        }
        generation++;
        final int gen = generation;

        mainHandler.post(new ValueRunnable(this, 2, ConnectionState.CONNECTING));

        Request.Builder builder = new Request.Builder();
        builder.url(this.url);
        Request request = builder.build();

        SocketListener listener = new SocketListener(gen, this);

        this.webSocket = this.httpClient.newWebSocket(request, listener);
    }

    public final void disconnect() {
        closed = true;
        generation++;
        mainHandler.removeCallbacks(reconnectTask);
        mainHandler.removeCallbacks(heartbeatTask);
        try {
            WebSocket ws = webSocket;
            if (ws != null) ws.close(1000, "bye");
        } catch (Throwable t) { }
        webSocket = null;

        // Cancel all queued and running calls.
        httpClient.dispatcher().cancelAll();
        // Evict idle pooled connections and close their sockets.
        httpClient.connectionPool().evictAll();

        mainHandler.post(new ValueRunnable(this, 2, ConnectionState.DISCONNECTED));
    }

    public final void scheduleReconnect(int expectedGeneration) {
        if (closed) return;
        if (expectedGeneration != generation) return;
        generation++;
        mainHandler.removeCallbacks(heartbeatTask);
        try {
            WebSocket ws = webSocket;
            if (ws != null) {
                ws.cancel();
            }
        } catch (Throwable t) { }
        webSocket = null;
        mainHandler.post(new ValueRunnable(this, 2, ConnectionState.DISCONNECTED));
        // Exponential backoff, capped at 30 s
        long delayMs = Math.min(30_000L, 1000L << (reconnectAttempts > 5 ? 5 : reconnectAttempts));
        reconnectAttempts++;
        mainHandler.removeCallbacks(reconnectTask);
        mainHandler.postDelayed(reconnectTask, delayMs);
    }

    public static final void handleFrame(RestaurantRealtimeClient client, int gen, WebSocket ws, String data) {
        // Ignore frames from a stale or closed connection
        if (gen != client.generation || client.closed) return;
        Iterable frames = Arrays.asList(data.split("\u0000"));
        ArrayList<String> out = new ArrayList<>();
        for (String raw : (Iterable<String>) frames) {
            String command = StringsKt.trimStart(raw, '\n', '\r');
            int delimiterIndex = command.indexOf('\n');
            if (delimiterIndex != -1) {
                command = command.substring(0, delimiterIndex);
            }
            String trimmed = command.trim();
            String nonBlank = trimmed.length() <= 0 ? null : trimmed;
            if (nonBlank != null) out.add(nonBlank);
        }
        for (String command : out) {
            switch (command) {
                case "CONNECTED":
                    client.reconnectAttempts = 0;
                    Log.i("RestaurantRealtime", "STOMP connected; subscribing to " + client.destination);
                    client.mainHandler.post(new ValueRunnable(client, 2, ConnectionState.CONNECTED));
                    // Subscribe to the configured destination
                    String subscribeFrame = "SUBSCRIBE\nid:sub-0\ndestination:" + client.destination + "\nack:auto\n\n" + "\u0000";
                    ws.send(subscribeFrame);
                    // Schedule the heartbeat task
                    client.mainHandler.removeCallbacks(client.heartbeatTask);
                    client.mainHandler.postDelayed(client.heartbeatTask, 10_000L);
                    break;
                case "MESSAGE":
                    try {
                        client.messageHandler.onMessage();
                    } catch (Throwable t) { }
                    break;
                case "ERROR":
                    Log.w("RestaurantRealtime", "STOMP server returned ERROR; reconnecting");
                    client.scheduleReconnect(gen);
                    break;
            }
        }
    }

    /** Sends a STOMP heartbeat while a socket is open, then comes back in 10 s (RefreshRunnable 14). */
    public final void heartbeat() {
        WebSocket ws = webSocket;
        if (ws != null) ws.send("\n");
        mainHandler.postDelayed(heartbeatTask, 10_000L);
    }
}
