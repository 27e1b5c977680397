/*
 * Describes a live stream: an integer duration, an id, a title, a status string and the id of its
 * chat channel. All values are fixed at construction, and the four strings must be non-null.
 * Equality and hashing start from duration and then take the strings in constructor order,
 * returning or folding on each in turn.
 */
package com.tellevel.sdk.data;

import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamData {
    private final String chatChannelId;
    private final int duration;
    private final String streamId;
    private final String streamStatus;
    private final String streamTitle;

    /**
     * The id, title and status parameters are stored as streamId, streamTitle and streamStatus.
     * The null-check messages and toString labels use the short parameter names, so an exception
     * reports "id" rather than "streamId". duration is a plain int with no range check.
     */
    public LiveStreamData(int duration, String id, String title, String status, String chatChannelId) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(chatChannelId, "chatChannelId");
        this.duration = duration;
        this.streamId = id;
        this.streamTitle = title;
        this.streamStatus = status;
        this.chatChannelId = chatChannelId;
    }

    public final String getChatChannelId() {
        return this.chatChannelId;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getStreamId() {
        return this.streamId;
    }

    public final String getStreamStatus() {
        return this.streamStatus;
    }

    public final String getStreamTitle() {
        return this.streamTitle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveStreamData)) {
            return false;
        }
        LiveStreamData other = (LiveStreamData) obj;
        // The int is compared first, since a primitive mismatch rejects before any string
        // comparison runs.
        if (this.duration != other.duration) {
            return false;
        }
        if (!Intrinsics.areEqual(this.streamId, other.streamId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.streamTitle, other.streamTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.streamStatus, other.streamStatus)) {
            return false;
        }
        return Intrinsics.areEqual(this.chatChannelId, other.chatChannelId);
    }

    public int hashCode() {
        // duration seeds the hash as its own value. For duration 2 and a streamId hash of 5, the
        // first step gives 2*31+5 = 67 before title, status and chatChannelId are folded in.
        return (((((((this.duration * 31) + this.streamId.hashCode()) * 31) + this.streamTitle.hashCode()) * 31) + this.streamStatus.hashCode()) * 31) + this.chatChannelId.hashCode();
    }

    public String toString() {
        return "LiveStreamData(duration=" + this.duration + ", id=" + this.streamId + ", title=" + this.streamTitle + ", status=" + this.streamStatus + ", chatChannelId=" + this.chatChannelId + ')';
    }
}
