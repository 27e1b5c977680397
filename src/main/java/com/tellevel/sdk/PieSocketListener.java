/*
 * Passes OkHttp WebSocket events to two callbacks supplied by the caller. Incoming text frames go
 * to the message callback. A closing handshake or a failure goes to the error callback, with a
 * description and an integer code. Every event except onOpen is also logged under the same tag
 * through logMessage.
 */
package com.tellevel.sdk;

import android.util.Log;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class PieSocketListener extends WebSocketListener {
    private final Function1<String, Unit> onMessageCallback;
    private final Function2<String, Integer, Unit> onErrorCallback;

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the peer's close with code 1000 (normal closure), then reports the peer's own
        // code to the error callback.
        webSocket.close(1000, null);
        this.logMessage("Closing : " + code + " / " + reason);
        this.onErrorCallback.invoke("closing: " + reason, code);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        this.logMessage("Error : " + t.getMessage());
        // The code passed here is the throwable's hash code, not a WebSocket close code, so
        // callers cannot compare it with close codes.
        this.onErrorCallback.invoke("failed: " + t.getMessage(), t.hashCode());
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        this.logMessage("Received : " + text + "  " + webSocket + " ");
        this.onMessageCallback.invoke(text);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.i("LISTENER:", "onOPEN");
    }

    public final void logMessage(String message) {
        Objects.requireNonNull(message);
        Log.d("PieSocket", message);

    }

    public PieSocketListener(Function1<? super String, Unit> onMessage, Function2<? super String, ? super Integer, Unit> onError) {
        super();
        this.onMessageCallback = (Function1<String, Unit>) onMessage;
        this.onErrorCallback = (Function2<String, Integer, Unit>) onError;
    }
}
