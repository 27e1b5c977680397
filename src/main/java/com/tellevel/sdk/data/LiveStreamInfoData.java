/*
 * Pairs a stream URL, which must be non-null, with an integer resolution, and compares and hashes
 * on both.
 */
package com.tellevel.sdk.data;

import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamInfoData {
    private final int resolution;
    private final String url;

    public LiveStreamInfoData(String url, int resolution) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.resolution = resolution;
    }

    public final int getResolution() {
        return this.resolution;
    }

    public final String getUrl() {
        return this.url;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveStreamInfoData)) {
            return false;
        }
        LiveStreamInfoData other = (LiveStreamInfoData) obj;
        if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        return this.resolution == other.resolution;
    }

    public int hashCode() {
        // The url hash is multiplied by 31 and resolution is added. A url hashing to 97 at
        // resolution 720 gives 97*31+720 = 3727.
        return (this.url.hashCode() * 31) + this.resolution;
    }

    public String toString() {
        return "LiveStreamInfoData(url=" + this.url + ", resolution=" + this.resolution + ')';
    }
}
