/*
 * Models one chat event: a sender name and id, an event kind, the message text and a millisecond
 * timestamp. SerializedName pins the JSON keys Gson uses, so renaming a Java field does not change
 * the wire format. The strings must be non-null. The mask constructor fills each missing string
 * with an empty one and a missing timestamp with the current clock time. Two default-built
 * messages made in different milliseconds therefore compare unequal. equals and hashCode cover all
 * five fields.
 */
package com.tellevel.sdk.data;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMessageData {

    @com.google.gson.annotations.SerializedName("sender")
    private final String sender;
    @com.google.gson.annotations.SerializedName("senderId")
    private final String senderId;
    @com.google.gson.annotations.SerializedName("event")
    private final String event;
    @com.google.gson.annotations.SerializedName("message")
    private final String message;
    @com.google.gson.annotations.SerializedName("timestamp")
    private final long timestamp;

    public ChatMessageData() {
        // Mask 31 is 1+2+4+8+16, so all five arguments take defaults. The 0L here is discarded,
        // and the timestamp becomes new Date().getTime(), the epoch milliseconds at construction.
        this(null, null, null, null, 0L, 31, null);
    }

    public ChatMessageData(String sender, String senderId, String event, String message, long timestamp) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Intrinsics.checkNotNullParameter(senderId, "senderId");
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(message, "message");
        this.sender = sender;
        this.senderId = senderId;
        this.event = event;
        this.message = message;
        this.timestamp = timestamp;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default.
    public ChatMessageData(String sender, String senderId, String event, String message, long timestamp, int mask, DefaultConstructorMarker marker) {
        // The message test is written with == 0 rather than != 0 but decides the same way: a clear
        // bit 8 keeps the argument. For example, mask 8 yields an empty message while the other
        // four values are kept.
        this((mask & 1) != 0 ? "" : sender, (mask & 2) != 0 ? "" : senderId, (mask & 4) != 0 ? "" : event, (mask & 8) == 0 ? message : "", (mask & 16) != 0 ? new Date().getTime() : timestamp);
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getSender() {
        return this.sender;
    }

    public final String getSenderId() {
        return this.senderId;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatMessageData)) {
            return false;
        }
        ChatMessageData other = (ChatMessageData) obj;
        if (!Intrinsics.areEqual(this.sender, other.sender)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.senderId, other.senderId)) {
            return false;
        }
        // event takes part in equality even though this class has no getter for it.
        if (!Intrinsics.areEqual(this.event, other.event)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        return this.timestamp == other.timestamp;
    }

    public int hashCode() {
        // Long.hashCode folds the 64-bit timestamp into an int by XOR of its high and low halves,
        // and that value is added last.
        return (((((((this.sender.hashCode() * 31) + this.senderId.hashCode()) * 31) + this.event.hashCode()) * 31) + this.message.hashCode()) * 31) + Long.hashCode(this.timestamp);
    }

    public String toString() {
        return "ChatMessageData(sender=" + this.sender + ", senderId=" + this.senderId + ", event=" + this.event + ", message=" + this.message + ", timestamp=" + this.timestamp + ')';
    }
}
