package com.tellevel.sdk;

/**
 * Fixed values exposed only through static getters; nothing here changes at run time.
 */
public final class CryptoConstants {

    private static final String encodedPayload = "YOUR_API_KEY";

    private static final int tagLength = 15;
    private static final int blockSize = 8;

    public static final String getEncodedPayload() {
        return CryptoConstants.encodedPayload;
    }

    public static final int getLiveMaxLatencyDuration() {
        return CryptoConstants.tagLength;
    }

    public static final int getLiveSyncDuration() {
        return CryptoConstants.blockSize;
    }
}
