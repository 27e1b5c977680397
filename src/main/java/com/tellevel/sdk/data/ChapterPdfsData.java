/*
 * Holds one chapter's id, title and list of PdfData items, and compares them by value. A caller
 * either passes all three values, each checked non-null, or goes through the mask constructor,
 * which puts an empty string or a fresh empty list in place of each flagged argument. equals,
 * hashCode and toString all cover the same three fields in the same order.
 */
package com.tellevel.sdk.data;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * chapterId is read within this class only by equals, hashCode and toString.
 */
public final class ChapterPdfsData {
    private final String chapterId;
    private final String chapterTitle;
    private final ArrayList<PdfData> pdfs;

    public ChapterPdfsData() {
        // Mask 7 is binary 111, so all three arguments take their defaults: two empty strings and
        // a new ArrayList. The nulls passed here are never stored.
        this(null, null, null, 7, null);
    }

    public ChapterPdfsData(String chapterId, String chapterTile, ArrayList<PdfData> pdfs) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(chapterTile, "chapterTile");
        Intrinsics.checkNotNullParameter(pdfs, "pdfs");
        this.chapterId = chapterId;
        this.chapterTitle = chapterTile;
        this.pdfs = pdfs;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default.
    public ChapterPdfsData(String chapterId, String chapterTile, ArrayList pdfs, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 keeps the given id and title but replaces pdfs with a new empty
        // list.
        this((mask & 1) != 0 ? "" : chapterId, (mask & 2) != 0 ? "" : chapterTile, (mask & 4) != 0 ? new ArrayList() : pdfs);
    }

    public final String getChapterTitle() {
        return this.chapterTitle;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * equals and hashCode results.
     */
    public final ArrayList<PdfData> getPdfs() {
        return this.pdfs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChapterPdfsData)) {
            return false;
        }
        ChapterPdfsData other = (ChapterPdfsData) obj;
        if (!Intrinsics.areEqual(this.chapterId, other.chapterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chapterTitle, other.chapterTitle)) {
            return false;
        }
        return Intrinsics.areEqual(this.pdfs, other.pdfs);
    }

    public int hashCode() {
        return (((this.chapterId.hashCode() * 31) + this.chapterTitle.hashCode()) * 31) + this.pdfs.hashCode();
    }

    public String toString() {
        return "ChapterPdfsData(chapterId=" + this.chapterId + ", chapterTile=" + this.chapterTitle + ", pdfs=" + this.pdfs + ')';
    }
}
