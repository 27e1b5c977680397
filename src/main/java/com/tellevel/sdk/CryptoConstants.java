/*
 * Holds fixed settings read through static getters: a chat API key string and two integer timings
 * for live playback, a maximum latency duration and a sync duration.
 */
package com.tellevel.sdk;

public final class CryptoConstants {

    private static final String chatApiKey = "YOUR_API_KEY";

    private static final int liveMaxLatencyDuration = 15;
    private static final int liveSyncDuration = 8;

    public static final String getChatApiKey() {
        return CryptoConstants.chatApiKey;
    }

    public static final int getLiveMaxLatencyDuration() {
        return CryptoConstants.liveMaxLatencyDuration;
    }

    public static final int getLiveSyncDuration() {
        return CryptoConstants.liveSyncDuration;
    }
}
