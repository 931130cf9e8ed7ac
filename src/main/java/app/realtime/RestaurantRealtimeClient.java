package app.realtime;

import B.Dispatcher;

import D.TaskRunnable;

import E0.RefreshRunnable;
import E0.SocketListener;

import F.ComboSelection;
import F.UpgradeCallback;

import I1.Intrinsics;

import L.d_2;

import O.ListenerFactory;

import P1.StringsKt;

import Z1.B_2;
import Z1.Headers;
import Z1.OkHttpClient;
import Z1.Protocol;
import Z1.Request;
import Z1.WebSocket;

import a2.Util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import b.ResultCallback;

import c2.TaskRunner;

import d2.RealCall;
import d2.RealConnection;
import d2.RealConnectionPool;
import d2.f_2;

import java.net.ProtocolException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import n2.RealWebSocket;

import app.reminder.ConnectionCallbacks;

import app.client.ResultKt;

import v1.h_2;
import v1.n_2;

public final class RestaurantRealtimeClient {

    public final String url;
    public final String destination;
    public final String authToken;
    public final ConnectionCallbacks callbacks;
    public final ResultCallback messageHandler;
    public final OkHttpClient httpClient;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public volatile boolean closed;
    public RealWebSocket webSocket;
    public int reconnectAttempts;
    public volatile int generation;
    public final TaskRunnable reconnectTask = new TaskRunnable(13, this);
    public final RefreshRunnable heartbeatTask =
            new RefreshRunnable(14, this);

    public RestaurantRealtimeClient(String url, String destination, String authToken, ConnectionCallbacks callbacks, ResultCallback messageHandler) {
        this.url = url;
        this.destination = destination;
        this.authToken = authToken;
        this.callbacks = callbacks;
        this.messageHandler = messageHandler;
        B_2 builder = new B_2();
        builder.z = Util.b(20L, "interval");
        this.httpClient = new OkHttpClient(builder);
    }

    public final void connect() {
        if (this.closed) {
            return;
        }
        if (StringsKt.G0(this.authToken)) {
            return;
        }
        generation++;
        final int gen = generation;

        mainHandler.post(new ComboSelection(this, 2, ConnectionState.CONNECTING));

        OkHttpClient client = this.httpClient;
        d_2 builder = new d_2();
        builder.i(this.url);
        Request request = builder.a();

        SocketListener listener = new SocketListener(gen, this);

        RealWebSocket realWebSocket = new RealWebSocket(TaskRunner.h,
                request, listener, new Random(), client.A, client.B);
        if (((Headers) request.d).a("Sec-WebSocket-Extensions") != null) {
            realWebSocket.c(new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"));
        } else {
            B_2 httpClientBuilder = new B_2();
            httpClientBuilder.a = client.b;
            httpClientBuilder.b = client.c;
            n_2.s(httpClientBuilder.c, client.d);
            n_2.s(httpClientBuilder.d, client.e);
            httpClientBuilder.f = client.g;
            httpClientBuilder.g = client.h;
            httpClientBuilder.h = client.i_2;
            httpClientBuilder.i_2 = client.j;
            httpClientBuilder.j = client.k;
            httpClientBuilder.k = client.l;
            httpClientBuilder.l = client.m;
            httpClientBuilder.m = client.n;
            httpClientBuilder.n = client.o;
            httpClientBuilder.o = client.p;
            httpClientBuilder.p = client.q;
            httpClientBuilder.q = client.r;
            httpClientBuilder.r = client.s;
            httpClientBuilder.s = client.t;
            httpClientBuilder.t = client.u;
            httpClientBuilder.u = client.v;
            httpClientBuilder.v = client.w;
            httpClientBuilder.w = client.x;
            httpClientBuilder.x = client.y;
            httpClientBuilder.y = client.z;
            httpClientBuilder.z = client.A;
            httpClientBuilder.A = client.B;
            httpClientBuilder.B = client.C;
            httpClientBuilder.e = new ListenerFactory(2);
            List<Protocol> protocols = RealWebSocket.w;
            Intrinsics.e(protocols, "protocols");
            ArrayList protocolsList = h_2.E(protocols);
            if (!protocolsList.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !protocolsList.contains(Protocol.HTTP_1_1)) {
                throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protocolsList);
            }
            if (protocolsList.contains(Protocol.H2_PRIOR_KNOWLEDGE) && protocolsList.size() > 1) {
                throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + protocolsList);
            }
            if (protocolsList.contains(Protocol.HTTP_1_0)) {
                throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocolsList);
            }
            if (protocolsList.contains(null)) {
                throw new IllegalArgumentException("protocols must not contain null");
            }
            protocolsList.remove(Protocol.SPDY_3);
            if (!protocolsList.equals(httpClientBuilder.s)) httpClientBuilder.B = null;
            List unmodifiable = Collections.unmodifiableList(protocolsList);
            Intrinsics.d(unmodifiable, "unmodifiableList(protocolsCopy)");
            httpClientBuilder.s = unmodifiable;
            OkHttpClient webSocketClient = new OkHttpClient(httpClientBuilder);
            d_2 rb = request.e();
            rb.c("Upgrade", "websocket");
            rb.c("Connection", "Upgrade");
            rb.c("Sec-WebSocket-Key", realWebSocket.f);
            rb.c("Sec-WebSocket-Version", "13");
            rb.c("Sec-WebSocket-Extensions", "permessage-deflate");
            Request upgradeRequest = rb.a();
            RealCall call = new RealCall(webSocketClient, upgradeRequest, true);
            realWebSocket.g = call;
            call.f(new UpgradeCallback(realWebSocket, 17, upgradeRequest));
        }
        this.webSocket = realWebSocket;
    }

    public final void disconnect() {
        closed = true;
        generation++;
        mainHandler.removeCallbacks(reconnectTask);
        mainHandler.removeCallbacks(heartbeatTask);
        try {
            RealWebSocket ws = webSocket;
            if (ws != null) ws.b(1000, "bye");
        } catch (Throwable t) { ResultKt.c(t); }
        webSocket = null;

        // Cancel all queued and running calls.
        Dispatcher dispatcher = httpClient.b;
        synchronized (dispatcher) {
            Iterator iteratorC = dispatcher.c.iterator();
            while (iteratorC.hasNext()) ((f_2) iteratorC.next()).d.cancel();
            Iterator iteratorD = dispatcher.d.iterator();
            while (iteratorD.hasNext()) ((f_2) iteratorD.next()).d.cancel();
            Iterator iteratorE = dispatcher.e.iterator();
            while (iteratorE.hasNext()) ((RealCall) iteratorE.next()).cancel();
        }
        // Evict idle pooled connections and close their sockets.
        RealConnectionPool pool = (RealConnectionPool) httpClient.c.c;
        Iterator iterator = pool.d.iterator();
        Intrinsics.d(iterator, "connections.iterator()");
        while (iterator.hasNext()) {
            RealConnection connection = (RealConnection) iterator.next();
            Intrinsics.d(connection, "connection");
            Socket socket = null;
            synchronized (connection) {
                if (connection.p.isEmpty()) {
                    iterator.remove();
                    connection.j_2 = true;
                    socket = connection.d;
                    Intrinsics.b(socket);
                }
            }
            if (socket != null) Util.e(socket);
        }
        if (pool.d.isEmpty()) pool.b.a();

        mainHandler.post(new ComboSelection(this, 2, ConnectionState.DISCONNECTED));
    }

    public final void scheduleReconnect(int expectedGeneration) {
        if (closed) return;
        if (expectedGeneration != generation) return;
        generation++;
        mainHandler.removeCallbacks(heartbeatTask);
        try {
            RealWebSocket ws = webSocket;
            if (ws != null) {
                RealCall call = ws.g;
                Intrinsics.b(call);
                call.cancel();
            }
        } catch (Throwable t) { ResultKt.c(t); }
        webSocket = null;
        mainHandler.post(new ComboSelection(this, 2, ConnectionState.DISCONNECTED));
        // Exponential backoff, capped at 30 s
        long delayMs = Math.min(30_000L, 1000L << (reconnectAttempts > 5 ? 5 : reconnectAttempts));
        reconnectAttempts++;
        mainHandler.removeCallbacks(reconnectTask);
        mainHandler.postDelayed(reconnectTask, delayMs);
    }

    public static final void handleFrame(RestaurantRealtimeClient client, int gen, WebSocket ws, String data) {
        // Ignore frames from a stale or closed connection
        if (gen != client.generation || client.closed) return;
        Iterable frames = StringsKt.M0(data, new char[]{'\u0000'});
        ArrayList<String> out = new ArrayList<>();
        for (String raw : (Iterable<String>) frames) {
            String cleaned = StringsKt.V0(raw, '\n', '\r');
            String command = cleaned;
            Intrinsics.e(command, "<this>");
            Intrinsics.e(command, "missingDelimiterValue");
            int delimiterIndex = StringsKt.D0(command, '\n', 0, 6);
            if (delimiterIndex != -1) {
                command = command.substring(0, delimiterIndex);
                Intrinsics.d(command, "substring(...)");
            }
            String trimmed = StringsKt.T0(command).toString();
            String nonBlank = trimmed.length() <= 0 ? null : trimmed;
            if (nonBlank != null) out.add(nonBlank);
        }
        for (String command : out) {
            switch (command) {
                case "CONNECTED":
                    client.reconnectAttempts = 0;
                    Log.i("RestaurantRealtime", "STOMP connected; subscribing to " + client.destination);
                    client.mainHandler.post(new ComboSelection(client, 2, ConnectionState.CONNECTED));
                    // Subscribe to the configured destination
                    String subscribeFrame = "SUBSCRIBE\nid:sub-0\ndestination:" + client.destination + "\nack:auto\n\n" + "\u0000";
                    ((RealWebSocket) ws).g(subscribeFrame);
                    // Schedule the heartbeat task
                    client.mainHandler.removeCallbacks(client.heartbeatTask);
                    client.mainHandler.postDelayed(client.heartbeatTask, 10_000L);
                    break;
                case "MESSAGE":
                    try {
                        client.messageHandler.a();
                    } catch (Throwable t) { ResultKt.c(t); }
                    break;
                case "ERROR":
                    Log.w("RestaurantRealtime", "STOMP server returned ERROR; reconnecting");
                    client.scheduleReconnect(gen);
                    break;
            }
        }
    }
}
