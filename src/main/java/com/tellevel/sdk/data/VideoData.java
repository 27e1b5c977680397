/*
 * Describes one video entry: sample and accessibility flags, zip, m3u8, thumbnail and offline
 * URLs, an offline key, description and title text, integer durations and an ordering number.
 * Every string is required non-null and every field is final. Equality and hashing cover all
 * fourteen fields in constructor-parameter order rather than declaration order, so the three must
 * be changed together.
 */
package com.tellevel.sdk.data;

import kotlin.jvm.internal.Intrinsics;

public final class VideoData {
    private final int durationPlayed;
    private final boolean isAccessible;
    private final boolean isSample;
    /**
     * m3u8Url, zipUrl, description and thumbnailUrl are read within this class only by equals,
     * hashCode and toString.
     */
    private final String m3u8Url;
    private final String description;
    private final String offlineKey;
    private final String offlineUrl;
    private final int orderNumber;
    private final String thumbnailUrl;
    private final int totalPlayableDuration;
    private final String videoId;
    private final String videoTitle;
    private final int videoDuration;
    private final String zipUrl;

    /**
     * The zipURL, m3u8URL, id and title parameters are stored as zipUrl, m3u8Url, videoId and
     * videoTitle, and the null-check messages use the parameter spelling. The three durations and
     * orderNumber are plain ints with no range checks, so negative values are kept as given.
     */
    public VideoData(boolean isSample, String zipURL, String description, String id, String title, String m3u8URL, String thumbnailUrl, int videoDuration, int totalPlayableDuration, int durationPlayed, int orderNumber, boolean isAccessible, String offlineUrl, String offlineKey) {
        Intrinsics.checkNotNullParameter(zipURL, "zipURL");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(m3u8URL, "m3u8URL");
        Intrinsics.checkNotNullParameter(thumbnailUrl, "thumbnailUrl");
        Intrinsics.checkNotNullParameter(offlineUrl, "offlineUrl");
        Intrinsics.checkNotNullParameter(offlineKey, "offlineKey");
        this.isSample = isSample;
        this.zipUrl = zipURL;
        this.description = description;
        this.videoId = id;
        this.videoTitle = title;
        this.m3u8Url = m3u8URL;
        this.thumbnailUrl = thumbnailUrl;
        this.videoDuration = videoDuration;
        this.totalPlayableDuration = totalPlayableDuration;
        this.durationPlayed = durationPlayed;
        this.orderNumber = orderNumber;
        this.isAccessible = isAccessible;
        this.offlineUrl = offlineUrl;
        this.offlineKey = offlineKey;
    }

    public final int getDurationPlayed() {
        return this.durationPlayed;
    }

    public final String getVideoId() {
        return this.videoId;
    }

    public final String getOfflineUrl() {
        return this.offlineUrl;
    }

    public final String getOfflineKey() {
        return this.offlineKey;
    }

    public final int getOrderNumber() {
        return this.orderNumber;
    }

    public final String getVideoTitle() {
        return this.videoTitle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoData)) {
            return false;
        }
        VideoData other = (VideoData) obj;
        // Booleans and ints are compared with != and strings through Intrinsics.areEqual. The
        // method returns false at the first field that differs, checking in constructor order.
        if (this.isSample != other.isSample) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zipUrl, other.zipUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, other.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoId, other.videoId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoTitle, other.videoTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.m3u8Url, other.m3u8Url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumbnailUrl, other.thumbnailUrl)) {
            return false;
        }
        if (this.videoDuration != other.videoDuration) {
            return false;
        }
        if (this.totalPlayableDuration != other.totalPlayableDuration) {
            return false;
        }
        if (this.durationPlayed != other.durationPlayed) {
            return false;
        }
        if (this.orderNumber != other.orderNumber) {
            return false;
        }
        if (this.isAccessible != other.isAccessible) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offlineUrl, other.offlineUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.offlineKey, other.offlineKey);
    }

    public final int getTotalPlayableDuration() {
        return this.totalPlayableDuration;
    }

    public final int getVideoDuration() {
        return this.videoDuration;
    }

    public final boolean isAccessible() {
        return this.isAccessible;
    }

    public int hashCode() {
        int sampleHash = this.isSample ? 1 : 0;
        // The hash is seeded with isSample as 1 or 0, then folds in six strings and four ints, and
        // ends with one pending multiply so isAccessible can be added next.
        int result = ((((((((((((((((((((sampleHash * 31) + this.zipUrl.hashCode()) * 31) + this.description.hashCode()) * 31) + this.videoId.hashCode()) * 31) + this.videoTitle.hashCode()) * 31) + this.m3u8Url.hashCode()) * 31) + this.thumbnailUrl.hashCode()) * 31) + this.videoDuration) * 31) + this.totalPlayableDuration) * 31) + this.durationPlayed) * 31) + this.orderNumber) * 31;
        int accessibleHash = this.isAccessible ? 1 : 0;
        // Worked case: with every string hash and int zero, isSample false and isAccessible true,
        // result is 0. (0+1)*31*31 = 961 is returned once the two offline strings add zero.
        return ((((result + accessibleHash) * 31) + this.offlineUrl.hashCode()) * 31) + this.offlineKey.hashCode();
    }

    public final boolean isSample() {
        return this.isSample;
    }

    public String toString() {
        // Labels follow the constructor parameter names (zipURL, id, title, m3u8URL), not the
        // field names, and every field is printed.
        return "VideoData(isSample=" + this.isSample + ", zipURL=" + this.zipUrl + ", description=" + this.description + ", id=" + this.videoId + ", title=" + this.videoTitle + ", m3u8URL=" + this.m3u8Url + ", thumbnailUrl=" + this.thumbnailUrl + ", videoDuration=" + this.videoDuration + ", totalPlayableDuration=" + this.totalPlayableDuration + ", durationPlayed=" + this.durationPlayed + ", orderNumber=" + this.orderNumber + ", isAccessible=" + this.isAccessible + ", offlineUrl=" + this.offlineUrl + ", offlineKey=" + this.offlineKey + ')';
    }
}
