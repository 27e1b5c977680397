/*
 * Holds a topic's id, title, teacher name, status and start time, all as non-null strings. The
 * start time is kept as text exactly as given, with no parsing. The mask constructor puts an empty
 * string in place of each flagged argument. equals, hashCode and toString use all five fields in
 * the same order.
 */
package com.tellevel.sdk.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TopicData {
    private final String startTime;
    private final String status;
    /**
     * teacherName is read within this class only by equals, hashCode and toString.
     */
    private final String teacherName;
    private final String topicId;
    private final String topicTitle;

    public TopicData() {
        // Mask 31 covers all five bits, so every field starts as an empty string. The nulls passed
        // here are never checked or stored.
        this(null, null, null, null, null, 31, null);
    }

    /**
     * The id and title parameters land in topicId and topicTitle. The null-check messages and
     * toString labels keep the short names.
     */
    public TopicData(String id, String title, String teacherName, String status, String startTime) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(teacherName, "teacherName");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        this.topicId = id;
        this.topicTitle = title;
        this.teacherName = teacherName;
        this.status = status;
        this.startTime = startTime;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default.
    public TopicData(String id, String title, String teacherName, String status, String startTime, int mask, DefaultConstructorMarker marker) {
        // For example, mask 24 (8+16) keeps id, title and teacherName but empties status and
        // startTime.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : teacherName, (mask & 8) != 0 ? "" : status, (mask & 16) != 0 ? "" : startTime);
    }

    public final String getTopicId() {
        return this.topicId;
    }

    /**
     * Returned as the original string. Any time arithmetic or ordering must parse it first,
     * because string order may not match time order.
     */
    public final String getStartTime() {
        return this.startTime;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTopicTitle() {
        return this.topicTitle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicData)) {
            return false;
        }
        TopicData other = (TopicData) obj;
        if (!Intrinsics.areEqual(this.topicId, other.topicId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topicTitle, other.topicTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teacherName, other.teacherName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, other.status)) {
            return false;
        }
        return Intrinsics.areEqual(this.startTime, other.startTime);
    }

    /**
     * Each of the five string hashes enters in turn, multiplied by 31 before the next is added.
     * Two topics that differ only in startTime therefore usually hash differently.
     */
    public int hashCode() {
        return (((((((this.topicId.hashCode() * 31) + this.topicTitle.hashCode()) * 31) + this.teacherName.hashCode()) * 31) + this.status.hashCode()) * 31) + this.startTime.hashCode();
    }

    public String toString() {
        return "TopicData(id=" + this.topicId + ", title=" + this.topicTitle + ", teacherName=" + this.teacherName + ", status=" + this.status + ", startTime=" + this.startTime + ')';
    }
}
