/*
 * Groups one chapter's id and title with its list of VideoData entries and compares them by value.
 * The three-argument constructor rejects a null for any of them. The mask constructor fills each
 * flagged slot with an empty string or a new empty list. equals, hashCode and toString use all
 * three fields in the same order, so they stay consistent with each other.
 */
package com.tellevel.sdk.data;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChapterVideosData {
    private final String chapterId;
    private final String chapterTitle;
    private final ArrayList<VideoData> videos;

    public ChapterVideosData() {
        // Mask 7 sets bits 1, 2 and 4, so id, title and videos all take defaults. Each call builds
        // its own new list rather than sharing one.
        this(null, null, null, 7, null);
    }

    public ChapterVideosData(String chapterId, String chapterTile, ArrayList<VideoData> videos) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(chapterTile, "chapterTile");
        Intrinsics.checkNotNullParameter(videos, "videos");
        this.chapterId = chapterId;
        this.chapterTitle = chapterTile;
        this.videos = videos;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default.
    public ChapterVideosData(String chapterId, String chapterTile, ArrayList videos, int mask, DefaultConstructorMarker marker) {
        // A mask of 3 empties both strings and keeps the passed list.
        this((mask & 1) != 0 ? "" : chapterId, (mask & 2) != 0 ? "" : chapterTile, (mask & 4) != 0 ? new ArrayList() : videos);
    }

    public final String getChapterTitle() {
        return this.chapterTitle;
    }

    /**
     * The live list is returned, not a copy. A change made through it alters the hash of an
     * instance already stored in a hash-based collection.
     */
    public final ArrayList<VideoData> getVideos() {
        return this.videos;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChapterVideosData)) {
            return false;
        }
        ChapterVideosData other = (ChapterVideosData) obj;
        if (!Intrinsics.areEqual(this.chapterId, other.chapterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chapterTitle, other.chapterTitle)) {
            return false;
        }
        return Intrinsics.areEqual(this.videos, other.videos);
    }

    public int hashCode() {
        return (((this.chapterId.hashCode() * 31) + this.chapterTitle.hashCode()) * 31) + this.videos.hashCode();
    }

    public String toString() {
        // The title is labelled chapterTile here, matching the constructor parameter name rather
        // than the field.
        return "ChapterVideosData(chapterId=" + this.chapterId + ", chapterTile=" + this.chapterTitle + ", videos=" + this.videos + ')';
    }
}
