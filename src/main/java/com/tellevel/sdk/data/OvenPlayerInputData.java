/*
 * Holds one player source entry: a label, a type, a file and a free-form hlsConfig map.
 * SerializedName fixes the JSON keys Gson reads and writes. The default path sets type to "hls",
 * the other strings to empty and the map to Kotlin's empty map, while the four-argument
 * constructor requires all four values non-null. Equality compares the map by its entries, so two
 * instances holding distinct but equal maps are equal.
 */
package com.tellevel.sdk.data;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OvenPlayerInputData {
    @com.google.gson.annotations.SerializedName("file")
    private final String file;
    @com.google.gson.annotations.SerializedName("hlsConfig")
    private final Map<String, Object> hlsConfig;
    @com.google.gson.annotations.SerializedName("label")
    private final String label;
    @com.google.gson.annotations.SerializedName("type")
    private final String type;

    public OvenPlayerInputData() {
        // Mask 15 is 1+2+4+8, so all four fields take defaults: label "", type "hls", file "" and
        // an empty map.
        this(null, null, null, null, 15, null);
    }

    public OvenPlayerInputData(String label, String type, String file, Map<String, ? extends Object> hlsConfig) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(hlsConfig, "hlsConfig");
        this.label = label;
        this.type = type;
        this.file = file;
        // The cast only changes the generic type from Map<String, ? extends Object> to Map<String,
        // Object>. It performs no check at run time and stores the same map object.
        this.hlsConfig = (Map<String, Object>) hlsConfig;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default.
    public OvenPlayerInputData(String label, String type, String file, Map hlsConfig, int mask, DefaultConstructorMarker marker) {
        // Mask 2 alone, for example, keeps label, file and map but forces type to "hls".
        this((mask & 1) != 0 ? "" : label, (mask & 2) != 0 ? "hls" : type, (mask & 4) != 0 ? "" : file, (mask & 8) != 0 ? MapsKt.emptyMap() : hlsConfig);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OvenPlayerInputData)) {
            return false;
        }
        OvenPlayerInputData other = (OvenPlayerInputData) obj;
        if (!Intrinsics.areEqual(this.label, other.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.file, other.file)) {
            return false;
        }
        return Intrinsics.areEqual(this.hlsConfig, other.hlsConfig);
    }

    public int hashCode() {
        return (((((this.label.hashCode() * 31) + this.type.hashCode()) * 31) + this.file.hashCode()) * 31) + this.hlsConfig.hashCode();
    }

    public String toString() {
        return "OvenPlayerInputData(label=" + this.label + ", type=" + this.type + ", file=" + this.file + ", hlsConfig=" + this.hlsConfig + ')';
    }
}
