/*
 * Stand-in for the chat service that LiveStreamActivity joins (the real one can't be had here):
 * a WebSocket server on loopback with the service's channel address form /v3/<channel>. It keeps
 * each channel's members, tells every member of each join and leave with the member list, and
 * relays each "new_message" to the channel's other members (the sender shows its own copy).
 */
package com.tellevel.sdk.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChatServer extends WebSocketServer {
    private static ChatServer shared;

    private final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();
    private final AtomicInteger memberIds = new AtomicInteger();
    private final CountDownLatch started = new CountDownLatch(1);

    private ChatServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    /** The one chat server of this process, started on first use; it points tellevel.chatUrl at itself. */
    public static synchronized ChatServer shared() throws InterruptedException {
        if (shared == null) {
            shared = new ChatServer();
            shared.start();
            shared.started.await(10, TimeUnit.SECONDS);
            System.setProperty("tellevel.chatUrl", "ws://127.0.0.1:" + shared.getPort());
        }
        return shared;
    }

    /** How many members the channel has now. */
    public int memberCount(String channel) {
        return channels.getOrDefault(channel, Set.of()).size();
    }

    /** Closes every member's socket in the channel, as a dropped connection does. */
    public void disconnect(String channel) {
        for (WebSocket member : channels.getOrDefault(channel, Set.of())) {
            member.close(1001, "going away");
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // The address is /v3/<channel>?api_key=...&presence=1
        String channel = handshake.getResourceDescriptor().replaceFirst("^/v3/", "").replaceFirst("\\?.*$", "");
        conn.setAttachment(new String[]{channel, "member-" + memberIds.incrementAndGet()});
        channels.computeIfAbsent(channel, name -> ConcurrentHashMap.newKeySet()).add(conn);
        announce(channel, "system:member_joined");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String[] member = conn.getAttachment();
        if (member != null && channels.getOrDefault(member[0], Set.of()).remove(conn)) {
            announce(member[0], "system:member_left");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String[] member = conn.getAttachment();
        JsonObject event = JsonParser.parseString(message).getAsJsonObject();
        if (!"new_message".equals(event.has("event") ? event.get("event").getAsString() : null)) {
            return;
        }
        for (WebSocket other : channels.getOrDefault(member[0], Set.of())) {
            if (other != conn && other.isOpen()) {
                other.send(message);
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("chat stand-in: " + ex);
    }

    private void announce(String channel, String eventName) {
        JsonArray members = new JsonArray();
        Set<WebSocket> connections = channels.getOrDefault(channel, Set.of());
        for (WebSocket connection : connections) {
            JsonObject member = new JsonObject();
            member.addProperty("id", ((String[]) connection.getAttachment())[1]);
            members.add(member);
        }
        JsonObject data = new JsonObject();
        data.add("members", members);
        JsonObject event = new JsonObject();
        event.addProperty("event", eventName);
        event.addProperty("channel", channel);
        event.add("data", data);
        for (WebSocket connection : connections) {
            if (connection.isOpen()) {
                connection.send(event.toString());
            }
        }
    }
}
