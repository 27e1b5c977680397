/*
 * Describes one PDF item: a sample flag, a description, an id, a title and an ordering number. All
 * five are fixed at construction, and the three strings must be non-null. Equality and hashing
 * cover all five fields in constructor order.
 */
package com.tellevel.sdk.data;

import kotlin.jvm.internal.Intrinsics;

public final class PdfData {
    private final String description;
    private final boolean isSample;
    private final int orderNumber;
    private final String pdfId;
    private final String title;

    /**
     * The id argument is stored as pdfId, while the null-check message and toString still call it
     * "id". orderNumber is stored without a range check.
     */
    public PdfData(boolean isSample, String description, String id, String title, int orderNumber) {
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.isSample = isSample;
        this.description = description;
        this.pdfId = id;
        this.title = title;
        this.orderNumber = orderNumber;
    }

    public final int getOrderNumber() {
        return this.orderNumber;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PdfData)) {
            return false;
        }
        PdfData other = (PdfData) obj;
        if (this.isSample != other.isSample) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, other.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pdfId, other.pdfId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        return this.orderNumber == other.orderNumber;
    }

    public int hashCode() {
        // The boolean seeds the hash as 1 or 0. For a sample PDF with string hashes 2, 3 and 4 and
        // orderNumber 1, the result is ((((1*31+2)*31+3)*31+4)*31)+1 = 986111.
        int result = this.isSample ? 1 : 0;
        return (((((((result * 31) + this.description.hashCode()) * 31) + this.pdfId.hashCode()) * 31) + this.title.hashCode()) * 31) + this.orderNumber;
    }

    public String toString() {
        return "PdfData(isSample=" + this.isSample + ", description=" + this.description + ", id=" + this.pdfId + ", title=" + this.title + ", orderNumber=" + this.orderNumber + ')';
    }
}
